/*
 * Fills item_action_list rows with an item's action name and, when the item is marked as duijiang,
 * its ticket count. ABaseAdapter drives the view holder: createView keeps references to the row's
 * views, and buildData writes one item into them.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.IActionListBean;

public class ActionListAdapter<T extends IActionListBean> extends ABaseAdapter<T> {

	public ActionListAdapter(Context context) {
		super(context, R.layout.item_action_list);
	}

	@Override
	protected IViewHolder<T> getViewHolder() {
		return new IViewHolder<T>() {
			TextView textNum, textName;
			View viewDuiJ;

			@Override
			public void createView(View v) {
				textName = (TextView) v.findViewById(R.id.text_action_name);
				textNum = (TextView) v.findViewById(R.id.text_num);
				viewDuiJ = v.findViewById(R.id.llay_duijiang);
			}

			@Override
			public void buildData(int position, T obj) {
				if (obj instanceof IActionListBean) {
					IActionListBean bean = obj;
					textName.setText(bean.getActionName());
					// Rows are recycled, so both branches set the visibility and the text.
					// Otherwise a reused row would keep the previous item's count.
					if (bean.isDuijiang()) {
						viewDuiJ.setVisibility(View.VISIBLE);
						// Appending an empty string turns the count into text, so 3 becomes "3".
						// setText never receives the number itself.
						textNum.setText(bean.getTicketCount() + "");
					} else {
						viewDuiJ.setVisibility(View.GONE);
						// Clearing the number matters even though its container is hidden, because
						// the same TextView may be shown again for a later item.
						textNum.setText("");
					}
				}

			}

		};
	}

}
