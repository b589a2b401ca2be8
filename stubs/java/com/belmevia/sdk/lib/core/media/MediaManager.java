// Stand-in for the SDK's media manager (returned by SdkCore's managers): nothing in the app calls into it, it only has to exist.
package com.belmevia.sdk.lib.core.media;

public class MediaManager {
}
