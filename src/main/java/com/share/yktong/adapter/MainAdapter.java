/*
 * Binds each IMinItem to a button row that shows its icon and name, and greys the row out when the
 * item's isEnable returns false. Every bind wraps the position and item in a new ItemData and tags
 * it on the button. One shared listener reads the tag on click and forwards both to the
 * FunCallback passed to the constructor.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.IMinItem;
import com.share.yktong.bean.ItemData;

/**
 * T is bounded by IMinItem so the holder can read the icon, name, enable flag and background ids
 * from any item type.
 */
public class MainAdapter<T extends IMinItem> extends ABaseAdapter<T> {
	private FunCallback callback;

	public MainAdapter(Context context, FunCallback callback) {
		super(context, R.layout.item_main_button);
		this.callback = callback;
	}

	@Override
	protected IViewHolder<T> getViewHolder() {
		return new MainHolder();
	}

	/**
	 * One listener instance serves every row; it tells rows apart only by the ItemData tag on the
	 * clicked button.
	 */
	private ItemClick itemClick = new ItemClick();

	private class ItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IMinItem item = (IMinItem) data.obj;
			callback.onItemClick(position, item);
		}
	}

	private class MainHolder implements IViewHolder<T> {
		public Button btnItem;
		public ImageButton imgNext;
		public ImageButton imgTips;
		public TextView textContent;

		@Override
		public void createView(View v) {
			imgNext = (ImageButton) v.findViewById(R.id.btn_next);
			imgTips = (ImageButton) v.findViewById(R.id.img_btn_ico);
			textContent = (TextView) v.findViewById(R.id.text_content);
			btnItem = (Button) v.findViewById(R.id.btn_main);
		}

		@Override
		public void buildData(int position, T obj) {
			imgTips.setBackgroundResource(obj.getEnableBgResId());
			imgNext.setEnabled(true);
			textContent.setEnabled(true);
			btnItem.setEnabled(true);
			// Enabled items use getEnableBgResId and leave the button, arrow and text enabled.
			// Disabled items switch to getEnabledBgResId and disable all three controls.
			if (obj.isEnable()) {
				imgTips.setBackgroundResource(obj.getEnableBgResId());
				imgNext.setEnabled(true);
				textContent.setEnabled(true);
				btnItem.setEnabled(true);
			} else {
				imgTips.setBackgroundResource(obj.getEnabledBgResId());
				imgNext.setEnabled(false);
				btnItem.setEnabled(false);
				textContent.setEnabled(false);
			}
			imgTips.setImageResource(obj.getIcoId());
			textContent.setText(obj.getName());
			// A fresh ItemData on each bind means the button always reports the position and item
			// it was bound with last.
			ItemData data = new ItemData(position, obj);
			btnItem.setTag(data);
			btnItem.setOnClickListener(itemClick);
		}
	}

	/**
	 * Receives the tapped row's position and item; the item is passed as IMinItem, not as T.
	 */
	public interface FunCallback {
		void onItemClick(int position, IMinItem t);
	}
}
