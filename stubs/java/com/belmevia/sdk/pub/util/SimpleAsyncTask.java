// Stand-in for the vendor SDK's SimpleAsyncTask: doInBackground off the main thread, then onSuccess(result)
// or onFailure() (result null or Boolean.FALSE) and always onFinished() on the main thread. An optional
// progress dialog is shown when a delay (ms) is given; optional toast messages on success/failure.
package com.belmevia.sdk.pub.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belmevia.sdk.R;

public abstract class SimpleAsyncTask<T> extends AsyncTask<Void, Void, T> {

	private final Context _context;
	private final long _progressDelay;
	private final String _successMessage;
	private final String _failMessage;
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private ProgressDialog _progress;

	private final Runnable _showProgress = new Runnable() {
		@Override
		public void run() {
			_progress = ProgressDialog.show(_context, null, _context.getString(R.string.sc_msg_std_please_wait), true);
		}
	};

	public SimpleAsyncTask(Context context) {
		this(context, -1, null, null);
	}

	public SimpleAsyncTask(Context context, long progressDelay) {
		this(context, progressDelay, null, null);
	}

	public SimpleAsyncTask(Context context, long progressDelay, String successMessage) {
		this(context, progressDelay, successMessage, null);
	}

	/**
	 * @param progressDelay ms after which a progress dialog shows while the task runs; negative = none
	 */
	public SimpleAsyncTask(Context context, long progressDelay, String successMessage, String failMessage) {
		_context = context;
		_progressDelay = progressDelay;
		_successMessage = successMessage;
		_failMessage = failMessage;
	}

	@Override
	protected void onPreExecute() {
		if (_progressDelay >= 0 && _context instanceof android.app.Activity) {
			_handler.postDelayed(_showProgress, _progressDelay);
		}
	}

	@Override
	protected final void onPostExecute(T result) {
		_handler.removeCallbacks(_showProgress);
		if (_progress != null) {
			_progress.dismiss();
		}
		try {
			if (result == null || Boolean.FALSE.equals(result)) {
				showMessage(_failMessage);
				onFailure();
			} else {
				showMessage(_successMessage);
				onSuccess(result);
			}
		} finally {
			onFinished();
		}
	}

	private void showMessage(String message) {
		if (message != null && _context != null) {
			Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onSuccess(T result) {
	}

	protected void onFailure() {
	}

	protected void onFinished() {
	}
}
