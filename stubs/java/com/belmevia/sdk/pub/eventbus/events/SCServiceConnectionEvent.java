// Stand-in for the vendor SDK's event classes: posted sticky once the SDK's service is connected.
package com.belmevia.sdk.pub.eventbus.events;

public class SCServiceConnectionEvent {
}
