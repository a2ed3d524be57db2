/*
 * Checks PicturePickDialog on a bare activity. It checks the button texts, and that the gallery
 * button closes the dialog and starts an ACTION_PICK for images whose content result is decoded
 * and passed to the listener. It checks that the camera button starts an image capture, where a
 * cancelled result adds nothing and the "data" extra reaches the listener. Finally, cancel only
 * closes the dialog. The listener collects every bitmap into got, so the order of entries records
 * the order of the answers.
 */
package com.norrinix.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrinix.fighterlib.R;
import com.share.yktong.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PicturePickDialogTest extends AppTest {

	@Test
	public void galleryOrCameraPictureReachesListener() {
		Activity acty = Robolectric.buildActivity(Activity.class).setup().get();
		List<Bitmap> got = new ArrayList<>();
		PicturePickDialog dialog = new PicturePickDialog(acty);
		dialog.setOnBitmapListener(got::add);
		dialog.show();
		assertEquals(List.of("选择", "拍照", "相册", "取消"), texts(dialog.getWindow().getDecorView()));

		// 相册: a picked image's content answers
		dialog.findViewById(R.id.picture_btn).performClick();
		assertFalse(dialog.isShowing());
		// The pick's requestCode is fed back unchanged below, so the dialog can match the result
		// to its own request.
		IntentForResult pick = shadowOf(acty).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves these PNG bytes for the URI, so decoding the pick
		// result yields the 30x20 bitmap.
		shadowOf(acty.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		dialog.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(30, got.get(0).getWidth());

		// 拍照: the camera's "data" thumbnail
		dialog.show();
		dialog.findViewById(R.id.camera_btn).performClick();
		IntentForResult camera = shadowOf(acty).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled result with a null intent must add nothing: the next assertion sees exactly
		// two bitmaps.
		dialog.onActivityResult(camera.requestCode, Activity.RESULT_CANCELED, null);
		dialog.onActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The first entry is the bitmap decoded from the gallery and the second is the camera's
		// extra, in the order the results arrived.
		assertEquals(List.of(got.get(0), photo), got);

		// 取消 only closes
		dialog.show();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		// null shows that cancel started no activity for result.
		assertNull(shadowOf(acty).getNextStartedActivityForResult());
	}
}
