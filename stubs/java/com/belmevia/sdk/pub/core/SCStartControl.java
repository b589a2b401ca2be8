// Stand-in for the vendor SDK's start control: opens the screens the SDK asks for. The app's subclass
// routes main, contact detail, call bar, profile, offerwall and number verification to its own
// activities (the SDK stand-in has no screens for them and answers false); custom status and add
// friend open the SDK's own plain screens.
package com.belmevia.sdk.pub.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.activities.SCAddFriendActivity;
import com.belmevia.sdk.pub.activities.SCCustomStatusActivity;
import com.belmevia.sdk.pub.db.data.SCFriendData;

public class SCStartControl {

	private static final String EXTRA_LAYOUT = "sc_extra_layout";

	private boolean noScreen(String what) {
		Ln.w("sc", "SCStartControl - no SDK screen for %s", what);
		return false;
	}

	public boolean openMain(Activity activity) {
		return noScreen("main");
	}

	public boolean openContactDetail(Activity activity, View view, int layout, SCFriendData contact, StartType startType) {
		return noScreen("contact detail");
	}

	public boolean openCallbar(Context context, View view, String userid, int layout, StartType startType) {
		return noScreen("call bar");
	}

	public boolean openProfile(Activity activity, View view, int layout, StartType startType) {
		return noScreen("profile");
	}

	public boolean openOfferwall(Activity activity, View view, int layout, StartType startType) {
		return noScreen("offerwall");
	}

	public boolean openVerifyNumber(Activity activity, View view, int layout, StartType startType) {
		return noScreen("verify number");
	}

	/**
	 * @param statuses predefined statuses to choose from
	 */
	public boolean openCustomStatus(Activity activity, View view, int layout, String[] statuses, StartType startType) {
		Intent intent = new Intent(activity, SCCustomStatusActivity.class);
		intent.putExtra(SCCustomStatusActivity.EXTRA_STATUSES, statuses);
		return start(activity, layout, intent);
	}

	public boolean openAddFriend(Activity activity, View view, int layout, StartType startType) {
		return start(activity, layout, new Intent(activity, SCAddFriendActivity.class));
	}

	/**
	 * Starts activityClass with the layout as "sc_extra_layout"; the started activity makes its own
	 * controller, so view and factory are not passed on.
	 */
	protected boolean open(Activity activity, View view, int layout, Object factory,
			Class<? extends Activity> activityClass, StartType startType) {
		return start(activity, layout, new Intent(activity, activityClass));
	}

	private boolean start(Activity activity, int layout, Intent intent) {
		intent.putExtra(EXTRA_LAYOUT, layout);
		activity.startActivity(intent);
		return true;
	}
}
