/*
 * setMovieResource decodes a raw resource into a Movie or, if that fails, into a still Bitmap,
 * then requests a new layout and a redraw. onMeasure sizes the view to whichever of the two is
 * set. onDraw either paints the still once or chooses the movie frame from the time elapsed since
 * the first draw and invalidates at once, so the drawing loops for as long as the view is drawn.
 */
package com.share.yktong.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource through android.graphics.Movie; where Movie cannot decode it (a host
 * without GIF movie support) the first frame is drawn as a still.
 */
public class GifMovieView extends View {

	private Movie mMovie;

	private long mMovieStart;

	private Bitmap mFrame;

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GifMovieView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Movie cannot draw on a hardware canvas
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Call on the UI thread: it requests layout and invalidates directly.
	 */
	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		mMovie = Movie.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		// At most one of mMovie and mFrame is non-null after this line; onMeasure and onDraw rely
		// on testing them in that order.
		mFrame = mMovie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
		// Resetting to 0 marks playback as not started, so a newly set resource begins at its
		// first frame on the next draw.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFrame != null) {
			setMeasuredDimension(mFrame.getWidth(), mFrame.getHeight());
		} else if (mMovie == null) {
			// With nothing decoded, the view falls back to the default measurement from the specs.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(mMovie.width(), mMovie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			if (mFrame != null)
				canvas.drawBitmap(mFrame, 0, 0, null);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// The first draw fixes the start time, so the animation starts when the view is first
		// shown rather than when it was created.
		if (mMovieStart == 0)
			mMovieStart = now;
		int duration = mMovie.duration();
		// A duration of 0 would make the modulo below divide by zero.
		if (duration == 0)
			duration = 1000;
		// Example: start 5000 ms, now 7300 ms, duration 1000 gives setTime(2300 % 1000 = 300), so
		// playback wraps around.
		mMovie.setTime((int) ((now - mMovieStart) % duration));
		mMovie.draw(canvas, 0, 0);
		// next frame
		invalidate();
	}
}
