/*
 * Has no fields; receivers act on its type alone.
 */
package com.belmevia.android.freephone.events;

public class RequestChatHistoryUpdateEvent {
}
