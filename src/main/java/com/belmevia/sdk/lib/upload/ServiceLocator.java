/*
 * Static accessors for SDK services, so callers need not hold references. The cache manager and
 * the SDK instance come from their own singletons. The others come from the manager set of the
 * SdkCore singleton, which is looked up again on each call.
 */
package com.belmevia.sdk.lib.upload;

import com.belmevia.sdk.lib.core.cache.CacheManager;
import com.belmevia.sdk.lib.core.encryption.EncryptionManager;
import com.belmevia.sdk.lib.core.media.MediaManager;
import com.belmevia.sdk.lib.core.messaging.MessagingManager;
import com.belmevia.sdk.lib.core.notification.NotificationManager;
import com.belmevia.sdk.lib.core.sdk.instance.SdkInstance;
import com.belmevia.sdk.lib.core.storage.StorageManager;
import com.belmevia.sdk.lib.net.TransferManager;
import com.belmevia.sdk.lib.net.keys.KeyManager;

public class ServiceLocator {
	public static CacheManager getCacheManager() {
		return CacheManager.instance();
	}
	
	public static MediaManager getMediaManager() {
		return SdkCore.instance().getManagers().getMediaManager();
	}

	public static TransferManager getTransferManager() {
		return SdkCore.instance().getManagers().getTransferManager();
	}

	public static KeyManager getKeyManager() {
		return SdkCore.instance().getManagers().getKeyManager();
	}
	
	public static MessagingManager getMessagingManager() {
		return SdkCore.instance().getManagers().getMessagingManager();
	}
	
	public static NotificationManager getNotificationManager() {
		return SdkCore.instance().getManagers().getNotificationManager();
	}
	
	public static EncryptionManager getEncryptionManager() {
		return SdkCore.instance().getManagers().getEncryptionManager();
	}
	
	public static StorageManager getStorageManager() {
		// The only accessor that copes with a missing manager set, returning null; the other
		// SdkCore accessors throw a NullPointerException when getManagers() returns null.
		return (SdkCore.instance().getManagers() == null) ? null : SdkCore.instance().getManagers().getStorageManager();
	}

	public static SdkInstance getSdkInstance() {	
		return SdkInstance.instance();
	}
}
