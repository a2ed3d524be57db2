/*
 * Adapts a mixed list of message-board rows: head info, message content, replies and one reply
 * editor. Each row's layout comes from the bean's getResId, and its holder from getType. Button
 * taps travel through ItemData tags to four shared listeners, then on to the MessageLisenter set
 * with setOnMessageLisenter. SimpleMessageListenter edits the adapter's datas list directly. It
 * moves a single shared editor row beneath the tapped message, swaps the editor for a new reply
 * after a successful submit, and asks for confirmation before auditing.
 */
package com.share.yktong.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;
import com.norrinix.widgets.AAdapter;
import com.norrinix.widgets.IViewHolder;
import com.share.widgets.RoundImageView;
import com.share.yktong.BaseActivity;
import com.share.yktong.R;
import com.share.yktong.api.AResultCallback;
import com.share.yktong.api.MessageApi;
import com.share.yktong.bean.AMessageContent;
import com.share.yktong.bean.IMessageBean;
import com.share.yktong.bean.ItemData;
import com.share.yktong.bean.MessageContentEntity;
import com.share.yktong.bean.MessageItemHeadEntity;
import com.share.yktong.bean.MessageRepayEditEntity;
import com.share.yktong.bean.MessageRepayEntity;

import java.util.List;

/**
 * 留言适配器
 */
public class MessageAdapter extends AAdapter<IMessageBean> {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The click listeners call this directly, so it must be set before any row button is tapped.
	 */
	private MessageLisenter messageLisenter;
	/**
	 * Taken from getList once in the constructor; isEmpty, getItemViewType and
	 * SimpleMessageListenter all work through this reference.
	 */
	List<IMessageBean> datas;

