// Stand-in for afinal's FinalHttp: form POST over HttpURLConnection on a worker thread,
// callbacks on the main thread.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalHttp {
	private static final int TIMEOUT = 15000;
	// daemon workers: a pending request never keeps the process alive
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Only a form POST exists here, with a fixed 15-second timeout. afinal's FinalHttp also offers
	 * get and download requests and configTimeout.
	 */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			handler.post(new Runnable() {
				public void run() {
					callBack.onStart();
				}
			});
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					final String body = send(url, params);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(body);
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, e.getMessage() == null ? e.toString() : e.getMessage());
						}
					});
				}
			}
		});
	}

	private static String send(String url, AjaxParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] form = (params == null ? "" : params.toFormString()).getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(form.length);
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				// callers read the status from the end of the message
				throw new HttpStatusException("HTTP error " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** a non-2xx answer; its message ends with the status code */
	public static class HttpStatusException extends IOException {
		public HttpStatusException(String msg) {
			super(msg);
		}
	}
}
