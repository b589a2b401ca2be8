// Stand-in for the vendor SDK's transfer states.
package com.belmevia.sdk.pub.richmessage;

public enum SCDownloadState {
	Started, Pending, Stopped, Finished, Error
}
