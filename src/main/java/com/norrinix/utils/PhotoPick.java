/*
 * Lets an Activity pick a picture from the gallery or take one with the camera, and hands it back
 * as a Bitmap through OnBitmapListener. The two starters launch the other app with REQUEST_LOCAL
 * or REQUEST_CAMERA; the Activity's onActivityResult must pass its arguments on to this class's
 * onActivityResult, which decodes the chosen image stream or takes the camera's "data" extra.
 */
package com.norrinix.utils;

import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Starts the gallery or the camera from the Activity and turns the answer into a Bitmap. The
 * Activity must forward its onActivityResult here.
 */
public class PhotoPick {

    public static final int REQUEST_LOCAL = 0x3a01;
    public static final int REQUEST_CAMERA = 0x3a02;

    private Activity mActivity;
    private OnBitmapListener mOnBitmapListener;

    public PhotoPick(Activity activity) {
	mActivity = activity;
    }

    public void setOnBitmapListener(OnBitmapListener onBitmapListener) {
	mOnBitmapListener = onBitmapListener;
    }

    /**
     * 从相册选择
     */
    public void getLocolPhoto() {
	Intent intent = new Intent(Intent.ACTION_PICK);
	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	mActivity.startActivityForResult(intent, REQUEST_LOCAL);
    }

    /**
     * 拍照, 结果是相机返回的"data"缩略图
     */
    public void getCameraPhoto() {
	mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Cancelled results, missing data and an unset listener all stop here; the listener is never
	// called with a null bitmap.
	if (resultCode != Activity.RESULT_OK || data == null || mOnBitmapListener == null) {
	    return;
	}
	Bitmap bitmap = null;
	if (requestCode == REQUEST_LOCAL && data.getData() != null) {
	    // try-with-resources closes the stream even when decoding fails; an unreadable image
	    // leaves bitmap null.
	    try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
		bitmap = BitmapFactory.decodeStream(in);
	    } catch (IOException e) {
		LogUtils.logE(this, e);
	    }
	} else if (requestCode == REQUEST_CAMERA) {
	    // Only the small image the camera puts in the "data" extra is used, since no output file
	    // is passed to the camera.
	    bitmap = data.getParcelableExtra("data");
	}
	if (bitmap != null) {
	    mOnBitmapListener.onBitmap(bitmap);
	}
    }

    public interface OnBitmapListener {
	void onBitmap(Bitmap bitmap);
    }

}
