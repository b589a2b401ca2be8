// Stand-in for the vendor's S3 storage: a tiny path-style S3 server on 127.0.0.1 (PUT stores the body).
package com.belmevia.sdk.thirdparty.amazon;

import com.belmevia.lib.androidlog.Ln;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects are kept in memory under "bucket/key" for the life of the process. A PUT answers 200 with the
 * ETag S3 gives: the hex MD5 of the body in quotes, which the AWS client compares with its own MD5.
 */
public class S3StandInServer implements HttpHandler {
	private static HttpServer _server;
	private static final Map<String, byte[]> _objects = new ConcurrentHashMap<String, byte[]>();

	/** Starts the server once on a free port of 127.0.0.1 and returns its endpoint URL. */
	public static synchronized String start() throws IOException {
		if (_server == null) {
			final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.createContext("/", new S3StandInServer());
			// Started from a daemon thread so its dispatcher thread (which serves the requests) is a
			// daemon too and never keeps the process alive.
			Thread starter = new Thread(new Runnable() {
				@Override
				public void run() {
					server.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			_server = server;
			Ln.d("fc_tmp", "S3StandInServer.start() - listening on port %d", server.getAddress().getPort());
		}
		return "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	/** The body stored under bucket/key, or null (what the server holds, for checks). */
	public static byte[] getObject(String bucket, String key) {
		return _objects.get(bucket + "/" + key);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			// Path style: /bucket/key, the key may hold further slashes.
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), "UTF-8");
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
			if (sha != null && sha.startsWith("STREAMING-")) {
				body = decodeAwsChunked(body);
			}
			if ("PUT".equals(method) && path.indexOf('/') > 0) {
				_objects.put(path, body);
				ex.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
				Ln.d("fc_tmp", "S3StandInServer.handle() - stored %s (%d bytes)", path, body.length);
				ex.sendResponseHeaders(200, -1);
			} else {
				byte[] err = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
						+ "<Message>No such key</Message></Error>").getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/xml");
				ex.sendResponseHeaders(404, err.length);
				OutputStream out = ex.getResponseBody();
				out.write(err);
				out.close();
			}
		} finally {
			ex.close();
		}
	}

	/** Body of an "aws-chunked" upload: chunks "<hex size>;chunk-signature=...\r\n<data>\r\n" up to size 0. */
	private static byte[] decodeAwsChunked(byte[] in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int pos = 0;
		while (true) {
			int eol = pos;
			while (in[eol] != '\r') {
				eol++;
			}
			String header = new String(in, pos, eol - pos);
			int size = Integer.parseInt(header.split(";")[0], 16);
			if (size == 0) {
				return out.toByteArray();
			}
			out.write(in, eol + 2, size);
			pos = eol + 2 + size + 2;
		}
	}

	private static String md5Hex(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
