/*
 * Shows the result of one vote as a pie chart above a list of options. The vote id is read from
 * the "voteId" intent extra. Results are fetched in every onResume and whenever the refresh image
 * button in the title is tapped. On success requestList stores the options in the lists field,
 * rebuilds the chart from it (one slice per option, sized by its count and coloured from the
 * palette), then adds the options to the adapter. Tapping an option's details opens the voter
 * screen for that option.
 */
package com.share.yktong.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.share.yktong.R;
import com.share.yktong.adapter.VoteResultAdapter;
import com.share.yktong.api.JsonArrayCallback;
import com.share.yktong.api.VoteApi;
import com.share.yktong.bean.VoteResultEntity;
import com.share.yktong.utils.ActyJump;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class VoteResultActivity extends ContentActivity implements VoteResultAdapter.DetailsLiener {

    @ViewInject(id = R.id.listView)
    private ListView listView;
    private VoteResultAdapter mAdapter;
    private String voteId;
    /**
     * Shared between the callback and the chart builders; null until the first successful load, so
     * onLoadBing and getDataSet must not run before requestList sets it.
     */
    private List<VoteResultEntity> lists;
    /**
     * Slice palette. With more options than its ten entries, the colors repeat from the start.
     */
    private int[] mColors = new int[]{Color.RED, Color.BLUE, Color.CYAN, Color.LTGRAY, Color.DKGRAY, Color.WHITE, Color.BLACK, Color.GREEN, Color.YELLOW, Color.rgb(199, 237, 204)};
    @ViewInject(id = R.id.llay_bing)
    private LinearLayout llayBaing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_vote_result);
        mAdapter = new VoteResultAdapter(acty,this);
        listView.setAdapter(mAdapter);
        // Read in onCreate so it is set before onResume sends the first request.
        voteId = getIntent().getStringExtra("voteId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        onLoadData();
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getBtnBack().setVisibility(View.VISIBLE);
        titleBar.getTextTitle().setText("投票结果");
        titleBar.getImgBtnRight().setVisibility(View.VISIBLE);
        titleBar.getImgBtnRight().setImageResource(R.drawable.btn_refresh);
        // Reuses the same callback as onResume, so a manual refresh also shows the dialog and
        // redraws the chart.
        titleBar.getImgBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
    }

    private void onLoadData() {
        VoteApi.voteResult(voteId, callback);
    }

    private JsonArrayCallback<VoteResultEntity> callback = new JsonArrayCallback<VoteResultEntity>
            (VoteResultEntity.class) {
        @Override
        public void onStart() {
            super.onStart();
            mDialog.setMessage("加载...");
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

        @Override
        protected void requestList(int pageCount, List<VoteResultEntity> list) {
            // Assigned before onLoadBing because the chart and getDataSet read this field rather
            // than the parameter.
            lists = list;
            onLoadBing();
            listView.setVisibility(View.VISIBLE);
            mAdapter.addList(lists);
        }
    };

    /**
     * Rebuilds the pie chart from scratch on every load. colors gets one entry per option: with 3
     * options they take the first 3 palette colors; with 12, indices 0–9 copy the palette and
     * 10–11 take its first two colors again. With exactly 10 options the second loop runs zero
     * times.
     */
    private void onLoadBing(){
        // Old chart views are removed so each load leaves exactly one chart in the container.
        llayBaing.removeAllViews();
        int[] colors = new int[lists.size()];
        int meLen = mColors.length;
        // Both branches give colors[i] = mColors[i % meLen] for every index; only the case of
        // fewer options than palette entries takes this shorter branch.
        if(meLen>colors.length){
            for (int i = 0;i<colors.length;i++){
                colors[i] = mColors[i];
            }
        }
        else{
            for (int i = 0;i<meLen;i++){
                colors[i] = mColors[i];
            }
            for (int i = meLen;i<colors.length;i++){
                colors[i] = mColors[i % meLen];
            }
        }
        // 创建一个饼图，并得到表示图形的对象
        GraphicalView mView = ChartFactory.getPieChartView(this, getDataSet(), buildCategoryRenderer(colors));
        llayBaing.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        // The legend is switched off and its text size is zeroed, so option names appear only as
        // slice labels.
        renderer.setLegendTextSize(0);
        renderer.setShowLegend(false);
        //设置是否允许缩放
        renderer.setZoomEnabled(false);
        renderer.setChartTitleTextSize(30);
        renderer.setChartTitle("");
        // getDimension converts the dimension resource to pixels.
        renderer.setLabelsTextSize(getResources().getDimension(R.dimen.text_size_9));
        renderer.setLabelsColor(Color.BLACK);

        renderer.setPanEnabled(false);
        renderer.setClickEnabled(false);
        //相当于左上右下距离
        renderer.setMargins(new int[] { 20, 30, 15, 0 });

        // Adds exactly one series renderer per option, since colors was sized from lists.
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * 获得饼图数据
     */
    private CategorySeries getDataSet() {
        CategorySeries series = new CategorySeries("统计");
        for (VoteResultEntity entity : lists) {
            // Each option adds one category: its title becomes the label and its count sets the
            // slice size; an option with a count of zero gets no visible area.
            series.add(entity.getTitle(), entity.getCount());
        }
        return series;
    }

    @Override
    public void onDetails(int position, VoteResultEntity entity) {
        // Passes the result entry's id to ActyJump for the voter detail screen.
        ActyJump.startVoteDetailsActivity(acty,entity.getId());
    }
}
