/*
 * Reads QR codes from the camera preview one frame at a time, and on the first successful read
 * sends the text with the "enrollId" extra to EnrollAPI.EnrollSignUp. onResume opens the camera
 * and, once the surface exists (at once or in surfaceCreated), startPreview posts RESTART_PREVIEW;
 * the main-thread handler then starts preview and autofocus and asks for one frame. onPreviewFrame
 * decodes that frame and posts DECODE_FAILED, which asks for the next frame, or DECODE_SUCCEEDED,
 * which ends the loop and signs up. onPause drops queued messages and releases the camera.
 */
package com.google.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.utils.Constants;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrinix.utils.StringUtils;
import com.share.yktong.BaseActivity;
import com.share.yktong.R;
import com.share.yktong.api.EnrollAPI;
import com.share.yktong.api.JsonCallback;

import java.io.IOException;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 扫一扫: decodes preview frames until a QR code is read, then signs its holder in through
 * EnrollAPI.EnrollSignUp, shows the answer and closes. Needs the extra "enrollId".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, Camera.AutoFocusCallback {

	@ViewInject(id = R.id.preview_view)
	private SurfaceView surfaceView;

	private Camera camera;

	/**
	 * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between starting
	 * preview now and waiting for the callback.
	 */
	private boolean hasSurface;

	private String enrollId;

	private final QRCodeReader reader = new QRCodeReader();

	/**
	 * Runs on the main looper, so every camera call in the scan loop happens on one thread; the
	 * null check drops messages that arrive after onPause released the camera.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (camera == null)
				return;
			switch (msg.what) {
			case Constants.RESTART_PREVIEW:
				camera.startPreview();
				camera.autoFocus(CaptureActivity.this);
				requestFrame();
				break;
			case Constants.DECODE_FAILED:
				requestFrame();
				break;
			// No new frame is requested here, so scanning stops; the sign-up's onEnd then closes
			// the screen.
			case Constants.DECODE_SUCCEEDED:
				signUp((String) msg.obj);
				break;
			case Constants.AUTO_FOCUS:
				camera.autoFocus(CaptureActivity.this);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		enrollId = getIntent().getStringExtra("enrollId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null camera closes the screen at once, before any callback or frame request is
		// registered.
		camera = Camera.open();
		if (camera == null) {
			showToast("无法打开摄像头!");
			finish();
			return;
		}
		// Registered before preview starts; the frame only arrives once the RESTART_PREVIEW
		// message has started preview.
		requestFrame();
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears queued RESTART_PREVIEW, AUTO_FOCUS and decode messages so none of them reach the
		// camera after it is released below.
		handler.removeCallbacksAndMessages(null);
		if (camera != null) {
			// Cleared before stopPreview and release so no frame reaches onPreviewFrame for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// When the surface never appeared, the callback added in onResume is removed; the next
		// onResume adds it again.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			showToast("无法打开摄像头!");
			finish();
			return;
		}
		// Preview start goes through the handler, so it runs after the current callback returns.
		handler.sendEmptyMessage(Constants.RESTART_PREVIEW);
	}

	/** 取下一帧 */
	private void requestFrame() {
		// A one-shot callback fires for a single frame only, so each frame must be requested
		// again, which keeps decoding to one frame at a time.
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (camera == null)
			return;
		// The whole frame at the current preview size is used as the crop, not mirrored.
		Camera.Size size = camera.getParameters().getPreviewSize();
		LuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Message msg;
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			msg = handler.obtainMessage(Constants.DECODE_SUCCEEDED, result.getText());
		} catch (ReaderException e) {
			msg = handler.obtainMessage(Constants.DECODE_FAILED);
		} finally {
			// Runs whether decoding worked or threw, so the shared reader keeps nothing from this
			// frame.
			reader.reset();
		}
		msg.sendToTarget();
	}

	@Override
	public void onAutoFocus(boolean success, Camera cam) {
		// Refocus is scheduled 1.5 s later whether focusing worked or not, so focusing repeats for
		// as long as scanning runs.
		handler.sendEmptyMessageDelayed(Constants.AUTO_FOCUS, 1500);
	}

	/** 签到 */
	private void signUp(String code) {
		EnrollAPI.EnrollSignUp(enrollId, code, new JsonCallback() {

			@Override
			public void onStart() {
				super.onStart();
				mDialog.setMessage("签到...");
				mDialog.show();
			}

			@Override
			public void requestSuccess(JSON json) {
				// A missing or blank "err" value counts as success.
				String msg = ((JSONObject) json).getString("err");
				showToast(StringUtils.isEmpty(msg) ? "签到成功!" : msg);
			}

			@Override
			public void requestError(String msg) {
				showToast(msg);
			}

			@Override
			public void onEnd() {
				mDialog.dismiss();
				// The screen closes after either answer, so one scan gives one sign-up attempt.
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			if (camera != null)
				startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
