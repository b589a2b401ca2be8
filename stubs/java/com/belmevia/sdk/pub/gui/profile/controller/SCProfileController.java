// Stand-in for the vendor SDK's profile screen: edits the signed-in account's profile and stores it
// through SCCoreFacade.updateProfile.
package com.belmevia.sdk.pub.gui.profile.controller;

import android.view.View;
import android.widget.EditText;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;
import com.belmevia.sdk.pub.gui.profile.decorator.SCProfileDecorator;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class SCProfileController extends SCBaseController<IProfileViewHolder> implements IProfileController {

	private final SCProfile _data;
	private SCProfileDecorator _decorator = new SCProfileDecorator();

	public SCProfileController(View view, SCViewDescription vd) {
		super(view, vd);
		_data = SCProfileHandler.instance().getProfile();
	}

	@Override
	protected IProfileViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new SCProfileViewHolder(v, vd);
	}

	@Override
	protected void onBindViewHolder(IProfileViewHolder vh) {
		bindClickListener(vh.getItemButtonSave(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(true);
			}
		});
	}

	public void setDecorator(SCProfileDecorator decorator) {
		_decorator = decorator;
	}

	@Override
	protected IDecorator onCreateDecorator() {
		return _decorator;
	}

	@Override
	public SCProfile getData() {
		return _data;
	}

	/** Takes the edited names into the profile and stores it; closes the screen on success if asked. */
	public void save(final boolean finishOnSuccess) {
		if (_data == null)
			return;
		_data.setFirstName(text(getViewHolder().getItemEditFirstname()));
		_data.setLastName(text(getViewHolder().getItemEditLastname()));
		new SimpleAsyncTask<Boolean>(getContext(), 0, null, getContext().getString(R.string.sc_msg_unknown_error)) {
			@Override
			protected Boolean doInBackground(Void... params) {
				return SCCoreFacade.instance().updateProfile(_data);
			}

			@Override
			protected void onSuccess(Boolean result) {
				if (finishOnSuccess && getActivity() != null)
					getActivity().finish();
			}
		}.execute();
	}

	private static String text(EditText e) {
		return e == null ? null : e.getText().toString().trim();
	}
}
