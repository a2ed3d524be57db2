/*
 * Image view whose height follows its width, scaled by the auto_scale attribute.
 */
package com.norrinix.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

public class AutoClacImageView extends ABaseSyncImageView {
    
 	private float scale = 0.6f;

 	public AutoClacImageView(Context context) {
 		super(context);
 	}

 	public AutoClacImageView(Context context, AttributeSet attrs) {
 		super(context, attrs);
 		initAttrs(attrs);
 	}

 	public AutoClacImageView(Context context, AttributeSet attrs, int defStyle) {
 		super(context, attrs, defStyle);
 		initAttrs(attrs);
 	}

 	@SuppressLint("NewApi")
 	private void initAttrs(AttributeSet attrs) {
 		// Read with a null namespace and a default of 0.6; the one-argument constructor never
 		// calls this, so it keeps 0.6.
 		scale = attrs.getAttributeFloatValue(null, "auto_scale", 0.6f);
 		System.out.println("scale: " + scale);
 	}

 	@Override
 	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 		// Example: a width of 500 with a scale of 0.6 gives an exact height of 300; the width spec
 		// passes through unchanged.
 		int width = MeasureSpec.getSize(widthMeasureSpec);
 		int height = (int) (width * scale);
 		super.onMeasure(widthMeasureSpec,
 				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
 	}

 

}
