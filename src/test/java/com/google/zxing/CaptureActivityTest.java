/*
 * Drives the QR scanner under Robolectric. The test opens an enrolment, starts the scanner, fires
 * surfaceCreated on the fake preview holder so the camera begins previewing, and then feeds
 * preview frames through the shadow camera's callback. A blank frame must leave the scanner open
 * with no toast. A frame carrying a code the stub server does not know must finish the scanner and
 * show the server's message. frame draws the code into the luminance plane of an NV21 buffer, and
 * camera reaches the scanner's private camera field by reflection.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.share.yktong.AppTest;
import com.share.yktong.R;
import com.share.yktong.ui.EnrollDetailsActivity;
import com.share.yktong.ui.EnrollTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The scanner: frames are decoded until a QR code is read, whose holder is signed in. */
public class CaptureActivityTest extends AppTest {

	/** An NV21 preview frame (640x480, the shadow camera's size) showing code as a QR code; null: none. */
	static byte[] frame(String code) throws WriterException {
		// NV21 stores width*height luminance bytes followed by half as many interleaved chroma
		// bytes: 640*480*3/2 = 460800.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// Filling with 0xff makes the luminance white, so only the code's dark modules stand out.
		Arrays.fill(nv21, (byte) 0xff);
		if (code != null) {
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < 400; y++)
				for (int x = 0; x < 400; x++)
					if (m.get(x, y))
						nv21[(y + 40) * 640 + x + 120] = 0;
		}
		return nv21;
	}

	static ShadowCamera camera(CaptureActivity capture) throws Exception {
		// Reflection ties this test to the field name camera in CaptureActivity; renaming that
		// field breaks the test here.
		Field f = CaptureActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		return shadowOf((Camera) f.get(capture));
	}

	/** Feeds the camera the scanner opened a frame through the preview callback it registered. */
	public static void scan(CaptureActivity capture, String code) throws Exception {
		camera(capture).invokePreviewCallback(frame(code));
		// Idling the main looper runs whatever the preview callback posted before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void unknownCodeShowsServerMessage() throws Exception {
		EnrollDetailsActivity details = EnrollTest.openEnrolment();
		details.onShaomiao(null);
		CaptureActivity capture = next(CaptureActivity.class);
		// the device creates the preview surface
		FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		ShadowLooper.idleMainLooper();
		assertTrue(camera(capture).isPreviewing());
		// null produces an all-white frame with no code, so nothing is decoded.
		scan(capture, null);
		assertFalse(capture.isFinishing());
		assertNull(toast());
		scan(capture, "QR2001");
		// The server's answer arrives asynchronously, so the looper is run until the scanner
		// finishes.
		waitFor(capture::isFinishing);
		assertEquals("无效的二维码，没有该报名记录!", toast());
	}
}
