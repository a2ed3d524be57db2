/*
 * Binds a list of vote options to rows that show the option title, its vote count with a 票 suffix,
 * and a details button. Each row keeps an ItemData tag on its button. One shared click listener
 * reads that tag to report the clicked position and option to the DetailsLiener given at
 * construction.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.ItemData;
import com.share.yktong.bean.VoteResultEntity;

public class VoteResultAdapter extends ABaseAdapter<VoteResultEntity> {

	private DetailsLiener detailsLiener;

	public VoteResultAdapter(Context context, DetailsLiener detailsLiener) {
		super(context, R.layout.item_vote_result_vote_obj);
		this.detailsLiener = detailsLiener;
	}

	@Override
	protected IViewHolder<VoteResultEntity> getViewHolder() {
		return new VoteResultHolder();
	}

	class VoteResultHolder implements IViewHolder<VoteResultEntity> {
		TextView textTitle;
		TextView textCount;
		Button btnDetails;

		@Override
		public void createView(View v) {
			textTitle = (TextView) v.findViewById(R.id.text_vote_name);
			textCount = (TextView) v.findViewById(R.id.text_toupiao);
			btnDetails = (Button) v.findViewById(R.id.btn_details);
		}

		@Override
		public void buildData(final int position, final VoteResultEntity obj) {
			textTitle.setText(obj.getTitle());
			// The count is concatenated as text, so a count of 12 shows as "12票".
			textCount.setText(obj.getCount() + "票");
			// The tag is created once per button and then reused, so recycled rows allocate
			// nothing new here.
			ItemData data = (ItemData) btnDetails.getTag();
			if (data == null)
				data = new ItemData(position, obj);
			// a recycled row shows another option now
			data.position = position;
			data.obj = obj;
			// Options with zero votes hide the button with INVISIBLE rather than GONE, so the row
			// keeps its layout. For example, a count of 0 shows "0票" and no button.
			if (obj.getCount() == 0) {
				btnDetails.setVisibility(View.INVISIBLE);
			} else {
				btnDetails.setVisibility(View.VISIBLE);
			}
			btnDetails.setTag(data);
			btnDetails.setOnClickListener(detatisL);
		}

	}

	/**
	 * A single listener serves every row. It learns which option was clicked only from the tag
	 * that buildData set on the button.
	 */
	private View.OnClickListener detatisL = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			// The cast depends on buildData having stored a VoteResultEntity in data.obj.
			detailsLiener.onDetails(data.position,
					(VoteResultEntity) data.obj);
		}
	};

	public interface DetailsLiener {
		public void onDetails(int position, VoteResultEntity entity);
	}

}
