/*
 * Builds a picture-source dialog from the dlg_head layout, whose camera, picture and cancel
 * buttons all route through onClick. Camera and picture each ask one PhotoPick, built from the
 * Activity passed in, to fetch a photo. Callers register a bitmap listener with
 * setOnBitmapListener and forward that activity's results through onActivityResult, and both reach
 * the same PhotoPick.
 */
package com.norrinix.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.fighterlib.R;
import com.norrinix.utils.PhotoPick;

public class PicturePickDialog extends BaseDialog implements
	 View.OnClickListener{
    private Button camera_btn,picture_btn;
    private PhotoPick mImgPick;
    private TextView textTile;

    public PicturePickDialog(Activity context) {
	super(context);
	setContentView(R.layout.dlg_head);
	// Created after setContentView, once per dialog; the listener, the forwarded results and both
	// pick actions all use this one instance.
	mImgPick = new PhotoPick(context);
    }

    
    @Override
    protected void initWidgets() {
	textTile = (TextView) findViewById(R.id.title);
	camera_btn = (Button) findViewById(R.id.camera_btn);
	picture_btn = (Button) findViewById(R.id.picture_btn);
	textTile.setText("选择");
    }

    @Override
    protected void initEvents() {
	camera_btn.setOnClickListener(this);
	picture_btn.setOnClickListener(this);
	findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected void onConfirm() {
    }

    public void setOnBitmapListener(PhotoPick.OnBitmapListener onBitmapListener) {
	mImgPick.setOnBitmapListener(onBitmapListener);
    }
    
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	mImgPick.onActivityResult(requestCode, resultCode, data);
    }
    
    
    private void  onPicture() {
	mImgPick.getLocolPhoto();
    }
    
    private void  onCamera() {
	mImgPick.getCameraPhoto();
    }

    /**
     * Needs initWidgets to have run first, since textTile is only assigned there; this replaces
     * the default title set there.
     */
    public void setTitleText(String title) {
	textTile.setText(title);
    }


    @Override
    public void onClick(View v) {
	// Each branch dismisses the dialog before acting, so it is already closed when PhotoPick is
	// asked for a photo.
	if (v.getId() == R.id.btn_cancel) {
	    dismiss();
	    onDismiss();
	} else if (v.getId() == R.id.picture_btn) {
	    dismiss();
	    onPicture();
	} else if (v.getId() == R.id.camera_btn) {
	    dismiss();
	    onCamera();
	}
    }
}
