// Stand-in for the vendor SDK's notifier: the hooks an app implements to shape SDK notifications.
package com.belmevia.sdk.pub.notifictaions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Registered with C2CallSdk.setNotifier(). The app supplies icon, title, tap intents and what to do on
 * a message or missed call.
 */
public abstract class SCNotifier {
	public abstract int getNotifcationIcon(NotificationType type);

	public abstract String getTitle(Context context, SCBaseNotification notification);

	public abstract void onMessageNotification(Context context, SCMessageNotification notification);

	public abstract void onMissedCallNotification(Context context, SCMissedCallNotification notification);

	public abstract PendingIntent onCreateMessageIntent(Context context, SCMessageNotification notification);

	public abstract PendingIntent onCreateMissedCallIntent(Context context, SCMissedCallNotification notification);

	/** Posts a received message's notification from the app's hooks (tag: the message's uid), then calls onMessageNotification. */
	public void notifyMessage(Context context, SCMessageNotification message) {
		Notification n = new Notification.Builder(context)
				.setSmallIcon(getNotifcationIcon(NotificationType.Message))
				.setContentTitle(getTitle(context, message))
				.setContentText(message.getText())
				.setContentIntent(onCreateMessageIntent(context, message))
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(getNotificationId(message.getUid()), n);
		onMessageNotification(context, message);
	}

	/** The notification id for a tag: the same tag always gives the same id (so a notify replaces the last one). */
	public int getNotificationId(String tag) {
		return tag.hashCode() & 0x7fffffff;
	}
}
