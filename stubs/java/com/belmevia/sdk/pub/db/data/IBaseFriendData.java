// Stand-in for the vendor SDK's base of friend records.
package com.belmevia.sdk.pub.db.data;

public interface IBaseFriendData {
	String getId();
}
