// Stand-in for the vendor SDK's audio recorder screen. The microphone is a device that isn't here: a
// recording is silence, written as an AMR file (RFC 4867 storage format) to the file named by the
// "sc_etxra_data_audio_record_output_path" extra, whose path it returns.
package com.belmevia.sdk.pub.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SCAudioRecordFragmentActivity extends SCBaseFragmentActivity {

	private static final String EXTRA_OUTPUT_PATH = "sc_etxra_data_audio_record_output_path";
	/** AMR-NB frame header of a frame without speech data (type 15, quality bit set); each stands for 20 ms. */
	private static final int NO_DATA_FRAME = 0x7C;

	private long _started = -1;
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
				if (_started < 0) {
					startRecording();
				} else {
					stopRecording();
				}
			}
		});
	}

	private void startRecording() {
		_started = SystemClock.uptimeMillis();
		_status.setText(R.string.sc_audio_record_recording);
		_button.setText(R.string.sc_audio_record_btn_stop);
	}

	/** Writes the recording (at least one frame) and returns its path. */
	private void stopRecording() {
		long frames = Math.max(1, (SystemClock.uptimeMillis() - _started) / 20);
		try {
			new File(_path).getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(_path);
			out.write("#!AMR\n".getBytes("US-ASCII"));
			for (long i = 0; i < frames; i++)
				out.write(NO_DATA_FRAME);
			out.close();
		} catch (IOException e) {
			Ln.e("sc", "SCAudioRecordFragmentActivity.stopRecording() - %s", e);
			Toast.makeText(this, R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_PATH, _path));
		finish();
	}
}
