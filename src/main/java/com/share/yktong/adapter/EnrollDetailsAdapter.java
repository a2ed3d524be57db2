/*
 * Shows each EnrollDetailsEntity as a row with its user name and a sign-in state label.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.EnrollDetailsEntity;

public class EnrollDetailsAdapter extends
		ABaseAdapter<EnrollDetailsEntity> {

	public EnrollDetailsAdapter(Context context) {
		super(context, R.layout.item_enroll_details);
	}

	@Override
	protected IViewHolder<EnrollDetailsEntity> getViewHolder() {
		return new IViewHolder<EnrollDetailsEntity>() {
			TextView textAccount;
			TextView textState;
			@Override
			public void createView(View v) {
				textAccount = (TextView) v.findViewById(R.id.text_account);
				textState  = (TextView) v.findViewById(R.id.text_state);
			}

			@Override
			public void buildData(int position, EnrollDetailsEntity obj) {
				textAccount.setText(obj.getUserName());
				// State 0 gives the not-signed-in text with no icon, and state 1 gives the
				// signed-in text with a right-hand icon. Any other value gives an empty label.
				// Every branch sets the drawable as well as the text, so a view rebound from a
				// state-1 entity never keeps its icon.
				switch (obj.getState()) {
				case 0:
					textState.setText("未签到");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
				case 1:
					textState.setText("已签到");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_state_affirm, 0);
					break;
				default:
					textState.setText("");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
				}
			}
		};
	}

}
