/*
 * Holds fixed key strings, grouped by screen into nested classes that carry only public static
 * final constants. All fifteen values differ from one another and share one prefix; two constants
 * given the same value would address the same entry.
 */
package com.belmevia.android.freephone.ui.core;

/**
 * Has no members of its own; each key is reached through its group, as
 * ExtraData.Login.TRY_AUTOLOGIN, and only its string value identifies the key, not the constant's
 * name.
 */
public class ExtraData {
	
	public static class Main {
		public static final String NOTIFICATION_UID = "c2app_extra_nofification_message";
	}
	
	public static class Login{
		public static final String TRY_AUTOLOGIN = "c2app_extra_logged_out";
		public static final String STARTUP_DIALOG_DELAY = "c2app_extra_startup_dialog_delay";
	}
	
	public static class AddAttendees{			
		public static final String MEMBERS 	= "c2app_extra_members"; 
	}
	
	public static class AddExternalAttendee{			
		public static final String GROUPID 	= "c2app_extra_groupid"; 
		public static final String ATTENDEES= "c2app_extra_external_attendees";
	}
	
	public static class FullScreenImage{
		public static final String IMAGE_PATH = "c2app_extra_image_path";
	}
	
	public static class Settings{
		public static final String FRAGMENT = "c2app_extra_preferencefragment";
	}
	
	public static class SelectGroup{
		public static final String ACTION = "c2app_extra_selgroup_action";
	}
	
	public static class Board{
		public static final String HIDE_INPUT = "c2app_extra_board_hide_input";
		public static final String SINGLE_CHAT = "c2app_extra_board_singlechat";
	}
	
	public static class WebView{
		public static final String URL = "c2app_extra_webview_url";
		public static final String TITLE = "c2app_extra_webview_titlet";
	}
	
	public static class EnterPinCode{
		public static final String IMAGE_FILE = "c2app_extra_registration_image";
		public static final String REGISTRATION_DATA = "c2app_extra_registration_data";
	}

}