	public MessageAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		datas = getList();
	}

	/**
	 * A ready-made MessageLisenter tied to a BaseActivity. It uses the activity's progress dialog
	 * and toasts, and it rearranges the adapter's rows itself.
	 */
	public static class SimpleMessageListenter implements MessageLisenter {
		/**
		 * A single editor bean reused for whichever message is being answered. onRepay moves this
		 * same object instead of adding a second one.
		 */
		MessageRepayEditEntity repayEditEntity = new MessageRepayEditEntity();
		BaseActivity acty;
		MessageAdapter adapter;
		private AlertDialog mDialog;
		/**
		 * Set by onAudit(position, bean) just before the dialog opens, and read by onAudit() once
		 * the user confirms.
		 */
		private IMessageBean auditBean;

		public SimpleMessageListenter(BaseActivity acty, MessageAdapter adapter) {
			this.acty = acty;
			this.adapter = adapter;
			// The confirmation dialog is built once here and reused for every audit.
			AlertDialog.Builder builder = new AlertDialog.Builder(acty);
			builder.setTitle("提示");
			builder.setMessage("确认审核!");
			builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// This negative button carries the confirm label: it closes the dialog and then starts
			// the audit request.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					onAudit();
				}
			});
			mDialog = builder.create();
		}

		/**
		 * Casts the pending bean to AMessageContent, sends its id, and hands the same bean to
		 * AuditCallback so it can be updated on success.
		 */
		final void onAudit() {
			AMessageContent bean = (AMessageContent) auditBean;
			MessageApi.auditMsg(bean.getId(), new AuditCallback(bean));
		}

		@Override
		public void onAudit(int position, IMessageBean bean) {
			auditBean = bean;
			mDialog.show();
		}

		@Override
		public void onRepay(int position, IMessageBean bean) {
			// Points the editor at the tapped message, so a later submit replies to that message's
			// id.
			repayEditEntity.setMessageContent(((AMessageContent) bean));
			if (adapter.datas.contains(repayEditEntity)) {
				// A second reply tap on a message whose editor sits directly below it closes the
				// editor. For example, message at 3 and editor at 4 leads to onCancelRepay.
				if (position + 1 == adapter.datas.indexOf(repayEditEntity)) {
					onCancelRepay(position + 1, repayEditEntity);
					return;
				}
				// The editor is elsewhere, so it moves. Example: editor at 2, reply tapped on row
				// 5. Removing the editor shifts the message to 4, so inserting at 5 places the
				// editor right below it. An editor below the message shifts nothing: it goes in at
				// position + 1.
				if (adapter.datas.indexOf(repayEditEntity) > position) {
					position++;
				}
				adapter.datas.remove(repayEditEntity);
				adapter.datas.add(position, repayEditEntity);
				// onSuccess reads this index to place the new reply exactly where the editor
				// stood.
				repayEditEntity.setIndex(position);
			} else {
				// With no editor in the list yet, it goes just under the message: message at 3
				// puts the editor at 4.
				adapter.datas.add(position + 1, repayEditEntity);
				repayEditEntity.setIndex(position + 1);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onCancelRepay(int position, IMessageBean bean) {
			repayEditEntity.getEditText().setText("");
			adapter.datas.remove(bean);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onSubmitRepay(int position, IMessageBean bean) {
			String id = repayEditEntity.getMessageContent().getId();
			String content  = repayEditEntity.getEditText().getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				acty.showToast("请输入回复的内容");
			}else{
				MessageApi.repayMsg(id, content, repayCallback);
			}
		}

		/**
		 * One callback shared by every submit; onStart shows the activity's progress dialog and
		 * onEnd dismisses it.
		 */
		private MessageCallback repayCallback = new MessageCallback() {
			@Override
			public void onEnd() {
				acty.getDialog().dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				acty.getDialog().setMessage("提交回复...");
				acty.getDialog().show();
			}
			
			@Override
			public void requestError(String str) {
				acty.showToast(str);
			}
			
			@Override
			public void onSuccess(JSONObject json) {
				acty.showToast("回复成功!");
				MessageRepayEntity bean = new MessageRepayEntity();
				String content  = repayEditEntity.getEditText().getText().toString().trim();
				bean.setContent(content);
				repayEditEntity.getEditText().setText("");
				bean.setStatus(IMessageBean.STATUS_AUDIT);
				bean.setUserName("客服人员");
				bean.setTime(StringUtils.getCurrTime());
				// The count update needs the editor's message to be a MessageContentEntity.
				MessageContentEntity mCE = (MessageContentEntity) repayEditEntity.getMessageContent();
				mCE.setCount(mCE.getCount()+1);
				// Inserting at the editor's index pushes the editor down one place before it is
				// removed. So editor at 4 gives reply at 4, editor briefly at 5, then the editor
				// is gone.
				adapter.datas.add(repayEditEntity.getIndex(), bean);
				adapter.datas.remove(repayEditEntity);
				adapter.notifyDataSetChanged();
			}
		};

		/**
		 * Holds the audited bean. Setting it to STATUS_AUDIT and redrawing makes ContentHoler hide
		 * its audit button and show reply.
		 */
		private class AuditCallback extends MessageCallback {
			private AMessageContent bean;
			public AuditCallback(AMessageContent bean) {
				this.bean = bean;
			}
			@Override
			public void onStart() {
				super.onStart();
				acty.getDialog().setMessage("审核");
				acty.getDialog().show();
			}

			@Override
			public void onSuccess(JSONObject json) {
				acty.showToast("成功!");
				bean.setStatus(IMessageBean.STATUS_AUDIT);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onEnd() {
				acty.getDialog().dismiss();
			}
			@Override
			public void requestError(String str) {
				acty.showToast(str);
			}
		}

		/**
		 * Parses the raw result string with fastjson before onSuccess; success is final, so
		 * subclasses see only the parsed object.
		 */
		abstract class MessageCallback extends AResultCallback {
			@Override
			public final void success(String result) throws Exception {
				JSONObject json = JSONObject.parseObject(result);
				onSuccess(json);
			}

			public abstract void onSuccess(JSONObject json);
		}
	}

	@Override
	public boolean isEmpty() {
		return datas.isEmpty();
	}

	@Override
	public int getItemViewType(int position) {
		return datas.get(position).getType();
	}

	/**
	 * key 0 头部信息 <br>
	 * key 1 留言实体 <br>
	 * key 2 回复的内容 <br>
	 * key 3 可以编辑回复的内容
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AHolderView holderView = null;
		IMessageBean messageBean = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(messageBean.getResId(), null);
			// A type outside 0 to 3 matches no case and leaves holderView null.
			switch (messageBean.getType()) {
			case 0:
				holderView = new HeadHoler();
				break;
			case 1:
				holderView = new ContentHoler();
				break;
			case 2:
				holderView = new RepayHolder();
				break;
			case 3:
				holderView = new EditRpayHolder();
				break;
			}
			convertView.setTag(holderView);
		} else {
			// The cast holder matches this bean's type because ListView recycles views per view
			// type.
			holderView = (AHolderView) convertView.getTag();
		}
		// createView runs on every call, so each bind looks up the child views again, including on
		// recycled rows.
		holderView.createView(convertView);
		holderView.buildData(position, messageBean);
		return convertView;
	}

	private class HeadHoler extends AHolderView {

		TextView textName;
		TextView textTime;
		RoundImageView imageView;

		@Override
		public void createView(View v) {
			textName = (TextView) v.findViewById(R.id.text_user_info_name);
			textTime = (TextView) v.findViewById(R.id.text_user_info_time);
			imageView = (RoundImageView) v.findViewById(R.id.img_user_info_head);
		}

		@Override
		public void buildData(int position, IMessageBean obj) {
			MessageItemHeadEntity entity = (MessageItemHeadEntity) obj;
			textName.setText(entity.getUserName());
			textTime.setText(entity.getTime());
			imageView.syncLoadImage(entity.getHead(), R.drawable.head_card, R.drawable.head_card);
		}

	}

	private class ContentHoler extends AHolderView {
		TextView textContent;
		TextView textRepayNum;
		Button btnAudit;
		Button btnRepay;

		@Override
		public void createView(View v) {
			textContent = (TextView) v.findViewById(R.id.text_leave_message_content);
			textRepayNum = (TextView) v.findViewById(R.id.text_leave_message_repay_num);
			btnAudit = (Button) v.findViewById(R.id.btn_leave_message_audit);
			btnRepay = (Button) v.findViewById(R.id.btn_leave_message_repay);
		}

		@Override
		public void buildData(int position, IMessageBean obj) {
			ItemData data = obj.getData();
			if (data == null) {
				data = new ItemData(position, obj);
			} else {
				data.obj = obj;
				data.position = position;
			}
			obj.setItemData(data);
			MessageContentEntity bean = (MessageContentEntity) obj;
			textContent.setText(bean.getContent());
			textRepayNum.setText(mContext.getText(R.string.repay_num)+" "+bean.getCount());
			// Awaiting audit shows only the audit button, audited shows only reply, and
			// blacklisted hides both. Any other status keeps the visibility the view already had.
			switch (bean.getStatus()) {
			//审核中
			case IMessageBean.STATUS_NO_AUDIT:
				btnAudit.setVisibility(View.VISIBLE);
				btnRepay.setVisibility(View.INVISIBLE);
				break;
				//回复中
			case IMessageBean.STATUS_AUDIT:
				btnAudit.setVisibility(View.INVISIBLE);
				btnRepay.setVisibility(View.VISIBLE);
				break;
			//审核失败
			case IMessageBean.STATUS_BACK_LIST:
				btnAudit.setVisibility(View.INVISIBLE);
				btnRepay.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
			btnAudit.setTag(data);
			btnAudit.setOnClickListener(auditL);
			btnRepay.setTag(data);
			btnRepay.setOnClickListener(repayL);
		}

	}

	private class RepayHolder extends AHolderView {

		TextView textTime;
		TextView textContent;
		Button btnAudit;

		@Override
		public void createView(View v) {
			textTime = (TextView) v.findViewById(R.id.text_leave_message_repay_time);
			textContent = (TextView) v.findViewById(R.id.text_leave_message_content);
			btnAudit = (Button) v.findViewById(R.id.btn_leave_message_audit);
		}

		@Override
		public void buildData(int position, IMessageBean obj) {
			MessageRepayEntity bean = (MessageRepayEntity) obj;
			ItemData data = obj.getData();
			if (data == null) {
				data = new ItemData(position, obj);
			} else {
				data.obj = obj;
				data.position = position;
			}
			obj.setItemData(data);
			switch (bean.getStatus()) {
			case IMessageBean.STATUS_NO_AUDIT:
				btnAudit.setVisibility(View.VISIBLE);
				break;
			case IMessageBean.STATUS_AUDIT:
				btnAudit.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
			btnAudit.setTag(data);
			btnAudit.setOnClickListener(auditL);
			textTime.setText(bean.getTime());
			textContent.setText(bean.getUserName() + " 回复: " + bean.getContent());
		}
	}

	private class EditRpayHolder extends AHolderView {

		Button btnSubmit;
		Button btnCancel;
		EditText editText;

		@Override
		public void createView(View v) {
			editText = (EditText) v.findViewById(R.id.edit_message_repay_content);
			btnSubmit = (Button) v.findViewById(R.id.btn_message_repay);
			btnCancel = (Button) v.findViewById(R.id.btn_message_cancel_repay);
		}

		@Override
		public void buildData(int position, IMessageBean obj) {
			ItemData data = obj.getData();
			if (data == null) {
				data = new ItemData(position, obj);
			} else {
				data.obj = obj;
				data.position = position;
			}
			obj.setItemData(data);
			MessageRepayEditEntity bean = (MessageRepayEditEntity) obj;
			bean.setEditText(editText);
			btnSubmit.setTag(data);
			btnSubmit.setOnClickListener(submitRepayL);
			btnCancel.setTag(data);
			btnCancel.setOnClickListener(cancelRepayL);
		}
	}

	/**
	 * A common base type, so getView can store any of the four holders in one view tag and cast it
	 * back.
	 */
	private abstract class AHolderView implements IViewHolder<IMessageBean> {
	}

	public void setOnMessageLisenter(MessageLisenter messageLisenter) {
		this.messageLisenter = messageLisenter;
	}

	/**
	 * Shared by the audit buttons of both message and reply rows; the position and bean come from
	 * the button's ItemData tag.
	 */
	private View.OnClickListener auditL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IMessageBean bean = (IMessageBean) data.obj;
			messageLisenter.onAudit(position, bean);
		}
	};
	private View.OnClickListener repayL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IMessageBean bean = (IMessageBean) data.obj;
			messageLisenter.onRepay(position, bean);
		}
	};
	private View.OnClickListener cancelRepayL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IMessageBean bean = (IMessageBean) data.obj;
			messageLisenter.onCancelRepay(position, bean);
		}
	};
	private View.OnClickListener submitRepayL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemData data = (ItemData) v.getTag();
			int position = data.position;
			IMessageBean bean = (IMessageBean) data.obj;
			messageLisenter.onSubmitRepay(position, bean);
		}
	};

	/**
	 * Row actions raised by the buttons; each receives the row's position and bean as they were at
	 * the last bind.
	 */
	public static interface MessageLisenter {
		void onAudit(int position, IMessageBean bean);

		void onRepay(int position, IMessageBean bean);

		void onCancelRepay(int position, IMessageBean bean);

		void onSubmitRepay(int position, IMessageBean bean);
	}
}
