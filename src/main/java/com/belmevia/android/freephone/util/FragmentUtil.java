/*
 * Replaces the fragment in a container with slide animations, optionally adding the change to the
 * back stack.
 */
package com.belmevia.android.freephone.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.belmevia.android.freephone.R;

public class FragmentUtil {
	
	public static void switchFragment(Fragment f1, Fragment f2, int containerId) {
		switchFragment(f1, f2, containerId, null);
	}

    /**
     * f1 only supplies its FragmentManager. These overloads always add the change to the back
     * stack, with tag used as its name.
     */
    public static void switchFragment(Fragment f1, Fragment f2, int containerId, String tag) {
        FragmentManager fm = f1.getFragmentManager();
        switchFragment(fm, f2, containerId, tag, true);
    }
	
	
	public static void switchFragment(FragmentManager fm, Fragment f2, int containerId, String tag, boolean addToBackStack) {
		 FragmentTransaction ft = fm.beginTransaction();
		 // Animations apply only to operations added after this call, so it must come before
		 // replace.
		 ft.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_right);
		
		 if(addToBackStack)
			 ft.addToBackStack(tag);
		 
		 ft.replace(containerId, f2, tag);
		 // commit schedules the transaction rather than running it at once.
		 ft.commit();
	}
	
}
