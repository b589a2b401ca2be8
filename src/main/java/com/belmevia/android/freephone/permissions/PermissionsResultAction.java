package com.belmevia.android.freephone.permissions;

/**
 * Told by PermissionsManager whether the requested permissions were granted.
 */
public abstract class PermissionsResultAction {

	public abstract void onGranted();

	public abstract void onDenied(String permission);
}
