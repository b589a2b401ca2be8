// Stand-in for the vendor SDK's call states, as posted in SCCallEvent by the service stand-in.
package com.belmevia.sdk.pub.common;

public enum SCCallStatus {
	Ringing, Ended, Failed, PaymentRequered
}
