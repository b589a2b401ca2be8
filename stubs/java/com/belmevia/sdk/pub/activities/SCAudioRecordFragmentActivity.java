// Stand-in for the vendor SDK's audio recorder screen: records from the microphone with MediaRecorder
// into the file named by the "sc_etxra_data_audio_record_output_path" extra and returns its path.
package com.belmevia.sdk.pub.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;

import java.io.File;

public class SCAudioRecordFragmentActivity extends SCBaseFragmentActivity {

	private static final String EXTRA_OUTPUT_PATH = "sc_etxra_data_audio_record_output_path";

	private MediaRecorder _recorder;
	private String _path;
	private Button _button;
	private TextView _status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_audio_record);
		_path = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
		_status = (TextView) findViewById(R.id.sc_audio_record_status);
		_button = (Button) findViewById(R.id.sc_audio_record_btn);
		_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_recorder == null) {
					startRecording();
				} else {
					stopRecording();
				}
			}
		});
	}

	private void startRecording() {
		try {
			new File(_path).getParentFile().mkdirs();
			_recorder = new MediaRecorder();
			_recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			_recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			_recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			_recorder.setOutputFile(_path);
			_recorder.prepare();
			_recorder.start();
			_status.setText(R.string.sc_audio_record_recording);
			_button.setText(R.string.sc_audio_record_btn_stop);
		} catch (Exception e) {
			Ln.e("sc", "SCAudioRecordFragmentActivity.startRecording() - %s", e);
			releaseRecorder();
			Toast.makeText(this, R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void stopRecording() {
		_recorder.stop();
		releaseRecorder();
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_PATH, _path));
		finish();
	}

	private void releaseRecorder() {
		if (_recorder != null) {
			_recorder.release();
			_recorder = null;
		}
	}

	@Override
	protected void onDestroy() {
		releaseRecorder();
		super.onDestroy();
	}
}
