// Stand-in for the vendor SDK's notifications: common base of the message and missed-call notifications.
package com.belmevia.sdk.pub.notifictaions;

public abstract class SCBaseNotification {
}
