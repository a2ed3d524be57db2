/*
 * Shows the home screen for the signed-in user: a list of function entries fetched from the
 * server, each of which opens another screen. onCreate inflates a header, attaches MainAdapter
 * with a click callback, turns off pull-to-refresh and load-more, then calls loadData. loadData
 * sends the stored login id to ClientApi.index. Its indexCallback hides the error strip and shows
 * the loading view when the request starts, hides the loader when it ends, and either appends the
 * entries or shows the error text. Back shows an exit dialog, and the title bar's right button
 * logs out.
 */
package com.share.yktong.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.share.yktong.R;
import com.share.yktong.adapter.MainAdapter;
import com.share.yktong.api.ClientApi;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.app.PullListActivity;
import com.share.yktong.bean.IMinItem;
import com.share.yktong.bean.LoginInfoEntity;
import com.share.yktong.bean.MainItemEntity;
import com.share.yktong.dialog.AlertDialogFactory;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 主界面
 */
public class MainActivity extends PullListActivity {

    private MainAdapter<MainItemEntity> adapter;
    private View headView;
    @ViewInject(id = R.id.llay_err_toast)
    private View viewToast;
    @ViewInject(id = R.id.text_err_info)
    private TextView textErrToast;
    @ViewInject(id = R.id.text_msg)
    private TextView textMsg;
    @ViewInject(id = R.id.llay_load)
    private View loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_main);
        checkUpdate();
        // The header is inflated with no parent and added to the list before setAdapter is called.
        headView = LayoutInflater.from(this).inflate(R.layout.head_main, null);
        getListView().addHeaderView(headView);
        adapter = new MainAdapter<>(this, callback);
        setAdapter(adapter);
        // Both pull gestures are off, so the empty onRefresh and onLoadMore below are never the
        // way data arrives; loadData is.
        getListView().disablePullRefreash();
        getListView().disablePullLoad();
        loadData();
    }


    /**
     * Retry entry that reruns the same request; it clears nothing itself, so the adapter receives
     * another addList call.
     */
    public void onReload(View v) {
        loadData();
    }

    private void loadData() {
        // Needs stored login info; a null result would throw here before any request is sent.
        LoginInfoEntity loginInfo = getLoginInfoByJson();
        ClientApi.index(loginInfo.getId(), indexCallback);
    }

    private JsonArrayCallback<MainItemEntity> indexCallback = new JsonArrayCallback<MainItemEntity>
            (MainItemEntity.class) {
        @Override
        public void onStart() {
            super.onStart();
            hideErrToast();
            showLoadView();
        }

        // Only hides the loader; an error strip shown by requestError stays visible until the next
        // onStart.
        @Override
        public void onEnd() {
            hideLoadView();
        }

        @Override
        public void requestError(String errMsg) {
            showErrToast(errMsg);
        }

        @Override
        protected void requestList(int pageCount, List<MainItemEntity> list) {
            adapter.addList(list);
            //不需要刷新
            getListView().disablePullRefreash();
        }

    };

    private void showErrToast(String errMsg) {
        viewToast.setVisibility(View.VISIBLE);
        textErrToast.setText(errMsg);
    }

    private void hideErrToast() {
        viewToast.setVisibility(View.GONE);
    }

    private void showLoadView() {
        loadView.setVisibility(View.VISIBLE);
    }

    private void hideLoadView() {
        loadView.setVisibility(View.GONE);
    }

    private MainAdapter.FunCallback callback = new MainAdapter.FunCallback() {
        @Override
        public void onItemClick(int position, IMinItem item) {
            // The constant is the receiver of equals, so an item with a null function name matches
            // nothing and the tap is ignored, as is any unrecognised name.
            if (MainItemEntity.FunName.microactivitymgr.equals(item.getFunName())) {
                ActyJump.startActionActivity(acty);
            } else if (MainItemEntity.FunName.microappoint.equals(item.getFunName())) {
                ActyJump.startAppointActivity(acty);
            } else if (MainItemEntity.FunName.microenroll.equals(item.getFunName())) {
                ActyJump.startEnrollListActivity(acty);
            } else if (MainItemEntity.FunName.micromessage.equals(item.getFunName())) {
                ActyJump.startLeaveMessageacty(acty);
            } else if (MainItemEntity.FunName.microvote.equals(item.getFunName())) {
                ActyJump.startVoteListActivity(acty);
            }
        }
    };


    @Override
    protected void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getTextTitle().setText("赢客通");
        titleBar.getBtnRight().setText("注销");
        titleBar.getBtnRight().setVisibility(View.VISIBLE);
        titleBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogout(v);
            }
        });
    }

    void onLogout(View v) {
        logout();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Back is consumed (returns true) and only opens the exit dialog, so the activity is not
     * finished directly; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AlertDialogFactory.getExitDialog(acty).show();
                break;
            default:
                isTrue = super.onKeyDown(keyCode, event);
                break;
        }
        return isTrue;
    }
}
