/*
 * Shows a paged list of point records that can be filtered by one of three recent months. The
 * month labels and their "Y-M-1" strings are built once in onCreate; picking one stores the string
 * in date, resets currentPage to 0 and asks the presenter for that page. This activity is handed
 * to the presenter and implements IPointDetailView, so replies arrive in loadListData or
 * showError. Those methods update the shared mList, currentPage and the empty placeholder.
 * Load-more asks for currentPage + 1 with the same date.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.response.PointDetailResponse;
import com.talnotix.liaoliaoba.ui.user.adater.PointDetailAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.PointDetailBean;
import com.talnotix.liaoliaoba.ui.user.presenter.PointDetailPresenter;
import com.talnotix.liaoliaoba.wdiget.listview.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Describe 积分明细界面
 */
public class PointDetailActivity extends UI implements View.OnClickListener,IPointDetailView, XListView.IXListViewListener {

    private ImageView back_btn;
    /**
     * An empty string is the filter for the first load, and the same value is set again when
     * date_title00 is picked.
     */
    private String date = "";
    private TextView nav_tv_title;
    private LinearLayout date_layout00;
    private LinearLayout date_layout;
    private TextView menu_text;
    private TextView date_title00, date_title01, date_title02, date_title03;
    /**
     * Month strings have no zero padding; March of year Y becomes "Y-3-1".
     */
    private String date01,date02,date03;

    /**
     * Holds rows from every page received so far; it is cleared only when a page-0 reply arrives,
     * so changing the filter replaces the rows instead of appending.
     */
    private List<PointDetailBean> mList = new ArrayList<>();
    private RelativeLayout empty_layout;
    private XListView listView;
    private PointDetailAdapter adapter;
    private PointDetailPresenter mPresenter;
    /**
     * Set from the page number of each reply rather than of each request.
     */
    private int currentPage;

    public static void startPointDetailActivity(Context context) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);

        mPresenter = new PointDetailPresenter(this,this);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        nav_tv_title = (TextView) findViewById(R.id.nav_tv_title);
        // The title changes only when the stored sex is "2"; if no value is stored, the default
        // "1" keeps the layout's title.
        if (AppSettings.getValue("sex", "1").equals("2")){
            nav_tv_title.setText("消费明细");
        }

        date_layout00 = (LinearLayout) findViewById(R.id.date_layout00);
        date_layout00.setOnClickListener(this);
        date_layout = (LinearLayout) findViewById(R.id.date_layout);
        menu_text = (TextView) findViewById(R.id.menu_text);
        date_title00 = (TextView) findViewById(R.id.date_title00);
        date_title01 = (TextView) findViewById(R.id.date_title01);
        date_title02 = (TextView) findViewById(R.id.date_title02);
        date_title03 = (TextView) findViewById(R.id.date_title03);
        date_title00.setOnClickListener(this);
        date_title01.setOnClickListener(this);
        date_title02.setOnClickListener(this);
        date_title03.setOnClickListener(this);

        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (XListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row does nothing except collapse the month dropdown.
                date_layout.setVisibility(View.GONE);

            }
        });

        adapter = new PointDetailAdapter(this);
        listView.setAdapter(adapter);

        listView.setXListViewListener(this);
        // Only load-more is turned on, so pages are added from the bottom and pull-to-refresh
        // stays off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        //当前月份及前两个月
        Calendar calendar = Calendar.getInstance();
        // The time zone is fixed, so the current month is worked out in GMT+8 whatever the
        // device's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        date_title01.setText(year + "年" + (month) + "月");

        date01 = year + "-" + month + "-" + "1";

        // January wraps both earlier months into the previous year: month 1 gives (Y-1)-12 and
        // (Y-1)-11.
        if (month == 1) {
            date_title02.setText((year - 1) + "年" + (12) + "月");
            date02 = (year - 1) + "-" + 12 + "-" + "1";
            date_title03.setText((year - 1) + "年" + (11) + "月");
            date03 = (year - 1) + "-" + 11 + "-" + "1";
        } else {
            date_title02.setText(year + "年" + (month - 1) + "月");
            date02 = year + "-" + (month - 1) + "-" + "1";
        }
        // February wraps only the third label: month 2 gives Y-1 and (Y-1)-12. Month 5 gives Y-4
        // and Y-3.
        if (month == 2) {
            date_title03.setText((year - 1) + "年" + (12) + "月");
            date03 = (year - 1) + "-" + 12 + "-" + "1";
        }else if (month > 2) {
            date_title03.setText(year + "年" + (month - 2) + "月");
            date03 = year + "-" + (month - 2) + "-" + "1";
        }


        // The first request is page 0 with no month filter.
        currentPage = 0;
        mPresenter.loadDate(currentPage,date);
    }

    private void showEmptyLayout() {
        // mList is created with the field and is never set to null, so in practice this shows the
        // placeholder exactly when no rows are held.
        if (mList != null && mList.size() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.date_layout00:

                // The header acts as a toggle for the month dropdown.
                if (date_layout.getVisibility() == View.VISIBLE) {
                    date_layout.setVisibility(View.GONE);
                } else {
                    date_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.date_title00:
                // Every month choice follows the same steps: set the filter, reset to page 0 so
                // the reply clears old rows, copy the label into the header and close the
                // dropdown.
                date = "";
                currentPage = 0;
                mPresenter.loadDate(currentPage,date);
                menu_text.setText(date_title00.getText().toString());
                date_layout.setVisibility(View.GONE);
                break;
            case R.id.date_title01:
                date = date01;
                currentPage = 0;
                mPresenter.loadDate(currentPage,date);
                menu_text.setText(date_title01.getText().toString());
                date_layout.setVisibility(View.GONE);
                break;
            case R.id.date_title02:
                date = date02;
                currentPage = 0;
                mPresenter.loadDate(currentPage,date);
                menu_text.setText(date_title02.getText().toString());
                date_layout.setVisibility(View.GONE);
                break;
            case R.id.date_title03:
                date = date03;
                currentPage = 0;
                mPresenter.loadDate(currentPage,date);
                menu_text.setText(date_title03.getText().toString());
                date_layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // currentPage is not reset here; it follows when the page-0 reply reaches loadListData.
        // onLoad runs as soon as the request is issued, without waiting for the reply.
        mPresenter.loadDate(0,date);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; loadListData sets currentPage from the page it receives, so a
        // failed request leaves it where it was and the next load-more asks for the same page.
        mPresenter.loadDate(currentPage + 1,date);
        onLoad();
    }

    /**
     * 停止刷新或者加载更多
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void loadListData(int page, PointDetailResponse response) {
        // Storing the page from the reply keeps later load-more requests in step with what was
        // actually received.
        this.currentPage = page;
        if (page == 0) {
            mList.clear();
        }
        // A null or empty list adds nothing, but the adapter and placeholder are still refreshed.
        // On page 0 this leaves an empty list.
        List<PointDetailBean> datas = response.getList();
        if (datas != null && datas.size() > 0) {
            mList.addAll(datas);
        }
        adapter.setList(mList);
        showEmptyLayout();
    }

    @Override
    public void showError(String msg) {
        showEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        // Cancels the OkGo requests tagged with this activity when the screen closes.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
