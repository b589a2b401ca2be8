// Stand-in for the vendor SDK's event classes: the signed-in account's own number is not verified.
package com.belmevia.sdk.pub.eventbus.events;

public class SCNumberNotVerifiedEvent {
}
