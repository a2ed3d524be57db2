/*
 * Shows appointment details with up to five optional value lines, a time, a remark and a state,
 * and offers confirm and cancel buttons only while the entry awaits confirmation. Binding hides
 * each value line whose text is empty, sets the state label and icon from getState, and refreshes
 * a separate ItemData tag on each button. One click listener uses the tag and the button's id to
 * call onAffrim or onCancel on the AppointActionLisenter supplied at construction.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.IAppointDetailsBean;
import com.share.yktong.bean.ItemData;

public class AppointDetailsAdapter<T extends IAppointDetailsBean> extends
		ABaseAdapter<T> {
	private AppointActionLisenter lisenter;

	private OnClickListener btnL = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IAppointDetailsBean bean = (IAppointDetailsBean) data.obj;
			// The view id picks the callback, which lets both buttons share this listener. Clicks
			// from any other id are ignored.
			switch (v.getId()) {
			case R.id.btn_cancel:
				lisenter.onCancel(position, bean);
				break;
			case R.id.btn_affirm:
				lisenter.onAffrim(position, bean);
				break;

			default:
				break;
			}
		}
	};

	public AppointDetailsAdapter(Context context, AppointActionLisenter lisenter) {
		super(context, R.layout.item_appoint_details);
		this.lisenter = lisenter;
	}

	@Override
	protected IViewHolder<T> getViewHolder() {
		return new IViewHolder<T>() {
			TextView textVaule1, textVaule2, textVaule3, textVaule4,
					textVaule5, textTime, textRemark, textState;
			View v1, v2, v3, v4, v5;
			Button btnAffrim, btnCancel;

			@Override
			public void createView(View v) {
				textVaule1 = (TextView) v.findViewById(R.id.text_value1);
				textVaule2 = (TextView) v.findViewById(R.id.text_value2);
				textVaule3 = (TextView) v.findViewById(R.id.text_value3);
				textVaule4 = (TextView) v.findViewById(R.id.text_value4);
				textVaule5 = (TextView) v.findViewById(R.id.text_value5);

				v1 = v.findViewById(R.id.llay_value1);
				v2 = v.findViewById(R.id.llay_value2);
				v3 = v.findViewById(R.id.llay_value3);
				v4 = v.findViewById(R.id.llay_value4);
				v5 = v.findViewById(R.id.llay_value5);

				textTime = (TextView) v.findViewById(R.id.text_time);
				textRemark = (TextView) v.findViewById(R.id.text_remark);
				textState = (TextView) v.findViewById(R.id.text_state);
				btnAffrim = (Button) v.findViewById(R.id.btn_affirm);
				btnCancel = (Button) v.findViewById(R.id.btn_cancel);
			}

			@Override
			public void buildData(int position, T obj) {
				IAppointDetailsBean bean = obj;
				String value1 = bean.getValue1();
				// An empty value collapses its whole line with GONE, so later lines move up. The
				// same check repeats for values 2 to 5, and a recycled row is made visible again
				// when the value is present.
				if (StringUtils.isEmpty(value1)) {
					v1.setVisibility(View.GONE);
				} else {
					v1.setVisibility(View.VISIBLE);
					textVaule1.setText(value1);
				}
				String value2 = bean.getValue2();
				if (StringUtils.isEmpty(value2)) {
					v2.setVisibility(View.GONE);
				} else {
					v2.setVisibility(View.VISIBLE);
					textVaule2.setText(value2);
				}
				String value3 = bean.getValue3();
				if (StringUtils.isEmpty(value3)) {
					v3.setVisibility(View.GONE);
				} else {
					v3.setVisibility(View.VISIBLE);
					textVaule3.setText(value3);
				}

				String value4 = bean.getValue4();
				if (StringUtils.isEmpty(value4)) {
					v4.setVisibility(View.GONE);
				} else {
					v4.setVisibility(View.VISIBLE);
					textVaule4.setText(value4);
				}
				String value5 = bean.getValue5();
				if (StringUtils.isEmpty(value5)) {
					v5.setVisibility(View.GONE);
				} else {
					v5.setVisibility(View.VISIBLE);
					textVaule5.setText(value5);
				}
				textTime.setText(bean.getTime());
				textRemark.setText(bean.getRemark());

				// Every branch sets the text, the right-hand icon and both buttons, so a recycled
				// row never keeps an earlier state's icon or buttons. Switching on a null state
				// would throw NullPointerException.
				switch (bean.getState()) {
				// Only the awaiting-confirmation state (待确认) shows the two buttons, and it clears
				// any icon.
				case DQR: {
					textState.setText("待确认");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
					btnAffrim.setVisibility(View.VISIBLE);
					btnCancel.setVisibility(View.VISIBLE);
					break;
				}
				// Cancelled (已取消) shows the cancel icon on the right and hides both buttons while
				// keeping their space.
				case CANCEL: {
					textState.setText("已取消");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ico_state_cancel, 0);
					btnAffrim.setVisibility(View.INVISIBLE);
					btnCancel.setVisibility(View.INVISIBLE);
					break;
				}
				// Confirmed (已确认) shows the affirm icon on the right and hides both buttons.
				case YQR: {
					textState.setText("已确认");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ico_state_affirm, 0);
					btnAffrim.setVisibility(View.INVISIBLE);
					btnCancel.setVisibility(View.INVISIBLE);
					break;
				}
				// Any other state clears the label and icon and hides both buttons.
				default:
					textState.setText("");
					textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
					btnAffrim.setVisibility(View.INVISIBLE);
					btnCancel.setVisibility(View.INVISIBLE);
					break;
				}

				// Each button keeps its own ItemData, so the shared listener can read the position
				// and item from whichever button was clicked.
				ItemData data = (ItemData) btnAffrim.getTag();
				if (data == null) {
					data = new ItemData(position, obj);
				} else {
					data.position = position;
					data.obj = obj;
				}
				btnAffrim.setTag(data);

				data = (ItemData) btnCancel.getTag();
				if (data == null) {
					data = new ItemData(position, obj);
				} else {
					data.position = position;
					data.obj = obj;
				}
				btnCancel.setTag(data);

				btnAffrim.setOnClickListener(btnL);
				btnCancel.setOnClickListener(btnL);
			}

		};
	}

	/**
	 * Callbacks for the cancel and confirm buttons, each given the row position and item.
	 */
	public interface AppointActionLisenter {
		void onCancel(int position, IAppointDetailsBean bean);

		void onAffrim(int position, IAppointDetailsBean bean);
	}
}
