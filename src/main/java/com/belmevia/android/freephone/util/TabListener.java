package com.belmevia.android.freephone.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.belmevia.lib.androidlog.Ln;

/**
 * Adds the fragment to android.R.id.content on first selection. Later selections only attach or
 * detach it, so the same instance and its state are reused across tab switches.
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {
	private Fragment _fragment;
	private final Activity _ctx;
	private final String _actionBarTitle;
	private final String _tag;
	private final Class<T> _class;
	private Bundle _args;

	public TabListener(Activity activity, String tag, String actionBarTitle,
			Class<T> clz, Bundle args) {
		_ctx = activity;
		_actionBarTitle = actionBarTitle;
		_tag = tag;
		_class = clz;
		_args = args;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Ln.d("c2app", "TabListener.onTabSelected() - tag: %s, fragment: %s, class: %s",
				_tag, _fragment, _class);
		
		if (_fragment == null) {
			// Arguments are applied only when the fragment is created, so setArgs after the first
			// selection does not reach the existing fragment.
			_fragment = Fragment.instantiate(_ctx, _class.getName());
			_fragment.setArguments(_args);

			ft.add(android.R.id.content, _fragment,
					_tag);
		}
		else {
			
			  ft.attach(_fragment);
		}
		
		// Sets the title only when it is non-empty and the activity has an action bar; otherwise
		// the previous title stays.
		if(!Str.isEmpty(_actionBarTitle))
			if(_ctx.getActionBar() != null)
				_ctx.getActionBar().setTitle(_actionBarTitle);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		Ln.d("c2app", "TabListener.onTabUnselected() - tag: %s, fragment: %s, class: %s",
				_tag, _fragment, _class);
		if (_fragment != null)
			 ft.detach(_fragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if(!Str.isEmpty(_actionBarTitle))
			if(_ctx.getActionBar() != null)
				_ctx.getActionBar().setTitle(_actionBarTitle);
	}
	
	public void setArgs(Bundle args) {
		_args = args;
	}
	
	/**
	 * Null until the tab is first selected.
	 */
	public Fragment getFragment() { return _fragment; }
}
