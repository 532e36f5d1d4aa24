/*
 * Loads the exchange list, groups it into adapter sections and answers a tap on an entry's button
 * with an exchange request. loadList fills mSections in place and notifies mAdapter; onClick reads
 * the tapped entry back from mSections by section and position, so the two must stay in step.
 * After a granted or refused exchange the list is loaded again from the server.
 */
package com.evtatra.universal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.AccTimeTmpBean;
import com.evtatra.universal.bean.InfosEntity;
import com.evtatra.universal.bean.IntegralEvent;
import com.evtatra.universal.ui.adapter.ExchangeAdapter;
import com.evtatra.universal.widget.pinnedheaderlistview.PinnedHeaderListView;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/**
 * Spends points: the exchange list from the points server, one section per kind of entry. An
 * exchange the server grants updates the stored points and free time, tells the My tab and opens
 * ExchangeSuccessActivity.
 */
public class ExchangeActivity extends BaseV4Activity implements ExchangeAdapter.OnClickListener {
    /** The points server's paths for the exchange list and for an exchange. */
    static final String EXCHANGE_LIST_URL = "http://points.example:11203/getExchangeList";
    static final String EXCHANGE_URL = "http://points.example:11203/exchange";

    /** The list's answer: the entries and the hour at which sold-out free time comes back. */
    public static class ExchangeList {
        /**
         * loadList does not check code; only hour and infos are read.
         */
        int code;
        int hour;
        List<InfosEntity> infos;
    }

    /**
     * Section index to the entries of one type; the keys are always 0..n-1 because loadList puts
     * each section at the current size.
     */
    private final SparseArray<List<InfosEntity>> mSections = new SparseArray<>();
    private ExchangeAdapter mAdapter;
    private TextView mPoints;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.exchange_title);
        // The title bar's text button shows the stored points balance, and showPoints refreshes it
        // after an exchange.
        mPoints = (TextView) findViewById(R.id.text_btn);
        mPoints.setVisibility(View.VISIBLE);
        mPoints.setTextColor(Color.WHITE);
        showPoints();
        // Created before any data arrives; the list stays empty, showing the empty view, until
        // loadList fills mSections and calls notifyDataSetChanged.
        mAdapter = new ExchangeAdapter(this, mSections, 0);
        mAdapter.setBtnOnClickListener(this);
        PinnedHeaderListView listView = (PinnedHeaderListView) findViewById(R.id.lv_exchange);
        listView.setEmptyView(findViewById(R.id.tv_exchange_empty));
        listView.setAdapter(mAdapter);
        loadList();
    }

    private void showPoints() {
        mPoints.setText(String.valueOf(UserInfoPrefs.getInstance().getAccPoints()));
    }

    private void loadList() {
        String url = UrlBuilder.buildUrl(this, EXCHANGE_LIST_URL, CommonParams.getCommonParams());
        new LoadingRequestSender<>(this, url, ExchangeList.class, new ResponseListener<ExchangeList>() {
            @Override
            public void onResponse(ExchangeList list) {
                // A null answer or one without entries leaves the current sections as they are.
                if (list == null || list.infos == null) {
                    return;
                }
                // One section per entry type, in type order; keys run 0..n-1 as the adapter needs.
                TreeMap<Integer, List<InfosEntity>> byType = new TreeMap<>();
                for (InfosEntity entry : list.infos) {
                    if (!byType.containsKey(entry.getType())) {
                        byType.put(entry.getType(), new ArrayList<InfosEntity>());
                    }
                    byType.get(entry.getType()).add(entry);
                }
                // Cleared only after a usable answer, so a failed reload keeps the old sections on
                // screen.
                mSections.clear();
                // Example: types 3, 1, 3, 5 give the TreeMap {1: [b], 3: [a, c], 5: [d]} and then
                // the sections 0: [b], 1: [a, c], 2: [d]; entries keep their server order within a
                // type.
                for (List<InfosEntity> section : byType.values()) {
                    mSections.put(mSections.size(), section);
                }
                mAdapter.setHour(list.hour);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                Toast.makeText(ExchangeActivity.this, R.string.exchange_list_fail, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    public void onClick(View view, int section, int position) {
        // section and position come from the adapter and index the same mSections that loadList
        // built.
        final InfosEntity entry = mSections.get(section).get(position);
        String uid = UserInfoPrefs.getInstance().getUid();
        // No stored uid means signed out, and nothing is sent.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // A local check against the stored balance before any request, e.g. 80 points against an
        // entry that needs 100 stops here.
        if (UserInfoPrefs.getInstance().getAccPoints() < entry.getNeedJf()) {
            Toast.makeText(this, R.string.integral_not_enough, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the uid and the entry id, and the answer is parsed as
        // AccTimeTmpBean.
        EncryptedRequestSender<AccTimeTmpBean> sender = new EncryptedRequestSender<>(this, EXCHANGE_URL,
                LoginRequestBuilder.buildExchangeRequest(uid, entry.getId()), CommonParams.getCommonParams(),
                AccTimeTmpBean.class);
        sender.setCallback(new ResponseListener<AccTimeTmpBean>() {
            @Override
            public void onResponse(AccTimeTmpBean result) {
                // The answer can arrive while the screen is closing; then nothing is stored,
                // posted or started.
                if (isFinishing()) {
                    return;
                }
                // Any code other than 1000, or an answer without user_info, counts as refused, and
                // the list is fetched again from the server.
                if (result == null || result.getCode() != 1000 || result.getUser_info() == null) {
                    Toast.makeText(ExchangeActivity.this, R.string.exchange_fail, Toast.LENGTH_SHORT).show();
                    loadList();
                    return;
                }
                // The server's balances replace the stored ones instead of being worked out
                // locally, and IntegralEvent carries the same two values to the My tab.
                int points = result.getUser_info().getAcc_points();
                int surplusTime = result.getUser_info().getSurplus_time();
                UserInfoPrefs.getInstance().setAccPoints(points);
                UserInfoPrefs.getInstance().setSurplusTime(surplusTime);
                EventBus.getDefault().post(new IntegralEvent(points, surplusTime));
                showPoints();
                loadList();
                Intent intent = new Intent(ExchangeActivity.this, ExchangeSuccessActivity.class);
                // The entry's operator goes under DATA_TYPE, the carrier key the exchange screens
                // share.
                intent.putExtra(DataExchangeDetailActivity.DATA_TYPE, entry.getOperator());
                startActivity(intent);
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                // A transport error only shows a toast; the list is not reloaded.
                Toast.makeText(ExchangeActivity.this, R.string.exchange_fail, Toast.LENGTH_SHORT).show();
            }
        });
        sender.execute();
    }
}
