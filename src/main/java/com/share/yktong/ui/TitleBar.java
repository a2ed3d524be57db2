/*
 * Wraps an already inflated title bar view and looks up its child widgets once, in the
 * constructor, so screens can set text, visibility and listeners through the getters. The back
 * control is wired here for every screen: a tap asks AppManager to finish an activity. The setters
 * only replace the cached reference and do not change the view tree.
 */
package com.share.yktong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrinix.app.AppManager;
import com.share.yktong.R;
import com.share.yktong.widgets.DownPullButton;

public class TitleBar {

    /**
     * Typed as a plain View because only its click listener and visibility are used.
     */
    private View btnBack;

    private TextView textTitle;
    private Button btnRight;
    private Button btnLeft;
    private ImageButton imgBtnRight;
    private ImageButton imgBtnLeft;
    private View titleBar;
    private DownPullButton downPullButton;

    public TitleBar(View titleBar) {
        this.titleBar = titleBar;
        init();
    }

    /**
     * Called from the constructor. btn_back must exist in the wrapped layout, or
     * setOnClickListener throws; the other lookups are stored as found, and a child of a different
     * widget type makes its cast throw ClassCastException.
     */
    void init() {
        btnBack = findViewById(R.id.btn_back);
        btnRight = (Button) findViewById(R.id.btn_title_right);
        btnLeft = (Button) findViewById(R.id.btn_title_left);
        imgBtnLeft = (ImageButton) findViewById(R.id.btn_title_left_img);
        imgBtnRight = (ImageButton) findViewById(R.id.btn_title_right_img);
        textTitle = (TextView)findViewById(R.id.text_title);
        downPullButton = (DownPullButton)findViewById(R.id.btn_title_downpull);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses AppManager's no-argument finishActivity rather than a reference to the
                // hosting Activity.
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Lookups are scoped to the wrapped title view, not the whole window, so ids are resolved only
     * inside the bar.
     */
    View findViewById(int id) {
        return titleBar.findViewById(id);
    }


    public ImageButton getImgBtnRight() {
        return imgBtnRight;
    }

    /**
     * Replaces only the field; the view already inside the bar keeps its listeners and visibility.
     */
    public void setImgBtnRight(ImageButton imgBtnRight) {
        this.imgBtnRight = imgBtnRight;
    }

    public ImageButton getImgBtnLeft() {
        return imgBtnLeft;
    }

    public void setImgBtnLeft(ImageButton imgBtnLeft) {
        this.imgBtnLeft = imgBtnLeft;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public View getBtnBack() {
        return btnBack;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public Button getBtnLeft() {
        return btnLeft;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public DownPullButton getDownPullButton() {
        return downPullButton;
    }

    public void setDownPullButton(DownPullButton downPullButton) {
        this.downPullButton = downPullButton;
    }
}
