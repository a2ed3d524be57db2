/*
 * Lists prize winners with their wx name and id, cjsj, czjx and djm values and an awarded or
 * not-awarded status, and passes duijiang button taps to a DjListener. Binding refreshes an
 * ItemData tag on the button with the row's position and item. The shared click listener reads
 * that tag and calls onDj.
 */
package com.share.yktong.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.widgets.ABaseAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.yktong.R;
import com.share.yktong.bean.IActionWinnerBean;
import com.share.yktong.bean.ItemData;

public class ActionWinnerAdapter<T extends IActionWinnerBean> extends
		ABaseAdapter<T> {
	private DjListener djListener;
	/**
	 * Shared by all rows. It depends on the ItemData tag set in buildData to know which winner was
	 * tapped.
	 */
	private OnClickListener djL = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			djListener.onDj(data.position, (IActionWinnerBean) data.obj);
		}
	};

	public ActionWinnerAdapter(Context context, DjListener djListener) {
		super(context, R.layout.item_winner);
		this.djListener = djListener;
	}

	@Override
	protected IViewHolder<T> getViewHolder() {
		return new IViewHolder<T>() {
			TextView textWxName, textWxId, textCzjx, textCjsj, textSffj, textDjm;
			Button btnDj;

			@Override
			public void createView(View v) {
				textWxId = (TextView) v.findViewById(R.id.text_wxid);
				textWxName = (TextView) v.findViewById(R.id.text_wx_name);
				textCzjx = (TextView) v.findViewById(R.id.text_czjx);
				textCjsj = (TextView) v.findViewById(R.id.text_cjsj);
				textSffj = (TextView) v.findViewById(R.id.text_sffj);
				textDjm = (TextView) v.findViewById(R.id.text_djm);
				btnDj = (Button) v.findViewById(R.id.btn_duijiang);
			}

			@Override
			public void buildData(int position, T obj) {
				IActionWinnerBean bean = obj;
				textWxName.setText(bean.getWxName());
				textWxId.setText(bean.getWxId());
				textCjsj.setText(bean.getCjsj());
				textCzjx.setText(bean.getCzjx());
				textDjm.setText(bean.getDjm());
				// A recycled button already carries an ItemData, which is updated in place. A new
				// button gets one created here.
				ItemData data = (ItemData) btnDj.getTag();
				if (data == null) {
					data = new ItemData(position, obj);
				} else {
					data.obj = obj;
					data.position = position;
				}
				btnDj.setTag(data);
				// A row with isFj shows 已发奖 (awarded) and hides the button, keeping its space so
				// the row layout does not shift. Any other row shows 未发奖 (not awarded) and a
				// visible button wired to the shared listener.
				if (bean.isFj()) {
					textSffj.setText("已发奖");
					btnDj.setVisibility(View.INVISIBLE);
				} else {
					textSffj.setText("未发奖");
					btnDj.setVisibility(View.VISIBLE);
					btnDj.setOnClickListener(djL);
				}
			}

		};
	}

	/**
	 * Implemented by the list's owner to act on a duijiang tap, given the row position and the
	 * winner.
	 */
	public interface DjListener {
		void onDj(int position, IActionWinnerBean bean);
	}
}
