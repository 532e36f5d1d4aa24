/*
 * Shows the stored watch history as a list and lets the user reopen a room or wipe the history.
 * onCreate loads the history from the local database in initData and sorts it. When entries exist,
 * it sends a request for the current avatar list, whose reply goes to updateHistoryRoomID. That
 * method marks entries whose singer is missing from the reply with room id "0" and writes them
 * back to the database. initView then attaches the adapter built in initData to the RecyclerView.
 * Item clicks open a room unless its id is "0", and the clear button confirms through a dialog
 * before deleting.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evtatra.dudu.adapter.DuduHistoryAdapter;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universal.window.DividerItemDecoration;
import com.evtatra.universalb.R;

import java.util.Collections;
import java.util.List;

/**
 * 观看历史
 */
public class DuduHistoryActivity extends BaseV4Activity implements View.OnClickListener {

    @InjectView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @InjectView(R.id.text_btn)
    TextView tvClear;
    @InjectView(R.id.rv_history)
    RecyclerView rvHistory;
    @InjectView(R.id.tv_dudu)
    TextView tvDudu;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    private DuduHistoryAdapter mAdapter;
    /**
     * Handed to the adapter and also read by the item click handler and updateHistoryRoomID.
     * Entries there are changed in place when room ids are updated.
     */
    List<DuduShowHistoryModel> lists;
    private LoadingRequestSender<DuduAvatarsBean> mRequest;
    /**
     * A null reply or an empty avatar list leaves the history untouched. Errors are ignored, so
     * room ids keep their stored values.
     */
    private ResponseListener<DuduAvatarsBean> mResponse = new ResponseListener<DuduAvatarsBean>() {
        @Override
        public void onResponse(DuduAvatarsBean response) {
            if (response != null) {
                List<DuduAvatarsBean.AvatarEntity> avatars = response.getAvatars();
                if (avatars != null && avatars.size() != 0) {
                    updateHistoryRoomID(avatars);
                }
            }
        }

        @Override
        public void onErrorResponse(String errorMsg) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it creates mAdapter, which initView attaches to the list. It
        // also calls tvClear and ShowOrHideEmpty, so the injected views must already be available
        // here.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest exists only when there was history to check, so it may still be null here.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void initView() {
        tvTitle.setText(R.string.watch_history);
        tvClear.setText(R.string.history_clear);
        tvClear.setTextColor(getResources().getColor(R.color.white));
        tvClear.setOnClickListener(this);
        rvHistory.setAdapter(mAdapter);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHistory.setLayoutManager(layoutmanager);
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        rvHistory.addItemDecoration(divider);
        tvDudu.setOnClickListener(this);
    }

    private void initData() {
        lists = WifiDbController.getInstance().findShowHistories();
        if (lists != null && !lists.isEmpty()) {
            // Collections.sort uses the model's natural ordering, which requires it to be
            // Comparable.
            Collections.sort(lists);
            tvClear.setVisibility(View.VISIBLE);
            mRequest = new LoadingRequestSender<>(context, "http://live.example/live_activity/wifilive/api/wifi.php"
                    , DuduAvatarsBean.class, mResponse);
            // The request runs without a loading indicator, so the list shows at once with its
            // stored room ids.
            mRequest.setShouldShowLoading(false);
            mRequest.execute();
        } else {
            // With no history only the empty layout is shown; the adapter is still built with the
            // null or empty list.
            ShowOrHideEmpty(true);
        }
        mAdapter = new DuduHistoryAdapter(this, lists);
        mAdapter.setOnItemClickListener(new DuduHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Room id "0" is the marker that updateHistoryRoomID writes for a singer absent
                // from the avatar reply, so such items give the offline toast instead of opening a
                // room.
                if (lists != null && lists.size() >= position && !"0".equals(lists.get(position).getRoomid())) {
                    EventLogger.logEvent("event_dudu_history_click_item");
                    Intent intent = new Intent(DuduHistoryActivity.this, DuDuShowActivity.class);
                    intent.putExtra("live_video_room", lists.get(position).getRoomid());
                    // The chat URL is the fixed page path with the room id appended.
                    intent.putExtra("live_chat_url", "http://show.example/frontend/phone/index/" + lists.get(position).getRoomid());
                    startActivity(intent);
                } else {
                    WifiToast.showShort(R.string.singer_offline);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    final void updateHistoryRoomID(List<DuduAvatarsBean.AvatarEntity> items) {
        // The reply can arrive after the activity starts finishing, and then nothing is updated.
        if (isFinishing() || lists == null || lists.isEmpty()) {
            return;
        }
        // Each singer id is turned into a string and compared with each avatar's inner id.
        // Example: history singers 12 and 34, reply inner ids "34" and "56": entry 12 finds no
        // match and gets room id "0", while entry 34 keeps its id.
        for (int i = 0; i < lists.size(); i++) {
            String singerid = String.valueOf(lists.get(i).getSingerid());
            boolean iscontain = false;
            for (DuduAvatarsBean.AvatarEntity item : items) {
                if (!TextUtils.isEmpty(singerid) && singerid.equals(item.getInner_id())) {
                    iscontain = true;
                    break;
                }
            }
            if (!iscontain) {
                lists.get(i).setRoomid("0");
            }
        }
        // The adapter and the database both receive the updated list, so the "0" markers persist
        // past this screen.
        mAdapter.setDatas(lists);
        WifiDbController.getInstance().updateShowHistoryRoomIds(lists);
    }

    /**
     * true hides the clear button and the list and shows the empty layout; false does the reverse.
     */
    final void ShowOrHideEmpty(boolean isShow) {
        if (isShow) {
            tvClear.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    private void showDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", WiFiApp.getAppContext().getString(R.string.history_clear));
        bundle.putString("dialog_message", WiFiApp.getAppContext().getString(R.string.history_des));
        bundle.putString("dialog_btn_left", WiFiApp.getAppContext().getString(R.string.coin_recharge_cancel));
        bundle.putString("dialog_btn_right", WiFiApp.getAppContext().getString(R.string.play_error_click));
        // The single dialog field is reused on every clear click, and its arguments are replaced
        // each time.
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager());
        dialog.setOnClickListener(new DuDuCommonDialog.IOnClickListener() {
            @Override
            public void onConfirm() {
                EventLogger.logEvent("event_dudu_history_click_clear");
                // Only the database rows and the visibility change; lists and the adapter keep
                // their entries behind the hidden list.
                WifiDbController.getInstance().deleteAllShowHistories();
                ShowOrHideEmpty(true);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private DuDuCommonDialog dialog = new DuDuCommonDialog();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_btn:
                showDialog();
                break;
            case R.id.tv_dudu:
                // The empty-state link opens HomeActivity and passes tab_index 1 as an extra.
                Intent intent = new Intent(DuduHistoryActivity.this, HomeActivity.class).putExtra("tab_index", 1);
                startActivity(intent);
                break;
        }
    }
}
