package com.belmevia.android.freephone.ui.data.callhistory;

/**
 * The controller of a call history list item, the value of a CallHistoryItemClickEvent.
 */
public class CallHistoryItemController {
}
