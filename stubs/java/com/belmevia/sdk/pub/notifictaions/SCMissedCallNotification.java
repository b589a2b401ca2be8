// Stand-in for the vendor SDK's notification about a missed call.
package com.belmevia.sdk.pub.notifictaions;

public class SCMissedCallNotification extends SCBaseNotification {
}
