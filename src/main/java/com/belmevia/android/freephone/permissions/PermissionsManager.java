/*
 * Requests the app's missing dangerous permissions at run time and reports the outcome to one
 * PermissionsResultAction. requestAllManifestPermissionsIfNecessary reads the manifest's requested
 * permissions, keeps the dangerous ones not yet granted, stores the action and that set, then asks
 * the activity. The activity's results must later be passed to notifyPermissionsChange, which
 * settles the stored action. Both public methods are synchronized on the single shared instance
 * because both change _pending and _action. A new request replaces any action still waiting, and
 * that action is never told anything.
 */
package com.belmevia.android.freephone.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.belmevia.lib.androidlog.Ln;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for the dangerous permissions declared in the manifest. The activity hands the results
 * back through notifyPermissionsChange, which tells the pending action.
 */
public class PermissionsManager {
	/**
	 * Sent with the request; notifyPermissionsChange does not check it.
	 */
	private static final int REQUEST_CODE = 1;

	private static PermissionsManager __instance = new PermissionsManager();

	public static PermissionsManager getInstance() {
		return __instance;
	}

	/**
	 * The permissions asked for and not yet reported as granted.
	 */
	private final Set<String> _pending = new HashSet<String>();
	/**
	 * The action waiting for results, or null when none is; once settled it is cleared, so later
	 * or repeated results are ignored.
	 */
	private PermissionsResultAction _action;

	private PermissionsManager() {
	}

	/**
	 * Calls action.onGranted() at once when every dangerous manifest permission is granted;
	 * otherwise requests the missing ones from the activity.
	 */
	public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
		List<String> missing = new ArrayList<String>();
		for (String permission : getDangerousManifestPermissions(activity)) {
			// Anything not granted counts as missing.
			if (getState(activity, permission) == Permissions.DENIED)
				missing.add(permission);
		}
		Ln.d("c2app", "PermissionsManager.requestAllManifestPermissionsIfNecessary() - missing: %s", missing);
		if (missing.isEmpty()) {
			action.onGranted();
			return;
		}
		_action = action;
		_pending.clear();
		_pending.addAll(missing);
		activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
	}

	/**
	 * onDenied() for the first denied permission, onGranted() once all requested ones are granted.
	 */
	public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
		// Results with no waiting action, such as a second delivery, are dropped.
		if (_action == null)
			return;
		// Example: missing CAMERA and RECORD_AUDIO; results granted, denied give
		// onDenied("RECORD_AUDIO"); granted, granted empty _pending and give onGranted(). Empty
		// arrays change nothing and leave the action waiting.
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				PermissionsResultAction action = _action;
				_action = null;
				action.onDenied(permissions[i]);
				return;
			}
			_pending.remove(permissions[i]);
		}
		if (_pending.isEmpty()) {
			PermissionsResultAction action = _action;
			_action = null;
			action.onGranted();
		}
	}

	private List<String> getDangerousManifestPermissions(Context context) {
		List<String> result = new ArrayList<String>();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions == null)
				return result;
			for (String permission : info.requestedPermissions) {
				try {
					PermissionInfo pi = pm.getPermissionInfo(permission, 0);
					// Masking drops the flag bits, so a dangerous level that also carries flags
					// still counts.
					if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS)
						result.add(permission);
				} catch (PackageManager.NameNotFoundException e) {
					Ln.d("c2app", "PermissionsManager - unknown permission: %s", permission);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The list then stays empty, and the request path calls onGranted() at once.
			e.printStackTrace();
		}
		return result;
	}

	private Permissions getState(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
	}
}
