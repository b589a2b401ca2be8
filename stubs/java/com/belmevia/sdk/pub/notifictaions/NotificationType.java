// Stand-in for the vendor SDK's notification kinds (the notifier picks an icon per kind).
package com.belmevia.sdk.pub.notifictaions;

public enum NotificationType {
	Message,
	MissedCall
}
