/*
 * Shows a list of notices with a today tab and a week tab, both fed by JSON strings passed to the
 * RichRankListener callbacks. onUpdateWeek and onUpdateDaily wrap each string in a Message for
 * UiHandler. UiHandler parses it with Gson into weekList or todayList, and refreshes the shared
 * NoticeAdapter only when the matching tab button is checked. Switching tabs through the
 * RadioGroup swaps the adapter between the stored lists, or shows the empty view when the chosen
 * list is null or empty. Views are looked up and wired in onCreateViewLazy, in the order findView,
 * inflate, setListener.
 */
package com.evtatra.dudu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatra.dudu.RichRankListener;
import com.evtatra.dudu.activity.DuDuShowActivity;
import com.evtatra.dudu.adapter.NoticeAdapter;
import com.evtatra.dudu.bean.DailyNoticeBean;
import com.evtatra.dudu.bean.WeekNoticeBean;
import com.evtatra.dudu.widget.DrawableCenterRadioButton;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.window.DividerItemDecoration;
import com.evtatra.universalb.R;

import java.lang.reflect.Type;
import java.util.List;

public class NoticeFragment extends LazyFragment implements View.OnClickListener,RichRankListener {
    private static final String TAG = "NoticeFragment";

    private RadioGroup rgList;
    DrawableCenterRadioButton btnTodayList, btnWeekList;

    RecyclerView recyclerView;
    NoticeAdapter adapter;
    private ScrollView slEmpty;
    private Button btnGrabBangdan;
    Gson mGson;

    List<DailyNoticeBean> todayList;
    List<WeekNoticeBean> weekList;

    /**
     * Message codes that tell UiHandler which list a JSON string belongs to.
     */
    private static final int WEEK_TYPE = 1;
    private static final int DAILY_TYPE = 2;
    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs the
     * fragment; parsing and view updates from the callbacks happen there.
     */
    private UiHandler mHandler = new UiHandler(this);

