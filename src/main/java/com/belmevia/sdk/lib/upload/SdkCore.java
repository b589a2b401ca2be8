package com.belmevia.sdk.lib.upload;

import com.belmevia.sdk.lib.core.encryption.EncryptionManager;
import com.belmevia.sdk.lib.core.media.MediaManager;
import com.belmevia.sdk.lib.core.messaging.MessagingManager;
import com.belmevia.sdk.lib.core.notification.NotificationManager;
import com.belmevia.sdk.lib.core.storage.StorageManager;
import com.belmevia.sdk.lib.net.TransferManager;
import com.belmevia.sdk.lib.net.keys.KeyManager;

/**
 * The SDK core, created once by C2CallSdk.init(). It holds the SDK managers that ServiceLocator
 * hands out; instance() is null until then.
 */
public class SdkCore {
	private static SdkCore __instance;

	private final Managers _managers = new Managers();

	public static synchronized SdkCore instance() {
		return __instance;
	}

	/**
	 * Creates the core on the first call; later calls return the same one.
	 */
	public static synchronized SdkCore create() {
		if (__instance == null) {
			__instance = new SdkCore();
		}
		return __instance;
	}

	public Managers getManagers() {
		return _managers;
	}

	/**
	 * One manager of each kind, made with the core.
	 */
	public static class Managers {
		private final MediaManager _mediaManager = new MediaManager();
		private final TransferManager _transferManager = new TransferManager();
		private final KeyManager _keyManager = new KeyManager();
		private final MessagingManager _messagingManager = new MessagingManager();
		private final NotificationManager _notificationManager = new NotificationManager();
		private final EncryptionManager _encryptionManager = new EncryptionManager();
		private final StorageManager _storageManager = new StorageManager();

		public MediaManager getMediaManager() {
			return _mediaManager;
		}

		public TransferManager getTransferManager() {
			return _transferManager;
		}

		public KeyManager getKeyManager() {
			return _keyManager;
		}

		public MessagingManager getMessagingManager() {
			return _messagingManager;
		}

		public NotificationManager getNotificationManager() {
			return _notificationManager;
		}

		public EncryptionManager getEncryptionManager() {
			return _encryptionManager;
		}

		public StorageManager getStorageManager() {
			return _storageManager;
		}
	}
}
