/*
 * Lists the votes of the signed-in user's default public account and opens a vote's result screen
 * when the adapter reports a vote. Loading happens in onResume, not onCreate, so the list is
 * fetched on first display and again each time the screen comes back to the front. Each load
 * creates a fresh callback, which shows a dialog during the request, adds the returned votes to
 * the adapter, or shows a toast with the error.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.VoteAdapter;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.api.VoteApi;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.bean.VoteEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class VoteListActivity extends ContentActivity implements VoteAdapter.VoteListenter{

    @ViewInject(id = R.id.listView)
    private ListView listView;
    private VoteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_vote_list);
        // The activity is passed twice: as the context and as the VoteListenter that receives
        // onVote.
        mAdapter = new VoteAdapter(this,this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place loadData runs, including the first display, since onCreate sends
        // no request.
        loadData();
    }

    private void loadData(){
        // Needs stored login info; its default public account id selects which votes are returned.
        LoginInfoEntity infoEntity = getLoginInfoByJson();
        VoteApi.voteList(infoEntity.getDefPubAccountId(),new JsonArrayCallback<VoteEntity>(VoteEntity.class) {

            @Override
            protected void requestList(int pageCount, List<VoteEntity> list) {
                mAdapter.addList(list);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.setMessage("获取列表...");
                mDialog.show();
            }

            @Override
            public void requestError(String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onEnd() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getBtnBack().setVisibility(View.VISIBLE);
        titleBar.getTextTitle().setText("投票");
    }

    @Override
    public void onVote(int position, VoteEntity bean) {
        // Only the vote's id is forwarded; the result screen fetches everything else itself.
        ActyJump.startVoteResultActivity(acty,bean.getId());
    }
}
