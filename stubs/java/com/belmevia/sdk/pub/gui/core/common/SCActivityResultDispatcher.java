// Stand-in for the vendor SDK's GUI framework: starts activities for a result from the hosting fragment,
// so the result comes back to the fragment, which hands it to its controller.
package com.belmevia.sdk.pub.gui.core.common;

import android.app.Fragment;
import android.content.Intent;

public class SCActivityResultDispatcher {

	private final Fragment _fragment;

	public SCActivityResultDispatcher(Fragment fragment) {
		_fragment = fragment;
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		_fragment.startActivityForResult(intent, requestCode);
	}
}
