/*
 * Binds each EnrollEntity to an enroll-list row that shows its name and makes the row's container
 * clickable. The holder keeps the row's position and entity in an ItemData tag on that container.
 * A single click listener reads the tag back and passes both to the ActionLisenter given to the
 * constructor.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.EnrollEntity;
import com.share.yktong.bean.ItemData;

public class EnrollAdapter extends ABaseAdapter<EnrollEntity> {
	private ActionLisenter<EnrollEntity> lisenter;
	public EnrollAdapter(Context context,ActionLisenter<EnrollEntity> lisenter) {
		super(context, R.layout.item_enroll_list);
		this.lisenter = lisenter;
	}

	@Override
	protected IViewHolder<EnrollEntity> getViewHolder() {
		return new IViewHolder<EnrollEntity>() {
			TextView textName;
			View vote;
			@Override
			public void createView(View v) {
				vote = v.findViewById(R.id.llay_enroll);
				textName = (TextView) v.findViewById(R.id.text_enroll_name);
			}

			@Override
			public void buildData(int position, EnrollEntity obj) {
				textName.setText(obj.getName());
				Object tag = vote.getTag();
				ItemData data;
				// A view that already carries a tag has its ItemData updated in place. The
				// listener therefore reports the entity and position bound last, not those from
				// the view's earlier use.
				if(tag == null){
					data = new ItemData(position, obj);
				}else{
					data = (ItemData) tag;
					data.obj = obj;
					data.position = position;
				}
				vote.setTag(data);
				vote.setOnClickListener(voteL);
			}
		};
	}
	
	private View.OnClickListener voteL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			EnrollEntity bean = (EnrollEntity) data.obj;
			lisenter.onAction(position,bean);
		}
	};

}
