/*
 * Binds voter entries to rows that show a name, a time string and an avatar. ABaseSyncImageView
 * loads the avatar asynchronously from the entry's head value. The holder looks up its views once
 * in createView and fills them on each buildData.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.widgets.ABaseSyncImageView;
import com.share.yktong.R;
import com.share.yktong.bean.VoteUserEntity;

public class VoteUserAdapter extends ABaseAdapter<VoteUserEntity> {

	public VoteUserAdapter(Context context) {
		super(context, R.layout.item_vote_item_details);
	}

	@Override
	protected IViewHolder<VoteUserEntity> getViewHolder() {
		return new VoteUserHolder();
	}

	class VoteUserHolder implements IViewHolder<VoteUserEntity> {
		TextView textName;
		TextView textTime;
		ABaseSyncImageView imgHead;

		@Override
		public void createView(View v) {
			textName = (TextView) v.findViewById(R.id.text_name);
			textTime = (TextView) v.findViewById(R.id.text_time);
			imgHead = (ABaseSyncImageView) v.findViewById(R.id.img_head);
		}

		@Override
		public void buildData(int position, VoteUserEntity obj) {
			textName.setText(obj.getName());
			textTime.setText(obj.getTime());
			// The same head_card drawable is passed for both drawable arguments, so one image
			// stands in whenever the loaded head is not shown.
			imgHead.syncLoadImage(obj.getHead(), R.drawable.head_card,
					R.drawable.head_card);
		}

	}

}
