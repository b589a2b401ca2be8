// Stand-in for the SDK's messaging manager (returned by SdkCore's managers): nothing in the app calls into it, it only has to exist.
package com.belmevia.sdk.lib.core.messaging;

public class MessagingManager {
}
