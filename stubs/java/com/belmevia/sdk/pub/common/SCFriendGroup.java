// Stand-in for the vendor SDK's friend group (the app only passes it around in GroupUpdateEvent).
package com.belmevia.sdk.pub.common;

public class SCFriendGroup {
}
