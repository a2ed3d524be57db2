/*
 * Wraps Universal Image Loader in a lazily created single instance that loads a URL into an
 * ImageView with given placeholder and failure images, memory and disk caching, and a fade-in once
 * loaded. setImageUrl rebuilds the options from one shared builder on every call and stores them.
 * As a result, getDisplayImageOptions returns the options of the latest call, or null before any
 * call. ImageLoader.getInstance() must have been initialized before setImageUrl runs.
 */
package com.share.yktong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtils {

	private static ImageLoaderUtils loader = null;
	private DisplayImageOptions.Builder opBuilder = new DisplayImageOptions.Builder();
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animate = new AnimateFirstDisplayListener();

	private ImageLoaderUtils() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ImageLoaderUtils getMyImageLoader() {
		if (loader == null) {
			loader = new ImageLoaderUtils();
		}
		return loader;
	}

	public DisplayImageOptions getDisplayImageOptions() {

		return options;
	}

	public AnimateFirstDisplayListener getAnimateFirstDisplayListener() {

		// Returns a new listener on each call, separate from the animate field that setImageUrl
		// uses.
		return new AnimateFirstDisplayListener();
	}

	public void setImageUrl(String url, Context context, ImageView image, int defent, int errid) {
		// The shared builder keeps earlier settings, and each call overwrites the stub and failure
		// images before building.
		opBuilder.showStubImage(defent).showImageOnFail(errid).cacheInMemory().cacheOnDisc();
		options = opBuilder.build();
		ImageLoader.getInstance().displayImage(url, image, options, animate);
	}

	public void clearCache() {
		ImageLoader.getInstance().clearDiscCache();
	}

	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// 500 is the fade-in duration in milliseconds, and the fade is skipped when no
				// bitmap arrived.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
			}
		}
	}
}
