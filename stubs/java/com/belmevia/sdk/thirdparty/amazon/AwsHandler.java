// Stand-in for the vendor SDK's S3 helper: real AWS requests and client, aimed at a configurable endpoint.
package com.belmevia.sdk.thirdparty.amazon;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.util.Out;

import java.io.File;
import java.util.UUID;

/**
 * Object keys are plain file names ("thumb-" + name for thumbnails); the keys handed back to callers
 * (media keys, upload status keys) are the bucket's message-type prefix followed by the object key.
 * The endpoint is the system property {@link #ENDPOINT_PROPERTY}; without it the local
 * {@link S3StandInServer} is started and used. Path-style access, dummy credentials.
 */
public class AwsHandler {
	public static final String ENDPOINT_PROPERTY = "sc.s3.endpoint";
	private static final String THUMB_PREFIX = "thumb-";

	private static final AwsHandler _instance = new AwsHandler();
	private AmazonS3Client _s3client;

	public static AwsHandler instance() {
		return _instance;
	}

	/** True when an S3 client can be had; caller names who asks, for the log. */
	public static boolean isAvailable(String caller) {
		boolean ok = instance().getS3client() != null;
		if (!ok) {
			Ln.e("fc_error", "* * * Error: AwsHandler.isAvailable() - no S3 client for %s", caller);
		}
		return ok;
	}

	/**
	 * Returns the media key (type prefix + file name) and sets outFileName to the file name: the
	 * predefined key when given, else a new unique name keeping the file's extension.
	 */
	public static String createKey(String path, AwsBucket bucket, String predefinedKey, Out<String> outFileName, boolean thumb) {
		String name = predefinedKey;
		if (name == null) {
			int dot = path.lastIndexOf('.');
			name = UUID.randomUUID().toString() + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
		}
		if (thumb) {
			name = THUMB_PREFIX + name;
		}
		outFileName.value = name;
		return bucket.getType().getPrefix() + name;
	}

	/**
	 * A PutObjectRequest for the file at path, stored under name (or "thumb-" + name), or null when
	 * there is no such file. outKey receives the status key: type prefix + object key.
	 */
	public Object createPutRequest(String path, AwsBucket bucket, boolean thumb, String name, Out<String> outKey) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		String objectKey = thumb ? THUMB_PREFIX + name : name;
		outKey.value = bucket.getType().getPrefix() + objectKey;
		return new PutObjectRequest(bucket.getName(), objectKey, file);
	}

	public synchronized Object getS3client() {
		if (_s3client == null) {
			try {
				String endpoint = System.getProperty(ENDPOINT_PROPERTY);
				if (endpoint == null) {
					endpoint = S3StandInServer.start();
				}
				AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("local", "local"),
						Region.getRegion(Regions.US_EAST_1));
				client.setEndpoint(endpoint);
				client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
				_s3client = client;
				Ln.d("fc_tmp", "AwsHandler.getS3client() - endpoint: %s", endpoint);
			} catch (Exception e) {
				Ln.e("fc_error", "* * * Error: AwsHandler.getS3client() - %s", e);
			}
		}
		return _s3client;
	}
}
