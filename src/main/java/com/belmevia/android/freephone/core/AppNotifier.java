/*
 * Customizes how the SDK's notifier presents notifications. It supplies one icon for every
 * notification type and the app name as the title. Tapping a message notification opens
 * LoginActivity with the message uid. The message and missed-call callbacks do nothing, and no
 * missed-call intent is built. callNotification posts a separate ongoing notification for an
 * active call; tapping it reopens CallActivity for that user with the call-bar layout.
 */
package com.belmevia.android.freephone.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.activities.CallActivity;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.notifictaions.NotificationType;
import com.belmevia.sdk.pub.notifictaions.SCBaseNotification;
import com.belmevia.sdk.pub.notifictaions.SCMessageNotification;
import com.belmevia.sdk.pub.notifictaions.SCMissedCallNotification;
import com.belmevia.sdk.pub.notifictaions.SCNotifier;

public class AppNotifier extends SCNotifier {
	/**
	 * Key passed to the base class's getNotificationId, so every call notification is posted under
	 * the id derived from this one key.
	 */
	public static final String CALL_NOTIFICATION_ID = "c2app_call_notification";

	@Override
	public int getNotifcationIcon(NotificationType type) {
		// The same drawable is returned whatever the notification type.
		return R.drawable.app_ic_notification;
	}

	@Override
	public void onMessageNotification(Context context, SCMessageNotification notification) {
	}

	@Override
	public PendingIntent onCreateMissedCallIntent(Context context, SCMissedCallNotification notification) {
		return null;
	}

	@Override
	public PendingIntent onCreateMessageIntent(Context context, SCMessageNotification notification) {
		Ln.d("c2app", "AppNotifier.onCreateMessageIntent() - message id: %s", notification.getUid());
		
		final Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("c2app_extra_nofification_message", notification.getUid());
		// Request code 0 with FLAG_UPDATE_CURRENT means a later message intent overwrites the
		// extras of an existing matching pending intent rather than creating a second one.
		PendingIntent result = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);		
		return result;		
	}

	@Override
	public void onMissedCallNotification(Context context, SCMissedCallNotification notification) {
	}

	@Override
	public String getTitle(Context ctx, SCBaseNotification notification) {
		return ctx.getString(R.string.app_name);
	}
	
	public void callNotification(Context context, String userid, String incomingCaller){
		// The user id and layout extras tell CallActivity which call to show and with which
		// layout.
		Intent intent = new Intent(context, CallActivity.class);
		intent.putExtra("sc_extra_data_id", userid);
		intent.putExtra("sc_extra_layout", R.layout.sc_callbar);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		String displayName = C2CallSdk.contactResolver().getDisplayNameByUserid(userid, true); 
		
		Notification notification = new Notification.Builder(context)
	    .setContentTitle(context.getString(R.string.sc_notification_active_call))
	    .setSmallIcon(R.drawable.sc_notification_icon_call)
	    .setContentText(displayName)
	    .setContentIntent(pintent)
	    .setAutoCancel(true).getNotification();		

		// The assignment replaces the builder's flags, leaving the notification ongoing and not
		// removable by clear-all.
		notification.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
	    
		int id = getNotificationId(CALL_NOTIFICATION_ID);	
		
		NotificationManager notificationManager 
	      = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationManager.notify(id, notification);		
	}
}
