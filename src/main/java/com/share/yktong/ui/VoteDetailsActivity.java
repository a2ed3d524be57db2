/*
 * Lists the users who chose one vote option. The option id comes from the "voteOptionId" intent
 * extra and is sent once, from onCreate, to VoteApi.VoteDetail. The callback shows a loading
 * dialog when the request starts and dismisses it when it ends. It reveals the list and adds the
 * users on success, or shows a toast with the error text.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.VoteUserAdapter;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.api.VoteApi;
import com.share.yktong.bean.VoteUserEntity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class VoteDetailsActivity extends ContentActivity {

    @ViewInject(id = R.id.listView)
    private ListView listView;
    private VoteUserAdapter mAdapter;
    private String voteOptionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_vote_details);
        // A missing extra gives null, which is passed to the request unchanged.
        voteOptionId = getIntent().getStringExtra("voteOptionId");
        mAdapter = new VoteUserAdapter(this);
        listView.setAdapter(mAdapter);
        onLoadData();
    }

    private void onLoadData() {
        VoteApi.VoteDetail(voteOptionId, callback);
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getBtnBack().setVisibility(View.VISIBLE);
        titleBar.getTextTitle().setText("投票人详情");
    }

    private JsonArrayCallback<VoteUserEntity> callback = new JsonArrayCallback<VoteUserEntity>
            (VoteUserEntity.class) {

        @Override
        protected void requestList(int pageCount, List<VoteUserEntity> list) {
            // The list is made visible only when data arrives; on error it keeps whatever
            // visibility the layout gave it.
            listView.setVisibility(View.VISIBLE);
            mAdapter.addList(list);
        }

        @Override
        public void onEnd() {
            mDialog.dismiss();
        }

        @Override
        public void requestError(String errMsg) {
            showToast(errMsg);
        }

        @Override
        public void onStart() {
            super.onStart();
            mDialog.setMessage("加载...");
            mDialog.show();
        }
    };
}
