// Stand-in for the vendor SDK's add-friend screen: enter a friend's e-mail address and add it through
// SCCoreFacade.addFriends.
package com.belmevia.sdk.pub.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

import java.util.Collections;

public class SCAddFriendActivity extends SCBaseFragmentActivity {

	private EditText _editEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIntent().getIntExtra("sc_extra_layout", R.layout.sc_addfriend));
		_editEmail = (EditText) findViewById(R.id.sc_addfriend_edit_email);
		findViewById(R.id.sc_addfriend_btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFriend(_editEmail.getText().toString().trim());
			}
		});
	}

	private void addFriend(final String email) {
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			_editEmail.setError(getString(R.string.sc_hint_enter_email));
			return;
		}
		new SimpleAsyncTask<Boolean>(this, 0L, getString(R.string.sc_msg_friend_added),
				getString(R.string.sc_msg_friend_not_added)) {
			@Override
			protected Boolean doInBackground(Void... params) {
				return SCCoreFacade.instance().addFriends(Collections.singletonList(email));
			}

			@Override
			protected void onSuccess(Boolean result) {
				finish();
			}
		}.execute();
	}
}