    @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_dudu_notice);

        // The order matters: inflate uses the views found by findView and creates the adapter, and
        // setListener comes last so no tab change is handled before the adapter exists.
        findView();
        inflate();
        setListener();

    }

    private void findView() {
        rgList = (RadioGroup) findViewById(R.id.rg_list);
        btnTodayList = (DrawableCenterRadioButton) findViewById(R.id.btn_today_list);
        btnWeekList = (DrawableCenterRadioButton) findViewById(R.id.btn_week_list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        slEmpty = (ScrollView) findViewById(R.id.sl_empty);
        btnGrabBangdan = (Button) findViewById(R.id.btn_grab_bangdan);

    }

    private void inflate() {

        mGson = new Gson();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerDecoration =
            new DividerItemDecoration(getActivity(), 1,
                getResources().getDrawable(R.drawable.recycler_divider));
        dividerDecoration.setDividerHeight(2);
        recyclerView.addItemDecoration(dividerDecoration);

        adapter = new NoticeAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // todayList may already hold data from an update that arrived before the view existed,
        // because UiHandler stores the parsed list even when it cannot show it yet.
        if (todayList == null || todayList.size() == 0){
            setEmpty(true);
        }else {
            setEmpty(false);
            adapter.setDadaFromDaily(todayList);
        }

    }

    /**
     * Only toggles the empty view; the list's rows are set or cleared separately through the
     * adapter.
     */
    final void setEmpty(boolean isShow){
        slEmpty.setVisibility(isShow ? View.VISIBLE:View.GONE);
    }

    private void setListener() {
        rgList.setOnCheckedChangeListener(noticeListener);
        btnGrabBangdan.setOnClickListener(this);
    }



    RadioGroup.OnCheckedChangeListener noticeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.btn_today_list:
                    // With no rows for this tab, the adapter's weekly data is cleared, since that
                    // is what the list held while the week tab was selected; the week case below
                    // mirrors this with the daily data.
                    if (todayList == null || todayList.size() == 0){
                        setEmpty(true);
                        adapter.clearWeekData();
                    }else {
                        setEmpty(false);
                        // Jumps back to the top so the newly chosen tab does not open at the
                        // previous tab's scroll offset.
                        recyclerView.scrollToPosition(0);
                        adapter.setDadaFromDaily(todayList);
                    }
                    break;

                case R.id.btn_week_list:
                    if (weekList == null || weekList.size() == 0){
                        adapter.clearDailyData();
                        setEmpty(true);
                    }else {
                        setEmpty(false);
                        recyclerView.scrollToPosition(0);
                        adapter.setDadaFromWeek(weekList);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();

    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Static nested handler that reaches the fragment's fields only through its stored reference.
     */
    static class UiHandler extends Handler {
        final NoticeFragment fragment;

        UiHandler(NoticeFragment outer) {
            super();
            fragment = outer;
        }

        @Override public void handleMessage(Message msg) {
            switch (msg.what){
                case WEEK_TYPE:
                    // The handler can run before inflate() has created mGson, so it is created
                    // here on demand.
                    if (fragment.mGson == null) {
                        fragment.mGson = new Gson();
                    }
                    String data = msg.obj.toString();
                    // The anonymous TypeToken subclass keeps the generic List<WeekNoticeBean> type
                    // for Gson; a null result, as Gson returns for empty input, is handled like an
                    // empty list below.
                    Type type = new TypeToken<List<WeekNoticeBean>>(){}.getType();
                    fragment.weekList = fragment.mGson.fromJson(data, type);

                    // The list is stored either way, but the views are touched only while the week
                    // tab is checked; a null button means the views were not found yet, and a
                    // later tab switch shows the stored list.
                    if (fragment.btnWeekList == null || !fragment.btnWeekList.isChecked()) {
                        break;
                    }

                    if (fragment.weekList == null || fragment.weekList.size() == 0){
                        fragment.adapter.clearWeekData();
                        fragment.setEmpty(true);
                    }else {
                        fragment.setEmpty(false);
                        fragment.adapter.setDadaFromWeek(fragment.weekList);
                    }
                    break;

                case DAILY_TYPE:
                    if (fragment.mGson == null) {
                        fragment.mGson = new Gson();
                    }
                    String dailyData = msg.obj.toString();
                    Type dailyType = new TypeToken<List<DailyNoticeBean>>(){}.getType();
                    fragment.todayList = fragment.mGson.fromJson(dailyData, dailyType);
                    Log.d(TAG, "btnTodayList:"+fragment.btnTodayList);
                    // As in the week case, todayList is kept, and inflate() or a tab switch shows
                    // it later when it cannot be shown now.
                    if (fragment.btnTodayList == null || !fragment.btnTodayList.isChecked()){
                        break;
                    }
                    Log.d(TAG, "todayList:"+fragment.todayList);
                    if (fragment.todayList == null || fragment.todayList.size() == 0){
                        fragment.adapter.clearDailyData();
                        fragment.setEmpty(true);
                    }else {
                        fragment.setEmpty(false);
                        fragment.adapter.setDadaFromDaily(fragment.todayList);
                    }
                    break;
            }
        }
    }

    @Override public void onUpdateWeek(String msg) {
        Log.d(TAG, "week:"+msg);
        // Message.obtain takes a message from the shared pool; the raw string travels in obj and
        // is parsed on the handler's thread.
        Message message = Message.obtain();
        message.what = WEEK_TYPE;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    @Override public void onUpdateDaily(String msg) {
        Log.d(TAG, "Daily:"+msg);
        Message message = Message.obtain();
        message.what = DAILY_TYPE;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_grab_bangdan:
                EventLogger.logEvent("event_dudu_grab_bangdan");
                // Every click is logged, but the gift popup opens only when the host activity is a
                // DuDuShowActivity.
                if (getActivity() instanceof DuDuShowActivity){
                    ((DuDuShowActivity)getActivity()).giftsViewPopup();
                }
                break;
        }
    }
}
