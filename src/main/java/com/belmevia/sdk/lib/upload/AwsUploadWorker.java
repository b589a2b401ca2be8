/*
 * Uploads one local file to an S3 bucket on a worker thread, together with a generated thumbnail
 * when the media type has one, and reports state changes and progress to an optional direct
 * listener, the manager's download listener and the event bus. run() builds the media key, creates
 * the thumbnail, encrypts the file if a public key is set, builds put requests through AwsHandler,
 * and uploads the thumbnail before the original. The empty protected on... methods are hooks that
 * run() calls at fixed points on that path. Set the public key and predefined key before run(),
 * because run() reads them while it works.
 */
package com.belmevia.sdk.lib.upload;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.lib.common.util.BitmapUtil;
import com.belmevia.sdk.lib.common.util.StringUtil;
import com.belmevia.sdk.lib.common.util.VersionUtil;
import com.belmevia.sdk.lib.media.video.VideoUtil;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.eventbus.events.SCEncryptFileStartEvent;
import com.belmevia.sdk.pub.eventbus.events.SCEncryptFileStopEvent;
import com.belmevia.sdk.pub.eventbus.events.SCUploadEvent;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;
import com.belmevia.sdk.pub.richmessage.IDownloadListener;
import com.belmevia.sdk.pub.richmessage.SCDownloadState;
import com.belmevia.sdk.pub.richmessage.SCRichMessagingManager;
import com.belmevia.sdk.pub.util.MediaUtil;
import com.belmevia.sdk.pub.util.Out;
import com.belmevia.sdk.thirdparty.amazon.AwsBucket;
import com.belmevia.sdk.thirdparty.amazon.AwsHandler;
import com.belmevia.sdk.thirdparty.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AwsUploadWorker implements Runnable {
	/**
	 * Codes passed to onError and kept in _error; run() also reports -100 when S3 rejects the
	 * request for clock skew and -103 when the upload was cancelled.
	 */
	public static final int ERROR_FILE_NOT_FOUND = -2;
	public static final int ERROR_CREATING_AWS_REQUEST_FAILED = -1;

	/**
	 * Stays 0 until onError sets it; a later error overwrites an earlier one.
	 */
	private int _error;
	private final SCRichMessagingManager _manager;
	private final AwsBucket _bucket;
	private final String _path;
	/**
	 * Only the first entry is used, as the recipient for encryption; an empty array makes
	 * encryption throw, so the upload ends with error -1.
	 */
	private final String[] _userid;
	/**
	 * Passed to AwsHandler.createKey when the media key is built in run().
	 */
	private String _predefinedKey = null;

	/**
	 * When set, the file is encrypted before upload and thumbnails are blurred.
	 */
	private String _publicKey;
	/**
	 * Volatile so that a cancel() from another thread is seen by run() and by the progress
	 * callback.
	 */
	private volatile boolean _canceled;
	
	/**
	 * May be null; when set, it is notified before the manager's listener.
	 */
	private IDownloadListener _directDownloadListener;
	

	public AwsUploadWorker(SCRichMessagingManager manager, String[] userids, String path, AwsBucket bucket, IDownloadListener l) {
		super();
		this._manager = manager;
		this._path = path;
		this._bucket = bucket;
		this._userid = userids;
		_directDownloadListener = l;
	}
	
	void setDirectDownloadListener(IDownloadListener l) {
		_directDownloadListener = l;
	}
	
	public SCRichMessagingManager getManager() {
		return _manager;
	}

	public void setPublicKey(String publicKey) {
		_publicKey = publicKey;
	}

	public String getPublicKey() {
		return _publicKey;
	}

	public String getPath() {
		return _path;
	}

	public int getError() {
		return _error;
	}

	public AwsBucket getBucket() {
		return _bucket;
	}
	
	public String[] getUserids() {
		return _userid;
	}
	
	public void setPredefinedKey(String key) {
		_predefinedKey = key;
	}
	
	public String getPredefinedKey() {
		return _predefinedKey;
	}

	/**
	 * Returns the path to upload: the original path when no public key is set, the encrypted
	 * file's path otherwise, or null when encryption throws. The stop event is posted in finally,
	 * so it follows the start event even on failure.
	 */
	public String handleEncryptFile() {
		Ln.d("fc_tmp", "AwsUploadWorker.handleEncryptFile() - publicKey: %s", _publicKey);
		String file = _path;

		if (_publicKey != null) {
			try {
				EventBus.getDefault().post(new SCEncryptFileStartEvent(_path));
				file = SCSecurityFacade.instance().encryptFile(C2CallSdk.context(), _path, _publicKey, _userid[0]);

			} catch (Exception e) {
				Ln.e("fc_error", "* * * Error: AwsUploadWorker.handleEncryptFile() - encryption failed: %s", _path);
				file = null;
			} finally {
				EventBus.getDefault().post(new SCEncryptFileStopEvent(_path));
			}
		}
		return file;
	}

	/**
	 * Does not stop a running putObject. It only stops progress reports and makes run() report
	 * -103 instead of Finished once the main upload returns.
	 */
	public void cancel() {
		Ln.d("tmp", "AwsUploadWorker.cancel() - file: %s", _path);

		_canceled = true;
	}

	public boolean isCanceled() {
		return _canceled;
	}

	@Override
	public void run() {
		SCRichMessageType spType = null;
		String key = null;		
		
		try {
			// When AwsHandler is not available, run() returns without reporting any status or
			// error.
			if (AwsHandler.isAvailable("AwsUploadWorker.run()")) {
				final File file = new File(_path);

				if (file.exists() && file.isFile()) {
					// Create key and fileName, call handler.
					MediaKey mediakey = onCreateMediaKey();

					// The type is derived from the key and decides the thumbnail kind and the
					// download type in every notification.
					spType = SCRichMessageType.create(mediakey.key);

					// For fileName "a.jpg" the thumbnail is named "thumb-a.jpg"; the result is
					// null when the type has no thumbnail or creation fails, and then no thumbnail
					// is uploaded.
					String thumbPath = createThumb(_path, "thumb-" + mediakey.fileName, spType);

					onPostCreateThumb(mediakey.key, thumbPath);

					// Size of the unencrypted original, read before encryption; it is the 100%
					// mark for progress.
					final long fileSize = file.length();
					Out<String> onOutPath = new Out<String>();
					Out<String> onOutKey = new Out<String>();
					String encPath = handleEncryptFile();
					// Null only when encryption failed.
					if (encPath == null) {
						Ln.e("fc_error", "* * * Error: AwsUploadWorker.run() - no file to upload for: %s", _path);
						onError(-1, null, _path, spType.getDownloadType());
						return;
					}
					// onOutPath receives the value used as the key in all later notifications.
					PutObjectRequest request = (PutObjectRequest) AwsHandler.instance().createPutRequest(encPath, _bucket, false, mediakey.fileName, onOutPath);

					if (request == null) {
						Ln.e("fc_error", "* * * Error: AwsUploadWorker.run() - creation of request failed: %s / %s", _path, _bucket);
						// This path reports the error without key, path or type.
						onError(ERROR_CREATING_AWS_REQUEST_FAILED);
					} else {
						onPostCreateOrigReguest(request, onOutPath.value);
						Ln.d("fc_tmp", "AwsUploadWorker.run() - request created  %s (enc: %s) // %s", _path, encPath, onOutPath.value);

						key = onOutPath.value;
						
						if (thumbPath != null) {
							//
							// upload the preview-image
							PutObjectRequest thumbRequest = (PutObjectRequest) AwsHandler.instance().createPutRequest(thumbPath, _bucket, true, request.getKey(), onOutKey);

							String thumbKey = onOutKey.value;
							onPostCreateThumbRequst(thumbRequest, thumbKey);
							// The thumbnail is reported Finished with its local path before its
							// own upload starts.
							this.notifyDownloadStatus(thumbKey, thumbPath, SCDownloadState.Finished, SCDownloadType.Thumb, null, false);
							// A size of -1 attaches no progress listener, so the thumbnail reports
							// only Started.
							submitFile(thumbRequest, thumbKey, -1L, spType);
							onPostSubmitThumb(thumbRequest, thumbKey);
						}
						//
						// upload the original file
						submitFile(request, key, fileSize, spType);
						
						// Checked only after putObject has returned, so a cancel during the upload
						// still lets the whole file be sent.
						if(_canceled) {
							onError(-103, key, _path, spType!=null?spType.getDownloadType():null);
							return;
						}

						onPostSubmitFile(request, key);
						this.notifyDownloadStatus(key, _path, SCDownloadState.Finished, spType.getDownloadType(), null, false);
						onFinishedUpload(request, key);
					}
				} else {
					Ln.d("fc_error", "* * * Error: AwsUploadWorker.run() - error reading file: %s", _path);
					onError(ERROR_FILE_NOT_FOUND);
				}
			}

		} catch (AmazonS3Exception e) {
			e.printStackTrace();
			int error = -1;
			
			// S3 answers 403 with this code when the device clock differs too far from the
			// server's; it maps to -100, and every other S3 error maps to -1.
			if (e.getStatusCode() == 403 && e.getErrorCode().equals("RequestTimeTooSkewed")) {
				// set a special error code here...
				error = -100;
			}

			onError(error, key, _path, spType.getDownloadType());
		} catch (Exception e) {
			e.printStackTrace();
			// Key and type are still null if the exception came before they were set.
			SCDownloadType dt = (spType!=null)?spType.getDownloadType():null;
			onError(-1, key, _path, dt);
		}
	}

	@NonNull
	protected MediaKey onCreateMediaKey() {
		Out<String> onOutPath = new Out<String>();
		String key = AwsHandler.createKey(_path, _bucket, _predefinedKey, onOutPath, false);
		onMediaUrlCreated(key, onOutPath.value);
		return new MediaKey(key, onOutPath.value);
	}

	/**
	 * override and use key, fileName
	 * @param key
	 * @param fileName
	 */
	protected void onMediaUrlCreated(String key, String fileName) {
		
	}
	/**
	 * Notifies in a fixed order: the direct listener if set, then the manager's listener, then an
	 * SCUploadEvent on the event bus.
	 */
	private void notifyDownloadStatus(String key, String path, SCDownloadState state, SCDownloadType type, Object extra, boolean incoming) {
		if(_directDownloadListener!=null) {
			_directDownloadListener.onDownloadStatus(key, path, state, type, extra, incoming);
		}
		_manager.getDownloadListener().onDownloadStatus(key, path, state, type, extra, incoming);
		EventBus.getDefault().post(new SCUploadEvent(key, type, path, state));
	}
	
	/**
	 * Progress reaches the event bus as an SCUploadEvent with state Pending.
	 */
	protected void notifyDownloadProgress(String key, String path, int progress, SCDownloadType type) {
		if(_directDownloadListener!=null) {
			_directDownloadListener.onDownloadProgress(key, progress, type);
		}		
		_manager.getDownloadListener().onDownloadProgress(key, progress, type);
		EventBus.getDefault().post(new SCUploadEvent(key, type, path, SCDownloadState.Pending,  progress));
	}
	
	/**
	 * Short form for failures where no key, path or type is known.
	 */
	protected void onError(int error) {
		Ln.e("fc_error", "* * * Error: AwsUploadWorker.onError(): %d", error);
		this.onError(error, null, null, null);
	}
	
	/**
	 * The error code is passed as the extra argument of the Error status.
	 */
	protected void onError(int error, String key, String path, SCDownloadType type) {
		Ln.e("fc_error", "* * * Error: AwsUploadWorker.onError(): %d", error);
		_error = error;
		notifyDownloadStatus(key, path, SCDownloadState.Error, type, error, false);
	}
	
	/**
	 * Reports Started and then blocks in putObject until the upload ends or throws.
	 */
	private void submitFile(final PutObjectRequest request, final String key, final long filesize, final SCRichMessageType spType) {
		Ln.d("fc_tmp", "AwsHandler.subimtFile() - %s / %s", request.getKey(), key);

		ProgressListener l = new ProgressListener() {
			private long transferred = 0;
			@Override
			public void progressChanged(ProgressEvent event) {
				// Each event carries only the bytes since the last one, so they are summed. For
				// filesize 2000 and events of 500 and 1000, transferred is 1500 and percent is 75.
				transferred += event.getBytesTransfered();
				long percent = Math.round((transferred / (double) filesize) * 100f);
				String path = request.getFile().getAbsolutePath();
				
				if(!_canceled) {				
					Ln.d("fc_tmp", "AwsHandler.subimtFile() - Progress: %d / %d, path: %s", transferred, percent, path);
					notifyDownloadProgress(key, path, (int)percent, spType.getDownloadType() );   
				} else {
					// After a cancel, the callback reports nothing and removes itself from the
					// request.
					request.setProgressListener(null);
				}
			}
		};
		
		// A listener is attached only when the size is positive, which avoids dividing by a zero
		// size and skips the thumbnail.
		if(filesize>0) {
			request.setProgressListener(l);
		}
		
		this.notifyDownloadStatus(key, request.getFile().getAbsolutePath(), SCDownloadState.Started, spType.getDownloadType(), null, false);
		
		((AmazonS3Client) AwsHandler.instance().getS3client()).putObject(request);
	}

	/**
	 * Only Image, UserImage and Video get thumbnails; any other type that claims one is logged and
	 * gets null.
	 */
	private String createThumb(final String path, final String fileName, final SCRichMessageType type) {
		String result = null;

		if (type.isThumbAvailable()) {
			switch (type) {
			case Image:
			case UserImage:
				result = createImageThumb(path, fileName, type);
				break;
			case Video:
				result = createVideoThumb(path, fileName);
				break;
			default:
				Ln.e("fc_tmp", "AwsHandler.createImageThumb() - thumb not handled for file: %s / %s", path, type);
			}
		}

		return result;
	}

	/**
	 * Decodes the image scaled to the type's thumbnail size and blurs it with radius 40 when a
	 * public key is set. Any exception is swallowed, and the result is null.
	 */
	private String createImageThumb(final String path, final String fileName, final SCRichMessageType type) {
		String result = null;
		if (!StringUtil.isEmpty(path)) {
			try {
				Bitmap bpImage = BitmapUtil.decodeScaled(path, type.getThumbWidth(), type.getThumbHeight());

				if (_publicKey != null) {
					bpImage = BitmapUtil.blur(bpImage, 40);
				}
				result = saveThumb(fileName, bpImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private String createVideoThumb(final String path, final String fileName) {
		String result = null;
		if (!StringUtil.isEmpty(path)) {
			// Video thumbnails are made only on Froyo or later; below that the result is null.
			if (VersionUtil.getSdkVersion() >= Build.VERSION_CODES.FROYO) {
				try {
					Ln.d("fc_error", "* * * Error: AwsUploadWorker.createVideoThumb() - %s / %s", path, fileName);
					
					Bitmap bpImage = VideoUtil.createThumbnail(path, 1);
					Ln.d("fc_error", "* * * Error: AwsUploadWorker.createVideoThumb() - %s", bpImage);
					if (_publicKey != null) {
						bpImage = BitmapUtil.blur(bpImage, 40);
					}
					result = saveThumb(fileName, bpImage);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Writes the bitmap as PNG into the thumbnail media path and returns that path, or null for a
	 * null bitmap. The bitmap is recycled after writing, so callers must not use it afterwards.
	 */
	private String saveThumb(final String fileName, Bitmap bpImage) throws FileNotFoundException, IOException {

		String thumbPath = null;
		if (bpImage == null) {

			Ln.d("fc_error", "* * * Error: AwsUploadWorker.saveThumb() - error creating thumbnail!");

		} else {
			thumbPath = MediaUtil.getMediaPath(SCDownloadType.Thumb, fileName, true);
			BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(thumbPath));
			bpImage.compress(Bitmap.CompressFormat.PNG, 90, output);
			output.close();
			bpImage.recycle();
		}
		return thumbPath;
	}
	
	/**
	 * Empty hooks; run() calls them in the order they are declared, skipping the thumbnail ones
	 * when there is no thumbnail.
	 */
	protected void onPostCreateThumb(String key, String path) {}
	protected void onPostCreateOrigReguest(PutObjectRequest request, String key) {}
	protected void onPostCreateThumbRequst(PutObjectRequest request, String key) {}
	protected void onPostSubmitThumb(PutObjectRequest request, String key) {}
	
	protected void onPostSubmitFile(PutObjectRequest request, String key) {}
	protected void onFinishedUpload(PutObjectRequest request, String key) {}
	
	
	/**
	 * key is the value returned by createKey and fileName is the value it fills into its Out
	 * holder. run() derives the type from key and uses fileName for the request and the thumbnail
	 * name.
	 */
	public static class MediaKey {
		public String key;
		public String fileName;
		public MediaKey(String key, String fileName) {
			this.fileName = fileName;
			this.key = key;
		}
		
		public MediaKey() {}
	}
}
