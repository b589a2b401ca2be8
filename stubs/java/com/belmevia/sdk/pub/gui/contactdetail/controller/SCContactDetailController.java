// Stand-in for the vendor SDK's contact detail screen: shows a contact's name, numbers and favourite
// mark; in edit mode the extra numbers of a friend are edited (kept in the app's SharedPreferences); a
// video from the video-mail dialog (SCDialogFactory) is sent to the contact shown.
package com.belmevia.sdk.pub.gui.contactdetail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.core.SCDialogFactory;
import com.belmevia.sdk.pub.db.data.SCDidExt;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.db.datamanager.FavoriteManager;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SCContactDetailController extends SCBaseController<SCContactDetailController.ViewHolder>
		implements IContactDetailController {

	public static final int VD_TEXT_NAME = 1;
	public static final int VD_TEXT_NUMBERS = 2;
	public static final int VD_EDIT_NUMBERS = 3;
	public static final int VD_IMAGE_FAVORITE = 4;

	private SCFriendData _data;
	private boolean _editing;

	public SCContactDetailController(View v, SCViewDescription vd) {
		super(v, vd);
	}

	@Override
	protected ViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new ViewHolder(v, vd);
	}

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences("sc_friend_numbers", Context.MODE_PRIVATE);
	}

	/** Address-book contacts (type 5) bring their numbers; a friend gets its stored extra numbers. */
	@Override
	public void setData(SCFriendData data) {
		_data = data;
		if (data != null && data.getUserType() != 5) {
			data.getDidExt().clear();
			for (String n : prefs().getString(data.getId(), "").split("\n")) {
				if (n.trim().length() > 0)
					data.addDidExt(n.trim());
			}
		}
		update();
	}

	@Override
	public SCFriendData getExtraData() {
		return _data;
	}

	/** A recorded (SCDialogFactory.REQUEST_VIDEO_RECORD) or picked video goes to the contact as a video mail. */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != SCDialogFactory.REQUEST_VIDEO_RECORD && requestCode != SCDialogFactory.REQUEST_VIDEO_PICK)
			return false;
		if (resultCode == Activity.RESULT_OK) {
			final Uri video = data != null ? data.getData() : null;
			new SimpleAsyncTask<Boolean>(getContext(), -1, getContext().getString(R.string.sc_msg_videomail_sent),
					getContext().getString(R.string.sc_msg_unknown_error)) {
				@Override
				protected Boolean doInBackground(Void... voids) {
					return video != null && SCCoreFacade.instance().sendRichMessage(getUserid(), video, SCRichMessageType.Video);
				}
			}.execute();
		}
		return true;
	}

	public String getUserid() {
		return _data == null ? null : _data.getId();
	}

	@Override
	public boolean isEditing() {
		return _editing;
	}

	@Override
	public void setEditing(boolean editing) {
		_editing = editing;
		update();
	}

	/** Stores the edited extra numbers (one per line) and leaves edit mode. */
	@Override
	public void save() {
		if (_data != null && getViewHolder().getItemEditNumbers() != null) {
			prefs().edit().putString(_data.getId(), getViewHolder().getItemEditNumbers().getText().toString()).commit();
			setData(_data);
		}
		setEditing(false);
	}

	public void toggleFavorite() {
		if (_data != null) {
			FavoriteManager.setFavorite(_data.getId(), !FavoriteManager.isFavorite(_data.getId()));
			update();
		}
	}

	private void update() {
		ViewHolder vh = getViewHolder();
		if (vh == null || _data == null)
			return;
		List<String> extra = new ArrayList<String>();
		for (SCDidExt n : _data.getDidExt())
			extra.add(n.getNumber());
		List<String> all = new ArrayList<String>(extra);
		if (!TextUtils.isEmpty(_data.getDid()))
			all.add(0, _data.getDid());
		setText(vh.getItemTextName(), _data.getDisplayName());
		setText(vh.getItemTextNumbers(), TextUtils.join("\n", all));
		setText(vh.getItemEditNumbers(), TextUtils.join("\n", extra));
		setVisibility(vh.getItemTextNumbers(), !_editing);
		setVisibility(vh.getItemEditNumbers(), _editing);
		setVisibility(vh.getItemFavoriteIcon(), FavoriteManager.isFavorite(_data.getId()));
	}

	private static void setText(TextView v, String text) {
		if (v != null)
			v.setText(text);
	}

	private static void setVisibility(View v, boolean visible) {
		if (v != null)
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static class ViewHolder extends SCBaseViewHolder {
		private final TextView _name;
		private final TextView _numbers;
		private final EditText _editNumbers;
		private final View _favorite;

		public ViewHolder(View v, SCViewDescription vd) {
			super(v, vd);
			_name = (TextView) vd.getView(v, VD_TEXT_NAME);
			_numbers = (TextView) vd.getView(v, VD_TEXT_NUMBERS);
			_editNumbers = (EditText) vd.getView(v, VD_EDIT_NUMBERS);
			_favorite = vd.getView(v, VD_IMAGE_FAVORITE);
		}

		public TextView getItemTextName() { return _name; }
		public TextView getItemTextNumbers() { return _numbers; }
		public EditText getItemEditNumbers() { return _editNumbers; }
		public View getItemFavoriteIcon() { return _favorite; }
	}
}
