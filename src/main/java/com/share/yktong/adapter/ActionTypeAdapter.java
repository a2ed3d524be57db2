/*
 * Shows action types as rows with a background, an icon, a name and a description, and reports a
 * tap on a row's action area to the ActionLisenter given at construction. On each bind, the holder
 * stores the row's current position and item in an ItemData tag on that area. A single shared
 * click listener reads the tag back to tell the callback which item was tapped.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.IActionBean;
import com.share.yktong.bean.ItemData;

public class ActionTypeAdapter<T extends IActionBean> extends ABaseAdapter<T> {
	private ActionLisenter<IActionBean> actionLisenter;

	/**
	 * One listener serves every row. It relies on buildData having put an ItemData tag on the view
	 * before the view can be clicked.
	 */
	private OnClickListener actionL = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			actionLisenter.onAction(data.position, (IActionBean) data.obj);
		}
	};

	public ActionTypeAdapter(Context context,
			ActionLisenter<IActionBean> actionLisenter) {
		super(context, R.layout.item_action_type);
		this.actionLisenter = actionLisenter;
	}

	@Override
	protected IViewHolder<T> getViewHolder() {
		return new ActionHolder();
	}

	class ActionHolder implements IViewHolder<T> {
		View actionView;
		TextView textActionName, textActionDesc;
		ImageView imgIco;

		@Override
		public void createView(View v) {
			actionView = v.findViewById(R.id.llay_action);
			imgIco = (ImageView) v.findViewById(R.id.img_action_ico);
			textActionName = (TextView) v.findViewById(R.id.text_action_name);
			textActionDesc = (TextView) v.findViewById(R.id.text_action_desc);
		}

		@Override
		public void buildData(int position, T obj) {
			if (obj instanceof IActionBean) {
				IActionBean bean = obj;
				// Reusing the existing tag updates a recycled row in place rather than allocating
				// a new ItemData on every bind. Either way the tag ends up holding this position
				// and item.
				ItemData data = (ItemData) actionView.getTag();
				if (data == null) {
					data = new ItemData(position, obj);
				} else {
					data.obj = obj;
					data.position = position;
				}
				actionView.setBackgroundResource(bean.getBackgroupResId());
				// The tag is written back on every bind, so a freshly created ItemData is attached
				// before the listener is set.
				actionView.setTag(data);
				actionView.setOnClickListener(actionL);
				imgIco.setImageResource(bean.getIcoResId());
				textActionDesc.setText(bean.getActionDesc());
				textActionName.setText(bean.getActionName());
			}
		}

	}

}
