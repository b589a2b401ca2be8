// Stand-in for the vendor SDK's storage buckets: each bucket names its S3 bucket and the media type stored in it.
package com.belmevia.sdk.thirdparty.amazon;

import com.belmevia.sdk.pub.common.SCRichMessageType;

public enum AwsBucket {
	UserImage("sc-userimages", SCRichMessageType.UserImage);

	private final String _name;
	private final SCRichMessageType _type;

	AwsBucket(String name, SCRichMessageType type) {
		_name = name;
		_type = type;
	}

	public String getName() {
		return _name;
	}

	public SCRichMessageType getType() {
		return _type;
	}
}
