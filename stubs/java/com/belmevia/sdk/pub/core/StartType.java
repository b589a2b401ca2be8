// Stand-in for the vendor SDK's StartType: how SCStartControl shows a screen.
package com.belmevia.sdk.pub.core;

public enum StartType {
	Activity
}
