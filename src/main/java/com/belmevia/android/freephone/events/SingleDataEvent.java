package com.belmevia.android.freephone.events;

/**
 * An app event carrying one value.
 */
public class SingleDataEvent<T> {
	private final T _data;

	public SingleDataEvent(T data) {
		_data = data;
	}

	public T getData() {
		return _data;
	}
}
