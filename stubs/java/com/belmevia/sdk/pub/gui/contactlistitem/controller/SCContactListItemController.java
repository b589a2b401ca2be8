// Stand-in for the vendor SDK's contact list: controller of a contact row; a tap opens the contact detail.
package com.belmevia.sdk.pub.gui.contactlistitem.controller;

import android.app.Activity;
import android.view.View;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class SCContactListItemController extends SCBaseController<IContactListItemViewHolder>
		implements IContactListItemController, View.OnAttachStateChangeListener {

	private final SCFriendData _data;

	public SCContactListItemController(View view, SCViewDescription vd, SCFriendData data) {
		super(view, vd);
		_data = data;
		view.addOnAttachStateChangeListener(this);
	}

	@Override
	public SCFriendData getData() {
		return _data;
	}

	@Override
	protected IContactListItemViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new SCContactListItemViewHolder(v, vd);
	}

	@Override
	protected void onBindViewHolder(IContactListItemViewHolder vh) {
		bindClickListener(getView(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				C2CallSdk.startControl().openContactDetail((Activity) getContext(), v, 0, _data, StartType.Activity);
			}
		});
	}

	/** A row view that is already showing (a rebound row) counts as attached for this controller. */
	@Override
	public void onCreate(Activity activity, SCActivityResultDispatcher dispatcher) {
		super.onCreate(activity, dispatcher);
		if (getView().isAttachedToWindow())
			onViewAttachedToWindow(getView());
	}

	/** The row view now belongs to the next controller: this one stops following it. */
	@Override
	public void onDestroy() {
		getView().removeOnAttachStateChangeListener(this);
		if (getView().isAttachedToWindow())
			onViewDetachedFromWindow(getView());
		super.onDestroy();
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
	}
}
