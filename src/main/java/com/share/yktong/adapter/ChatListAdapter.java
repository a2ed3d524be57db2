/*
 * Lists chat contacts with an avatar, user name, last message time and unread count. ABaseAdapter
 * inflates the item_vkf rows, and this holder binds each ChatListEntity into them.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.widgets.ABaseSyncImageView;
import com.share.yktong.R;
import com.share.yktong.bean.ChatListEntity;

public class ChatListAdapter extends ABaseAdapter<ChatListEntity> {

	public ChatListAdapter(Context context) {
		super(context, R.layout.item_vkf);
	}

	@Override
	protected IViewHolder<ChatListEntity> getViewHolder() {
		return new IViewHolder<ChatListEntity>() {
			ABaseSyncImageView imgHead;
			TextView textName, textLastTime, textNum, textMians;

			@Override
			public void createView(View v) {
				imgHead = (ABaseSyncImageView) v.findViewById(R.id.img_head);
				textName = (TextView) v.findViewById(R.id.text_name);
				textLastTime = (TextView) v.findViewById(R.id.text_time);
				textNum = (TextView) v.findViewById(R.id.text_num);
				textMians = (TextView) v.findViewById(R.id.text_mians);
			}

			@Override
			public void buildData(int position, ChatListEntity obj) {
				// Without a head photo the default head_card is shown. Otherwise the photo is
				// loaded through syncLoadImage with head_card as both fallbacks.
				if (StringUtils.isEmpty(obj.getHeadPhoto())) {
					imgHead.setImageResource(R.drawable.head_card);
				} else {
					imgHead.syncLoadImage(obj.getHeadPhoto(),
							R.drawable.head_card, R.drawable.head_card);
				}
				// Both badge views are hidden first and shown only when the unread count is
				// positive, so a recycled row never keeps an old badge. A count of zero or below
				// leaves them hidden.
				textMians.setVisibility(View.INVISIBLE);
				textNum.setVisibility(View.INVISIBLE);
				if (obj.getNoReadNum() > 0) {
					textMians.setVisibility(View.VISIBLE);
					textNum.setVisibility(View.VISIBLE);
					// Appending an empty string turns the count into text, so 5 becomes "5".
					// setText never receives the number itself.
					textNum.setText(obj.getNoReadNum() + "");
				}
				textLastTime.setText(obj.getLastTime());
				textName.setText(obj.getUserName());
			}

		};
	}

}
