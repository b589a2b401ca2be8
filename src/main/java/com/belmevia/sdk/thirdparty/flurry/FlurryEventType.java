/*
 * Names the analytics events the app reports. Each constant carries the event id string that
 * Flurry.onEvent sends through value(). The ids are free text and often differ from the constant
 * name; for example, LoggedIn sends "Logged in" and CallVoip sends "Call VoIP". Reports are keyed
 * by the string, so changing a string changes the event name seen in reporting, while renaming a
 * constant does not.
 */
package com.belmevia.sdk.thirdparty.flurry;

public enum FlurryEventType {
	/**
	 * None carries a null id. Flurry.onEvent(None) passes that null to the provider, whose
	 * try/catch swallows any exception the SDK raises for it.
	 */
	None(null),
	Start("Start"),	
	StartupLoginClicked("StartupLoginClicked"),	
	StartupRegisterClicked("StartupRegisterClicked"),
	StartupFacebookClicked("StartupFacebookClicked"),
	/**
	 * Ids may contain spaces; the reported name is exactly this string.
	 */
	LoggedIn("Logged in"),
	AppToForeground ("AppToForeground"),
	Exit("Exit"),
	CallOut("CallOut"),
	CallIn("CallIn"),
	CallByDialpad("Call by dialpad"),
	CallTestCall("Call TestCall"),
	CallVoip("Call VoIP"),
	CallPSTN("Call PSTN"),
	ChangePassword("Change password"),
	ConfirmInvitation("Confirm invitation"),
	RejectInvitation("Reject invitation"),
	InviteButtonClicked("InviteButtonClicked"),
	InviteSingle("Invite single user"),
	InviteLocalContacts("Invited some local contacts"),
	InviteLocalContactSuccess("One local contact invited"),
	InviteLocalContactFailed("One local contact invite-error"),
	InviteWebContact("Invite web contact"),
	MessageIn("MessageIn"),
	MessageOut("MessageOut"),
	SmsOut("SmsOut"),
	PaymentOpened("Payment opened"),
	PaymentAddCreditClicked("Payment AddCredit clicked"),
	GetUserSession("GetUserSession"),
	GetUserSessionFB("GetUserSessionFB"),
	RegisterClicked("RegisterClicked"),
	RegisterSuccess("RegisterSuccess"),
	RegisterFailed("RegisterFailed"),
	/**
	 * The constant name and the id differ in spelling here: RegisterFailedLoginSucess sends
	 * RegisterFailedLoginSuccess.
	 */
	RegisterFailedLoginSucess("RegisterFailedLoginSuccess"),
	RegisterFacebook("RegisterFacebook"),
		
	RemoveCallHistory("Remove call history"),
	RemoveChatHistory("Remove chat history"),
	RemoveMessageHistory("Remove message history"),
	RemoveContact("Remove contact"),
	RemoveFriend("Remove friend"),
	SetCallForward("Set CallForward"),
	ShowDialpad("Show Dialpad"),
	ShowLoginScreen("Show LoginScreen"),
	ShowPriceInfo("Show PriceInfo"),
	ShowRegisterSrceen("Show RegisterSrceen"),
	ShowUserDetails("Show user details"),
	UpdateUserProfile("Update user profile"),
	RichMessageDialogOpened ("RichMessage Dialog opened"),
	
	VideoCallInitite ("VideoCall Initiate"),
	VideoCallTake ("VideoCall Take"),
	VideoCallZoomClicked ("VideoCall ZoomClicked"),
	VideoCallRotateCamClicked ("VideoCall RotateCamCicked"),
	VideoCallToggleCamClicked ("VideoCall ToggleCamCicked"),
	VideoCallHangupClicked ("VideoCall HangupClicked"),	
	VideoCallShowControlsClicked ("VideoCall ShowControlsClicked"),	
	
	LowCreditHint("LowCreditHint"),
	LowCreditHintClicked("LowCreditHintClicked"),
	
	OfferWallClicked ("OfferWallClicked"),
	OfferWallBannerClicked("OfferWallBannerClicked"),
	OfferWallHint("OfferWallHint"),
	OfferWallOpened("OfferWallOpened"),
	OfferWallEmpty("OfferWallEmpty"),
	
