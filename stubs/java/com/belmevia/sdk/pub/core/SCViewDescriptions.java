// Stand-in for the vendor SDK's view descriptions: which view of a screen's layout each view-holder
// index means (C2CallSdk.vd()).
package com.belmevia.sdk.pub.core;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.gui.contactdetail.controller.SCContactDetailController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.SCContactListItemViewHolder;
import com.belmevia.sdk.pub.gui.contacts.controller.SCContactsController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialpad.controller.SCDialpadController;
import com.belmevia.sdk.pub.gui.profile.controller.SCProfileViewHolder;

public class SCViewDescriptions {

	/** A contact row; the first index a row holder subclass takes (VD_EXTRA) is the row's extra icon. */
	public SCViewDescription friendListItem() {
		return new SCViewDescription(
				new int[] {SCContactListItemViewHolder.VD_TEXT_NAME, R.id.sc_frienditem_name},
				new int[] {SCContactListItemViewHolder.VD_IMAGE_FAVORITE, R.id.sc_frienditem_favorite},
				new int[] {SCContactListItemViewHolder.VD_ONLINE_STATUS, R.id.sc_frienditem_online},
				new int[] {SCContactListItemViewHolder.VD_EXTRA, R.id.sc_frienditem_extra});
	}

	public SCViewDescription contacts() {
		return new SCViewDescription(
				new int[] {SCContactsController.VD_LIST, R.id.sc_contacts_list},
				new int[] {SCContactsController.VD_EDIT_FILTER, R.id.sc_contacts_edit_filter});
	}

	public SCViewDescription contactDetail() {
		return new SCViewDescription(
				new int[] {SCContactDetailController.VD_TEXT_NAME, R.id.sc_contactdetail_name},
				new int[] {SCContactDetailController.VD_TEXT_NUMBERS, R.id.sc_contactdetail_numbers},
				new int[] {SCContactDetailController.VD_EDIT_NUMBERS, R.id.sc_contactdetail_edit_numbers},
				new int[] {SCContactDetailController.VD_IMAGE_FAVORITE, R.id.sc_contactdetail_favorite});
	}

	/** The profile screen; the first index a holder subclass takes (VD_EXTRA) is the country field. */
	public SCViewDescription profile() {
		return new SCViewDescription(
				new int[] {SCProfileViewHolder.VD_EDIT_FIRSTNAME, R.id.sc_profile_edit_firstname},
				new int[] {SCProfileViewHolder.VD_EDIT_LASTNAME, R.id.sc_profile_edit_lastname},
				new int[] {SCProfileViewHolder.VD_TEXT_EMAIL, R.id.sc_profile_text_email},
				new int[] {SCProfileViewHolder.VD_BUTTON_SAVE, R.id.sc_profile_btn_save},
				new int[] {SCProfileViewHolder.VD_EXTRA, R.id.sc_profile_edit_country});
	}

	public SCViewDescription dialpad() {
		return new SCViewDescription(
				new int[] {SCDialpadController.VD_EDIT_NUMBER, R.id.sc_dialpad_edit_number},
				new int[] {SCDialpadController.VD_TEXT_NUMBER_INFO, R.id.sc_dialpad_info_number},
				new int[] {SCDialpadController.VD_IMAGE_FLAG, R.id.sc_dialpad_image_flag},
				new int[] {SCDialpadController.VD_BUTTON_BROWSE_AREAS, R.id.sc_dialpad_btn_browse},
				new int[] {SCDialpadController.VD_BUTTON_CALL, R.id.sc_dialpad_btn_call},
				new int[] {SCDialpadController.VD_BUTTON_DELETE, R.id.sc_dialpad_btn_delete},
				new int[] {SCDialpadController.VD_KEYPAD, R.id.sc_dialpad_keypad});
	}
}
