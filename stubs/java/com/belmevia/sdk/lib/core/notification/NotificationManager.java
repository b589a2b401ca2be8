// Stand-in for the SDK's notification manager (returned by SdkCore's managers): nothing in the app calls into it, it only has to exist.
package com.belmevia.sdk.lib.core.notification;

public class NotificationManager {
}
