/*
 * Shows the users who booked one appointment, identified by the "appointId" intent extra, and lets
 * staff filter them by status and confirm or cancel each booking. A title-bar drop-down opens
 * AppointPopupwindow; checking one of its radio buttons calls requestData with a status code,
 * which stores it in staturs and asks AppointAPI for the list; callBack then appends the result to
 * mAdapter. The adapter reports row actions back through onAffrim and onCancel, which ask for
 * confirmation and then send the order request. On success, AffrimCallback or CancelCallback
 * changes that entity's status in place and redraws the list instead of reloading it. Every
 * request shares the activity's mDialog as a progress indicator.
 */
package com.share.yktong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.norrinix.utils.ScreenUtils;
import com.share.yktong.R;
import com.share.yktong.adapter.AppointDetailsAdapter;
import com.share.yktong.api.AppointAPI;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.api.JsonCallback;
import com.share.yktong.bean.AppointDetailsEntity;
import com.share.yktong.bean.IAppointDetailsBean;
import com.share.yktong.dialog.AlertDialogFactory;
import com.share.yktong.dialog.BasePopuwindow;
import com.share.yktong.widgets.DownPullButton;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AppointDetailsActivity extends ContentActivity implements
		AppointDetailsAdapter.AppointActionLisenter {
	@ViewInject(id = R.id.listView)
	private ListView listView;
	private DownPullButton downPullButton;

	private AppointDetailsAdapter<AppointDetailsEntity> mAdapter;
	private AppointPopupwindow popupwindow;
	private String appointId;
	// The status last requested, which the filter button shows; "10" is 全部.
	private String staturs = "10";
	/**
	 * Shared by every list request: it shows the progress dialog on start, toasts server errors,
	 * hides the dialog at the end and appends each returned page to mAdapter.
	 */
	private JsonArrayCallback<AppointDetailsEntity> callBack = new JsonArrayCallback<AppointDetailsEntity>(
			AppointDetailsEntity.class) {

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
				List<AppointDetailsEntity> list) {
			// Appends to the items already in the adapter; nothing here clears it first.
			mAdapter.addList(list);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_appoint_details);
		mAdapter = new AppointDetailsAdapter<AppointDetailsEntity>(this, this);
		listView.setAdapter(mAdapter);
		// Built after setContentView, and the title-bar click listener reads popupwindow only when
		// clicked, so it is set before it is ever used.
		popupwindow = new AppointPopupwindow(this);
		downPullButton.setText(popupwindow.getSelectText());
		appointId = getIntent().getStringExtra("appointId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen with the last chosen status, so the list is requested
		// again after coming back from another screen.
		loadData();
	}

	private void loadData() {
		requestData(staturs);
	}

	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("预约用户列表");

		downPullButton = titleBar.getDownPullButton();

		downPullButton.setVisibility(View.VISIBLE);
		downPullButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow.show(v);
			}
		});
	}

	/**
	 * Status codes sent to the server: "10" all, "1" the value AffrimCallback writes, "0", and
	 * "-1" the value CancelCallback writes.
	 */
	private void onAll() {
		requestData("10");
	}

	private void onYqr() {
		requestData("1");
	}

	private void onDqr() {
		requestData("0");
	}

	private void onYqx() {
		requestData("-1");
	}

	/**
	 * Saving the code in the field lets loadData repeat the same filter on the next onResume.
	 */
	private void requestData(String staturs) {
		this.staturs = staturs;
		AppointAPI.AppointOrderList(appointId, staturs, callBack);
	}

	private class AppointPopupwindow extends BasePopuwindow implements
			CompoundButton.OnCheckedChangeListener {
		private int mScreenWidth;
		private Rect mRect = new Rect();// 矩形
		private final int[] mLocation = new int[2];
		private int popupGravity = Gravity.NO_GRAVITY;
		private RadioButton rbAll;
		private RadioButton rbYqr;
		private RadioButton rbDqr;
		private RadioButton rbYqx;

		public AppointPopupwindow(Context context) {
			super(context);
			mScreenWidth = ScreenUtils.getScreenWidth(context);
			View view = getLayoutInflater().inflate(
					R.layout.popupwidow_appoint, null);
			setContentView(view);
			rbAll = (RadioButton) view.findViewById(R.id.rb_all);
			rbYqr = (RadioButton) view.findViewById(R.id.rb_yqr);
			rbDqr = (RadioButton) view.findViewById(R.id.rb_dqr);
			rbYqx = (RadioButton) view.findViewById(R.id.rb_yqx);
			rbAll.setOnCheckedChangeListener(this);
			rbYqr.setOnCheckedChangeListener(this);
			rbDqr.setOnCheckedChangeListener(this);
			rbYqx.setOnCheckedChangeListener(this);
		}

		/**
		 * Returns the label of the first checked button in the order all, yqr, dqr, yqx, or ""
		 * when none is checked.
		 */
		public String getSelectText() {
			return rbAll.isChecked() ? rbAll.getText().toString() : rbYqr
					.isChecked() ? rbYqr.getText().toString() : rbDqr
					.isChecked() ? rbDqr.getText().toString() : rbYqx
					.isChecked() ? rbYqx.getText().toString() : "";

		}

		/**
		 * The anchor rectangle is the view's on-screen bounds with 5 dp added below. The popup's x
		 * is screen width minus half the anchor's left minus 10 dp. For example, with width 1080,
		 * left 800 and dip2px(acty, 10) giving 30, x is 1080 - 400 - 30 = 650, and y is the
		 * rectangle's bottom.
		 */
		public void show(View view) {
			view.getLocationOnScreen(mLocation);// 获取控件在屏幕中左上角的坐标
			mRect.set(mLocation[0], mLocation[1], mLocation[0]
					+ view.getWidth(),
					mLocation[1] + view.getHeight()
							+ ScreenUtils.dip2px(acty, 5));// 获取该控件在屏幕中的响应区域
			showAtLocation(view, popupGravity, mScreenWidth - mRect.left / 2
					- ScreenUtils.dip2px(acty, 10), mRect.bottom);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking a button also fires this listener with isChecked false. Those calls are
			// ignored, so one selection sends exactly one request.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.rb_all:
					onAll();
					break;

				case R.id.rb_yqr:
					onYqr();
					break;

				case R.id.rb_dqr:
					onDqr();
					break;

				case R.id.rb_yqx:
					onYqx();
					break;

				default:
					break;
				}
				dismiss();
				// The drop-down shows the chosen button's label, matching getSelectText.
				downPullButton.setText(buttonView.getText().toString());
			}
		}

	}

	@Override
	public void onAffrim(int position, final IAppointDetailsBean bean) {
		AlertDialogFactory.getAlertDialog(acty, "确认预约!",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The cast holds because this adapter is typed to AppointDetailsEntity.
						// The same object is then updated in place on success.
						AppointAPI.OrderConfirm(bean.getId(),
								new AffrimCallback((AppointDetailsEntity) bean));
					}
				}).show();

	}

	/**
	 * Base for the row-action callbacks: it shows msg in the shared progress dialog while the
	 * request runs and toasts any error. Subclasses only supply requestSuccess.
	 */
	private abstract class ActionCallback extends JsonCallback {
		private String msg;

		public ActionCallback(String msg) {
			this.msg = msg;
		}

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage(msg);
			mDialog.show();
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		public void requestError(String message) {
			showToast(message);
		}
	}

	private class AffrimCallback extends ActionCallback {
		private AppointDetailsEntity entity;

		public AffrimCallback(AppointDetailsEntity entity) {
			super("确认预约");
			this.entity = entity;
		}

		@Override
		public void requestSuccess(JSON json) {
			// Changes only the local copy and redraws, so the row shows the new status without a
			// reload. It stays in the list even if the current filter excludes that status.
			entity.setStatus(1);
			showToast("预约成功!");
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCancel(int position, final IAppointDetailsBean bean) {
		AlertDialogFactory.getAlertDialog(acty, "取消预约!",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AppointAPI.OrderCancel(bean.getId(),
								new CancelCallback((AppointDetailsEntity) bean));
					}
				}).show();
	}

	private class CancelCallback extends ActionCallback {
		private AppointDetailsEntity entity;

		public CancelCallback(AppointDetailsEntity entity) {
			super("取消预约");
			this.entity = entity;
		}

		@Override
		public void requestSuccess(JSON json) {
			entity.setStatus(-1);
			showToast("取消成功!");
			mAdapter.notifyDataSetChanged();
		}

	}
}
