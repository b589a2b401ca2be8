// Stand-in for the vendor SDK's base activity of its screens (platform fragments, action bar).
package com.belmevia.sdk.pub.activities.core;

import android.app.Activity;

public class SCBaseFragmentActivity extends Activity {
}
