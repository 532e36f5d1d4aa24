/*
 * Shows the current user's payment records in a pull-to-refresh list with an empty-state view.
 * onCreate sends the request and then wires the title, spinner colours, divider and adapter.
 * PayRecordResponseListener receives the result; it stops the spinner, toggles the empty view,
 * sorts the data with PayRecordComparator and hands it to the adapter. A pull-down calls the same
 * request method again. The view, adapter and comparator fields are package-visible so that
 * listener can reach them.
 */
package com.evtatra.dudu.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evtatra.dudu.adapter.PayRecordAdapter;
import com.evtatra.dudu.bean.PayRecordInfo;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.window.DividerItemDecoration;
import com.evtatra.universalb.R;

import java.util.Comparator;
import java.util.List;

public class PayRecordActivity extends BaseV4Activity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PayRecordActivity";
    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rl_empty)
    LinearLayout rlEmptyView;
    PayRecordAdapter adapter;
    /**
     * Replaced by a new sender on every request, so it only refers to the latest one.
     */
    LoadingRequestSender<PayRecordInfo> mRegisterRequest;
    /**
     * Both helpers keep a reference to this activity and read its fields when they run.
     */
    private ResponseListener<PayRecordInfo> mResponse = new PayRecordResponseListener(this);
    Comparator<PayRecordInfo.DataEntity> comparator = new PayRecordComparator(this);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent before inflate creates the adapter; the listener only refreshes the
        // list while adapter is non-null.
        requsetPayRecord();
        inflate();
    }

    private void inflate() {
        tvActionbarTitle.setText(R.string.pay_history);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new PayRecordAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void requsetPayRecord() {
        // With uid 0 nothing is requested, so the list stays as it is and no spinner waits for it.
        int uid = DuduUserSP.getInstance().getUid();
        if (uid != 0) {
            // The user id is appended as the uid query parameter, e.g. uid 42 ends the URL with
            // uid=42.
            String url = "http://api.example/frontend/pay/record?uid=" + uid;
            Log.e(TAG, "" + url);
            mRegisterRequest = new LoadingRequestSender<>(this, url, PayRecordInfo.class, mResponse);
            mRegisterRequest.execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A null or empty list shows the empty view and any other list hides it. The error path passes
     * null, so a failed load also shows it.
     */
    final void showOrGoneView(List<PayRecordInfo.DataEntity> data) {
        if (data ==null || data.size() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down reuses the initial request; the spinner is switched off in the listener's
        // success and error callbacks.
        requsetPayRecord();
    }
}
