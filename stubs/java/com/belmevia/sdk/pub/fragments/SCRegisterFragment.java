// Stand-in for the vendor SDK's register fragment: only its Callbacks (controller events to the host
// activity) are used; the app registers with its own RegisterFragment.
package com.belmevia.sdk.pub.fragments;

import android.app.Fragment;

import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;

public abstract class SCRegisterFragment extends Fragment {

	public interface Callbacks extends IControllerRequestListener {
	}
}
