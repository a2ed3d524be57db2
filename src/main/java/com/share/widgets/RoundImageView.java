/*
 * Draws the loaded picture as a circle: onDraw turns the drawable into a bitmap, scales it to
 * cover the whole view, centres it and paints a circle of half the shorter side through a bitmap
 * shader. Loading is done by ABaseSyncImageView.
 */
package com.share.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Loads like ABaseSyncImageView and draws its picture cut to a circle (centre crop).
 */
public class RoundImageView extends ABaseSyncImageView {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Matrix mMatrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth();
		int h = getHeight();
		// Nothing is drawn before layout has given a size or before a drawable is set.
		if (drawable == null || w == 0 || h == 0)
			return;
		Bitmap bitmap = toBitmap(drawable, w, h);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// centre crop the bitmap into the view
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// Example: a 200x100 bitmap in a 100x100 view gives scale max(0.5, 1) = 1, and an x shift
		// of (100 - 200) / 2 = -50 keeps the middle in view.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		// The circle's radius is half the shorter side, so a non-square view shows a centred
		// circle with the rest left blank.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
	}

	private static Bitmap toBitmap(Drawable drawable, int w, int h) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as plain colours, are drawn at the view's
		// size.
		int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
		int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
		Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		return bitmap;
	}
}
