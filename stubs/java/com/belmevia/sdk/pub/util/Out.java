// Stand-in for the vendor SDK's Out<T>: an out-parameter holder.
package com.belmevia.sdk.pub.util;

public class Out<T> {
	public T value;
}
