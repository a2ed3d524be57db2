/*
 * Builds a composite control in which a styled single-line button sits under a small down-arrow
 * image pinned to the frame's bottom-right corner. Text and click listeners are passed on to the
 * inner button, so callers can use the frame as one button.
 */
package com.share.yktong.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.share.yktong.R;

public class DownPullButton extends FrameLayout {
	
	private Button mButton;
	private ImageView mImage;
	

	public DownPullButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DownPullButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DownPullButton(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Each constructor calls this once, so every creation path gets the same two children.
	 */
	private void init(){
		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mButton = new Button(getContext());
		mButton.setBackgroundResource(R.drawable.btn_title_right_style);
		mButton.setTextColor(getResources().getColor(R.color.white));
		mButton.setTextSize(14f);
		mButton.setSingleLine(true);
		
		mImage = new ImageView(getContext());
		mImage.setImageResource(R.drawable.btn_down_pull);
		layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
		mImage.setLayoutParams(layoutParams);
		// FrameLayout draws later children on top, so adding the image second keeps it visible
		// over the button.
		addView(mButton);
		addView(mImage);
	}
	
	public void setText(CharSequence str){
		mButton.setText(str);
	}
	

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is set on the inner button, not on this frame.
		mButton.setOnClickListener(l);
	}
}
