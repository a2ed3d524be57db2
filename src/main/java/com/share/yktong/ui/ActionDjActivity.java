/*
 * Redemption form for one winner entry. It shows the entry passed in the "data" extra, takes a
 * phone number, and sends the exchange request through ActionApi. DjCallback keeps a dialog up
 * while the request runs. On success it sets the entry's operStatus to 1 and returns the entry
 * with RESULT_OK, which is what AWinnerActivity swaps into its list.
 */
package com.share.yktong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;
import com.share.yktong.R;
import com.share.yktong.api.ActionApi;
import com.share.yktong.api.JSONObjectCallback;
import com.share.yktong.bean.ActionWinnerEntity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActionDjActivity extends ContentActivity {

	@ViewInject(id = R.id.text_wx_name)
	private TextView textWxName;
	
	@ViewInject(id = R.id.text_wxid)
	private TextView textWxId;
	
	@ViewInject(id = R.id.text_cjsj)
	private TextView textCjsj;
	
	@ViewInject(id = R.id.text_czjx)
	private TextView textCzjx;
	
	@ViewInject(id = R.id.text_djm)
	private TextView textDjm;
	
	@ViewInject(id = R.id.edit_phone)
	private EditText editPhone;
	
	private ActionWinnerEntity entity;
	
	private String funName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_dj);
	}
	
	@Override
	protected void initTitle(TitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.getBtnBack().setVisibility(View.VISIBLE);
		titleBar.getTextTitle().setText("中奖兑换");
		Intent data = getIntent();
		
		funName = data.getStringExtra("funName");
		
		// The entity must be present: the lines below call its getters with no null check.
		entity = (ActionWinnerEntity) data.getSerializableExtra("data");
		
		textWxName.setText(entity.getWxName());
		
		textWxId.setText(entity.getWxId());
		
		textCjsj.setText(entity.getCjsj());
		
		textCzjx.setText(entity.getCzjx());
		
		textDjm.setText(entity.getDjm());
	}
	
	/**
	 * Trimmed input that is empty stops with a toast; otherwise the request uses funName and
	 * entity, which are filled only in initTitle.
	 */
	public void onSubmit(View v){
		String tel = editPhone.getText().toString().trim();
		if(StringUtils.isEmpty(tel)){
			showToast("请输入电话号码!");
		}else{
			ActionApi.ActivityExchange(funName, entity.getId(), tel, callback);
		}
	} 
	
	/**
	 * One callback instance serves every submit.
	 */
	private DjCallback callback = new DjCallback();
	
	private class DjCallback extends JSONObjectCallback{

		@Override
		public void onStart() {
			super.onStart();
			mDialog.setMessage("兑奖");
			mDialog.show();
		}

		@Override
		public void requestSuccess(JSONObject json) {
			showToast("兑奖成功!");
			// The status is changed locally before the entity is returned; the caller reads it
			// back under the same "data" key.
			entity.setOperStatus(1);
			Intent data = new Intent();
			data.putExtra("data", entity);
			setResult(RESULT_OK, data);
			finish();
		}

		@Override
		public void onEnd() {
			mDialog.dismiss();
		}

		@Override
		public void requestError(String str) {
			showToast(str);
		} 
		
	}
}
