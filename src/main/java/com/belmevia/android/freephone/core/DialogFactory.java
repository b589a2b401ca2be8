package com.belmevia.android.freephone.core;

import com.belmevia.sdk.pub.core.SCDialogFactory;

/**
 * The app's dialog factory, registered with the C2CallSdk in App.initC2Call(); it keeps the SDK's
 * dialogs.
 */
public class DialogFactory extends SCDialogFactory {
}
