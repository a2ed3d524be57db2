/*
 * Shows the customer-service conversation list from the local database and keeps it ordered as
 * push messages arrive. loadChatList queries ChatListEntity rows off the main thread through
 * findByLimit, with "noReadNum" and a limit of 100, and posts the result to the adapter. The
 * activity registers itself as PushMessageReceiver's static ChatListLisenter, so onChatListChange
 * can move a conversation to the top, and clears it in onDestroy. A tap resets that row's unread
 * count, saves it through the receiver, and opens the chat.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.ChatListAdapter;
import com.share.yktong.bean.ChatEntity;
import com.share.yktong.bean.ChatListEntity;
import com.share.yktong.db.FinalDbFactory;
import com.share.yktong.receiver.ChatListLisenter;
import com.share.yktong.receiver.PushMessageReceiver;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class VkfActivity extends AChatActivity implements AdapterView.OnItemClickListener,ChatListLisenter{
    @ViewInject(id = R.id.listView)
    private ListView listView;

    private ChatListAdapter mAdapter;
    /**
     * Bound to the main looper so results from the worker thread and receiver callbacks touch the
     * adapter on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUpdate();
        setContentView(R.layout.acty_vkf_list);
        mAdapter = new ChatListAdapter(acty);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Registered before the list loads, so a pushed change can reach onChatListChange while
        // the adapter is still empty; that conversation is then simply inserted at the top.
        PushMessageReceiver.setChatListLisenter(this);
        loadChatList();
    }

    private void loadChatList(){

        // The dialog is shown here on the UI thread and dismissed inside the posted runnable, so
        // it closes even when the query returns null.
        mDialog.setMessage("刷新");
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs on a new thread to keep it off the UI thread; only the
                // posted runnable touches the adapter.
                FinalDb finalDb = FinalDbFactory.getInstance(acty);
                final List<ChatListEntity> entities = finalDb.findByLimit(ChatListEntity.class,null,"noReadNum",100);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(entities!=null) {
                            mAdapter.addList(entities);
                        }
                        mDialog.dismiss();
                    }
                });
            }
        }).start();
    }



    @Override
    protected void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getTextTitle().setText("微客服");
        titleBar.getBtnRight().setVisibility(View.VISIBLE);
        titleBar.getBtnRight().setText("注销");
        titleBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    public boolean onChat(ChatEntity entity) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The unread count is zeroed and redrawn locally before updateChatList stores the change,
        // then the chat opens with the row's wxId, kfId and user name.
        ChatListEntity entity = mAdapter.getItem(position);
        entity.setNoReadNum(0);
        mAdapter.notifyDataSetChanged();
        PushMessageReceiver.updateChatList(acty,entity);
        ActyJump.startChatActivity(acty,entity.getWxId(),entity.getKfId(),entity.getUserName());
    }

    @Override
    public void onChatListChange(final ChatListEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ChatListEntity> entities = mAdapter.getList();
                // Remove-then-insert at index 0 moves the conversation to the top; for [A, B, C]
                // with a change on C the list becomes [C, A, B], and an entity not found by remove
                // is just added at the top.
                entities.remove(entity);
                entities.add(0, entity);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so the receiver no longer calls into this destroyed activity.
        PushMessageReceiver.setChatListLisenter(null);
    }
}
