/*
 * Drives one contact row in the SDK's contact list: it adds a tap handler and an icon that shows
 * whether the contact's id is in AppUserCache. While the row's view is attached, the controller is
 * subscribed to the core facade's event bus. Each AppUserUpdateEvent posts a refresh of that icon
 * to the controller's handler, and attaching refreshes it once as well. The icon comes from the
 * ContactListItemViewHolder created here; with any other holder the refresh does nothing. Contact
 * ids are parsed as longs before the cache is consulted.
 */
package com.belmevia.android.freephone.ui.data.contactsitem;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.belmevia.android.freephone.core.AppUserCache;
import com.belmevia.android.freephone.events.AppUserUpdateEvent;
import com.belmevia.android.freephone.util.ContactUtil;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemViewHolder;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.SCContactListItemController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class ContactListItemController extends SCContactListItemController {

	public ContactListItemController(View view, SCViewDescription vh, SCFriendData data) {
		super(view, vh, data);
	}
	
	@Override
	public void onViewAttachedToWindow(View v) {
		super.onViewAttachedToWindow(v);
		Ln.d("avoo", "ContactListItemController.onViewAttachedToWindow() - %s", this);
		// Subscribing on attach and unsubscribing on detach limits AppUserUpdateEvent delivery to
		// rows whose views are attached; keep the pair balanced. The icon is also set here, so rows
		// shown after the last AppUserUpdateEvent show the cached state.
		SCCoreFacade.instance().subscribe(this);
		updateSwytchUserIcon();
	}
	
	@Override
	public void onViewDetachedFromWindow(View v) {
		SCCoreFacade.instance().unsubscribe(this);
		Ln.d("avoo", "ContactListItemController.onViewDetachedFromWindow() - %s", this);
		super.onViewDetachedFromWindow(v);
	}

	/**
	 * A tap on a contact who is an app user opens that friend (its account id and user type, as the
	 * SDK gives friends); any other contact opens as the address-book contact.
	 */
	@Override
	protected void onBindViewHolder(IContactListItemViewHolder vh) {
		super.onBindViewHolder(vh);
		bindClickListener(getView(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address-book id is parsed as a long, mapped through AppUserCache to an SDK
				// user id, and looked up with ContactUtil.getFriend; null means the contact has no
				// friend record.
				SCFriendData friend = ContactUtil.getFriend(AppUserCache.instance().getSCUserid(Long.parseLong(getData().getId())));
				// openContactDetail is given an Activity, so the controller's context must be one,
				// or the cast throws.
				C2CallSdk.startControl().openContactDetail((Activity) getContext(), v, 0, friend != null ? friend : getData(), StartType.Activity);
			}
		});
	}

	@Override
	protected IContactListItemViewHolder onCreateViewHolder(View view, SCViewDescription viewDescription) {
		// Returning this subclass is what lets updateSwytchUserIcon reach the Swytch user icon
		// through getItemSwytchUserIcon.
		return new ContactListItemViewHolder(view, viewDescription);
	}
	
	@SCEventCallback
	public void onEvent(AppUserUpdateEvent evt) {
		Ln.d("avoo", "ContactListItemController.onEvent(AppUserUpdateEvent)");
		// The refresh is posted to the controller's handler instead of running inside the
		// callback, so the view change happens on that handler's thread, whichever thread
		// delivered the event.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				updateSwytchUserIcon();
			}
		});
	}
	
	private void updateSwytchUserIcon() {
		// isAttachedToWindow exists only from KITKAT (API 19), so on older devices the check is
		// skipped and the icon is always updated; on newer ones a detached row only logs a
		// warning.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getView().isAttachedToWindow()) {
    		Ln.d("avoo", "* * * Warning: ContactListItemController.updateSwytchUser() - view not attached to window!");
		} else {
	    	try {
	    		IContactListItemViewHolder vh = getViewHolder();
	    		Ln.d("avoo", "ContactListItemController.updateSwytchUserIcon() - id: %s", getData().getId());
	    		if (vh instanceof ContactListItemViewHolder) {
	        		// A non-numeric id throws here and ends in the catch block, which leaves the
	        		// icon as it was.
	        		Long id = Long.parseLong(getData().getId());
	        		ImageView v = ((ContactListItemViewHolder)vh).getItemSwytchUserIcon();
	        		// GONE, not INVISIBLE, so a row without the icon gives up its space.
	        		boolean isSwytchUser = AppUserCache.instance().containsId(id);
	        		Ln.d("avoo", "ContactListItemController.updateSwytchUserIcon() - id: %s, isSwytchUser: %b", getData().getId(), isSwytchUser);
	        		if (isSwytchUser) {
	        			v.setVisibility(View.VISIBLE);
	        		} else {
	            		v.setVisibility(View.GONE);
	        		}
	    		}
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
		}
	}

}
