// Stand-in for the vendor SDK's video resolution (width x height in pixels).
package com.belmevia.sdk.pub.common;

public class SCResolution {
	private final int _width;
	private final int _height;

	public SCResolution(int width, int height) {
		_width = width;
		_height = height;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	@Override
	public String toString() {
		return _width + "x" + _height;
	}
}