	/**
	 * The welcome-view groups below use Welcome_A_ and Welcome_B_ prefixes in their ids, which do
	 * not always match the constant names; for example, WelcomeA_LaterClicked sends
	 * Welcome_A_InviteLaterClicked.
	 */
	WelcomeViewShowA("ShowWelcomView_A"),
	WelcomeViewShowB("ShowWelcomView_B"),
			
	WelcomeA_BackPressed("Welcome_A_BackPressed"),
	WelcomeB_BackPressed("Welcome_B_BackPressed"),
	WelcomeA_InviteEmailClicked("Welcome_A_InviteEmailClicked"),
	WelcomeA_InviteSmsClicked("Welcome_A_InviteSmsClicked"),
	WelcomeA_LaterClicked("Welcome_A_InviteLaterClicked"),
	WelcomeA_MoreClicked("Welcome_A_MoreClicked"),
	WelcomeA_AddressBookAccessDisabled("Welcome_A_AddressBookAccessDisabled"),
	WelcomeA_AddressBookAccessEnabled("Welcome_A_AddressBookAccessEnabled"),
		
	WelcomeB_AutoSetupClicked("Welcome_B_AutoSetupClicked"),
	WelcomeB_ManualSetupClicked("Welcome_B_ManuaSetupClicked"),
	WelcomeB_MoreClicked("Welcome_B_MoreClicked"),
	WelcomeB_SkipClicked("Welcome_B_SkipClicked"),
	WelcomeB_AddressBookAccessDisabled("Welcome_B_AddressBookAccessDisabled"),
	WelcomeB_AddressBookAccessEnabled("Welcome_B_AddressBookAccessEnabled"),	
			
	AarkiCPI("Aarki CPI"),
	
	CreateGroup("CreateGroup"),
	
	PushReceived("PushReceived"),
	
	RichMediaAttachClicked ("RichMediaAttachClicked"),
	RichMediaSendPhotoClicked ("RichMediaSendPhotoClicked"),
	RichMediaPhotoFromGalleryClicked ("RichMediaPhotoFromGalleryClicked"),
	RichMediaPhotoFromCamClicked ("RichMediaPhotoFromCamClicked"),	
	RichMediaSendVideoClicked ("RichMediaSendVideoClicked"),
	RichMediaVideoFromGalleryClicked ("RichMediaVideoFromGalleryClicked"),
	RichMediaVideoFromCamClicked ("RichMediaVideoFromCamClicked"),	
	/**
	 * Several RichMedia ids use a different verb than the constant. For example,
	 * RichMediaSendLocationClicked sends RichMediaSubmitLocationClicked, and
	 * RichMediaSendFriendClicked sends RichMediaShareFriendClicked.
	 */
	RichMediaSendLocationClicked ("RichMediaSubmitLocationClicked"),
	RichMediaSendContactClicked ("RichMediaSendContactClicked"),
	RichMediaSendFriendClicked ("RichMediaShareFriendClicked"),
	RichMediaSendVoiceMailClicked ("RichMediaSubmitVoiceMailClicked"),
	RichMediaSendPhoto("RichMediaSendPhoto"),
	RichMediaSendVideo("RichMediaSendVideo"),
	RichMediaSendLocation("RichMEdiaSendLocation"),
	RichMediaSendVoiceMail("RichMediaSendVoiceMail"),
	RichMediaSendContact("RichMediaSendContact"),
	RichMediaSendFriend("RichMediaSendFriend"),
	
	OfflineByPacketFragmentation("OfflineByPacketFragmentation");

	
	// =========================================================================
	// Fields  
	// =========================================================================	
	private String _value;
	// =========================================================================
	// Constructors
	// =========================================================================	
	private FlurryEventType(String value) {
		// The value is stored as given, including null for None.
		_value = value;
	}
	/**
	 * This string, not name(), is what Flurry.onEvent passes to the provider.
	 */
	public String value() {
		return _value;
	}
	
}
