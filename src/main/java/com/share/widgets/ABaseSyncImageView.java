/*
 * ImageView that loads remote images through SyncLoadImage: each call prints the URL, then hands
 * it to setImageUrl on ImageLoaderUtils.getMyImageLoader, together with the view's context, the
 * view itself and the empty and error resource ids.
 */
package com.share.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.utils.IContants;
import com.norrinix.widgets.SyncLoadImage;
import com.share.yktong.utils.ImageLoaderUtils;

/**
 * Same as the com.norrinix.widgets class of the same name; the app's layouts and adapters use
 * this one.
 */
public class ABaseSyncImageView extends ImageView implements SyncLoadImage, IContants {

    /**
     * The three constructors only forward to ImageView, so the view can be built in code or
     * inflated from XML.
     */
    @SuppressLint("NewApi")
    public ABaseSyncImageView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public ABaseSyncImageView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ABaseSyncImageView(Context context) {
	super(context);
    }
	
	

    @Override
    public void syncLoadImage(String url, int emptyImg, int imgError) {
	System.out.println("加载图片地址:\n" + url);
	ImageLoaderUtils.getMyImageLoader().setImageUrl(url, getContext(), this, emptyImg, imgError);
    }

	
	
}
