package com.share.yktong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.norrinix.utils.ScreenUtils;
import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.ShareApp;

import java.util.List;

/**
 * Grid of face keys. Each string is used as a key into ShareApp.faceMap.
 */
public class EmojiAdapter extends ABaseAdapter<String> {

	public EmojiAdapter(Context context, List<String> emojis) {
		super(context, emojis, R.layout.item_emoji);
	}

	@Override
	protected IViewHolder<String> getViewHolder() {
		return new IViewHolder<String>() {
			ImageView imgEmoji;

			@Override
			public void createView(View v) {
				imgEmoji = (ImageView) v.findViewById(R.id.img_emoji);
			}

			@Override
			public void buildData(int position, String obj) {
				if (!StringUtils.isEmpty(obj)) {
					// Keys starting with "[smiley" are decoded and scaled to a 28dp square, then
					// centred without further scaling. For example, at density 2.0, the size is 56px.
					// Other keys set the resource directly.
					if (obj.startsWith("[smiley")) {
						int size = ScreenUtils.dip2px(getContext(), 28.0F);
						imgEmoji.setScaleType(ScaleType.CENTER);
						Bitmap bitmap = BitmapFactory.decodeResource(
								getContext().getResources(),
								ShareApp.faceMap.get(obj));
						imgEmoji.setImageBitmap(Bitmap.createScaledBitmap(
								bitmap, size, size, false));
					} else
						imgEmoji.setImageResource(ShareApp.faceMap.get(obj));
				}
			}
		};
	}
}
