// Stand-in for the vendor SDK's event classes: an event carrying one value.
package com.belmevia.sdk.pub.eventbus.events;

public class SCSingleValueEvent<T> {
	private final T _value;

	public SCSingleValueEvent(T value) {
		_value = value;
	}

	public T getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + _value + "]";
	}
}
