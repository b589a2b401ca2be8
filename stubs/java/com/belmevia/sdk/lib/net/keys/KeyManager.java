// Stand-in for the SDK's key manager (returned by SdkCore's managers): nothing in the app calls into it, it only has to exist.
package com.belmevia.sdk.lib.net.keys;

public class KeyManager {
}
