// Stand-in for the vendor SDK's event classes: the credit does not cover what was asked for.
package com.belmevia.sdk.pub.eventbus.events;

public class SCInsufficientCreditEvent {
}
