/*
 * Shows the records of one enrollment, whose id and title come from the launching intent, with a
 * title-bar drop-down that filters them by status. Every filter choice, including the first load,
 * goes through requestData with a status code: "10" for all, "1" and "0" for the other two radio
 * buttons. All requests share the callBack field, which drives the dialog and passes the returned
 * list to the adapter. The popup's checked radio button also sets the drop-down label.
 */
package com.share.yktong.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norrinix.utils.ScreenUtils;
import com.share.yktong.R;
import com.share.yktong.adapter.EnrollDetailsAdapter;
import com.share.yktong.api.EnrollAPI;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.bean.EnrollDetailsEntity;
import com.share.yktong.dialog.BasePopuwindow;
import com.share.yktong.utils.ActyJump;
import com.share.yktong.widgets.DownPullButton;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class EnrollDetailsActivity extends ContentActivity {

	private EnrollDetailsAdapter mAdapter;
	@ViewInject(id = R.id.listView)
	private ListView listView;
	private EnrollPopupwindow popupwindow;
	private String title;
	private DownPullButton downPullButton;
	private String enrollId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_enroll_details);
		mAdapter=new EnrollDetailsAdapter(this);
		listView.setAdapter(mAdapter);
		popupwindow=new EnrollPopupwindow(this);
		// downPullButton is assigned in initTitle, so initTitle must already have run by this
		// line. The label starts as whichever radio button the popup layout checks by default, or
		// empty if none is checked.
		downPullButton.setText(popupwindow.getSelectText());
		// Must be read before loadData, because requestData passes enrollId to the API.
		enrollId=getIntent().getStringExtra("enrollId");
		loadData();
	}

	private void loadData() {
		onAll();
	}
	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		title=getIntent().getStringExtra("title");
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText(title);
		downPullButton=titleBar.getDownPullButton();
		downPullButton.setVisibility(View.VISIBLE);
		downPullButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.show(v);
			}
		});
	}


	private class EnrollPopupwindow extends BasePopuwindow implements
			CompoundButton.OnCheckedChangeListener {
		private Rect mRect = new Rect();
		private final int[] mLocation = new int[2];
		private int popupGravity = Gravity.NO_GRAVITY;
		private int mScreenWidth;
		private RadioButton rbAll,rbYqr,rbDqr;
		public EnrollPopupwindow(Context context) {
			super(context);
			mScreenWidth = ScreenUtils.getScreenWidth(context); 
			View view=getLayoutInflater().inflate(R.layout.popupwidow_enroll, null);
			setContentView(view);
			rbAll=(RadioButton) view.findViewById(R.id.rb_all);
			rbYqr=(RadioButton) view.findViewById(R.id.rb_yqr);
			rbDqr=(RadioButton) view.findViewById(R.id.rb_dqr);
			rbAll.setOnCheckedChangeListener(this);
			rbYqr.setOnCheckedChangeListener(this);
			rbDqr.setOnCheckedChangeListener(this);
		}
		
		public String getSelectText(){
			// Checks the buttons in the order all, rbYqr, rbDqr and returns the first checked
			// one's text, or "" when none is checked.
			return rbAll.isChecked()?rbAll.getText().toString():rbYqr.isChecked()?rbYqr.getText().toString():rbDqr.isChecked()?rbDqr.getText().toString():"";
		}
		
		/**
		 * Places the popup from the anchor's screen rectangle, extended 5dp below the anchor. For
		 * example, on a 1080px-wide screen at 3x density with the anchor's left edge at 600, x =
		 * 1080 - 300 - 30 = 750, and y is the anchor's bottom plus 15px.
		 */
		public void show(View view){
			view.getLocationOnScreen(mLocation);
	        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
	                mLocation[1] + view.getHeight()+ScreenUtils.dip2px(acty, 5f));
			showAtLocation(view, popupGravity,mScreenWidth-mRect.left/2-ScreenUtils.dip2px(acty,10f), mRect.bottom);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking a button also calls this listener, so only the newly checked button
			// starts a request and updates the label.
			if(isChecked){
				switch (buttonView.getId()) {
				case R.id.rb_all:
					onAll();
					break;
				case R.id.rb_yqr:
					onYqd();
					break;
				case R.id.rb_dqr:
					onWqd();
					break;

				default:
					break;
				}
				dismiss();
				downPullButton.setText(buttonView.getText().toString());
			}
		}
		
	}
	
	
	
	private void onAll() {
		requestData("10");
	}
	private void onYqd() {
		requestData("1");
	}
	
	private void onWqd() {
		requestData("0");
	}
	
	private void requestData(String staturs){
		EnrollAPI.EnrollRecordList(enrollId,staturs, callBack);
	}
	
	/**
	 * This field initializer runs when the activity is constructed, so it exists before onCreate
	 * first calls requestData. mAdapter is read only when a response arrives.
	 */
	private JsonArrayCallback<EnrollDetailsEntity> callBack=new JsonArrayCallback<EnrollDetailsEntity>(EnrollDetailsEntity.class) {

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("加载...");
			mDialog.show();
		}

		@Override
		public void requestError(String message) {
			showToast(message);
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		protected void requestList(int pageCount,
				List<EnrollDetailsEntity> list) {
			mAdapter.addList(list);
			listView.setAdapter(mAdapter);
		}
	};
	
	/**
	 * Public with a single View parameter, so a layout can bind it as a click handler. It passes
	 * the current enrollId on.
	 */
	public void onShaomiao(View v){
		ActyJump.startCaptureActivity(acty, enrollId);
	}
}
