// Stand-in for the vendor SDK's SimpleLock: a boolean flag a thread can wait on until it turns false.
package com.belmevia.sdk.pub.util;

public class SimpleLock {

	private boolean _value;

	public SimpleLock(boolean value) {
		_value = value;
	}

	public synchronized void setValue(boolean value) {
		_value = value;
		notifyAll();
	}

	/**
	 * Blocks until the value is false; timeout in ms, 0 = no timeout.
	 */
	public synchronized void waitUntilFalse(long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		while (_value) {
			long left = end - System.currentTimeMillis();
			if (timeout > 0 && left <= 0) {
				return;
			}
			wait(timeout > 0 ? left : 0);
		}
	}
}
