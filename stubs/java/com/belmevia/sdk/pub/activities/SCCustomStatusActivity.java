// Stand-in for the vendor SDK's custom status screen: pick a predefined status or type one, and store
// it in the user's profile through SCCoreFacade.updateProfile.
package com.belmevia.sdk.pub.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class SCCustomStatusActivity extends SCBaseFragmentActivity {

	public static final String EXTRA_STATUSES = "sc_extra_statuses";

	private EditText _editStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIntent().getIntExtra("sc_extra_layout", R.layout.sc_custom_status));
		_editStatus = (EditText) findViewById(R.id.sc_custom_status_edit);
		final SCProfile profile = SCProfileHandler.instance().getProfile();
		if (profile != null && profile.getStatus() != null) {
			_editStatus.setText(profile.getStatus());
		}
		String[] statuses = getIntent().getStringArrayExtra(EXTRA_STATUSES);
		ListView list = (ListView) findViewById(R.id.sc_custom_status_list);
		if (statuses != null) {
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, statuses));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					_editStatus.setText((String) parent.getItemAtPosition(position));
				}
			});
		}
		findViewById(R.id.sc_custom_status_btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(profile, _editStatus.getText().toString().trim());
			}
		});
	}

	private void save(final SCProfile profile, final String status) {
		if (profile == null) {
			Toast.makeText(this, R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT).show();
			return;
		}
		new SimpleAsyncTask<Boolean>(this, 0L, null, getString(R.string.sc_msg_unknown_error)) {
			@Override
			protected Boolean doInBackground(Void... params) {
				profile.setStatus(status);
				return SCCoreFacade.instance().updateProfile(profile);
			}

			@Override
			protected void onSuccess(Boolean result) {
				finish();
			}
		}.execute();
	}
}
