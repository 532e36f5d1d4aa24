/*
 * Shows the followed singers of the stored user in a pull-to-refresh list, and lets the user
 * follow or unfollow each one. onCreate builds the adapter over an empty list and, when a uid is
 * stored, sends the follow-list request. Its listener fills the adapter, stores the list size as
 * the follow count, and switches between the list, the empty view and a network-failure view that
 * is inflated only when first needed. A follow toggle records its row and direction in followPos
 * and unfollow. The follow-state request reads these fields when it is built, and they are read
 * again by its reply handler and by the push-tag runnables.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.umeng.message.PushAgent;
import com.evtatra.dudu.adapter.DuduFollowAdapter;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduFollowBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.fragment.FollowFragment;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.core.manager.ThreadPoolManager;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universal.window.ListItemDivider;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuduFollowActivity extends BaseV4Activity implements View.OnClickListener {
    private static final String TAG = "DuduFollowActivity";
    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionBarTitle;
    @InjectView(R.id.rv_follow)
    RecyclerView rvFollow;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.tv_dudu)
    TextView tvGodUdU;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreh;
    DuduFollowAdapter mAdapter;

    /**
     * This stays null when no uid is stored, and pull-to-refresh and retry then do nothing.
     */
    LoadingRequestSender<DuduFollowBean> mFollowRequest;
    List<DuduFollowBean.DataEntity> mDataList;
    private FollowFragment followDialog;
    private LoadingRequestSender<DuduBaseBean> mFollowStateRequest;
    boolean unfollow;
    /**
     * Both are set only by onFollowClick. They are read later on the main thread and also on a
     * thread-pool thread by the tag runnables.
     */
    int followPos;
    PushAgent mPushAgent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_follow;
    }

    {
        // The instance initializer runs during construction, before onCreate.
        mPushAgent = PushAgent.getInstance(this);
    }
    // 关注列表返回
    private ResponseListener<DuduFollowBean> mFollowResponse = new ResponseListener<DuduFollowBean>() {
        @Override
        public void onResponse(DuduFollowBean result) {
            try {
                // The reply can arrive after the screen has started finishing, and in that case no
                // view is touched.
                if (!DuduFollowActivity.this.isFinishing()) {
                    swipeRefreh.setRefreshing(false);
                    if (result != null && result.getCode() == 0) {
                        // The stored follow count is the list's size; an empty list switches to
                        // the empty view.
                        DuduUserSP.getInstance().setFollowNum(result.getData().size());
                        ShowOrHideEmpty(result.getData().size() == 0);
                        mDataList = result.getData();
                        // The adapter gets the same list object as mDataList, so an adapter
                        // position indexes mDataList directly.
                        mAdapter.setData(mDataList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ShowOrHideEmpty(true);
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        @Override
        public void onErrorResponse(String error) {
            swipeRefreh.setRefreshing(false);
            // An error text containing JsonSyntaxException is treated as an empty follow list,
            // which shows the empty view and stores 0 follows. Any other error, including null,
            // shows the network-failure view.
            if (!TextUtils.isEmpty(error) && error.contains("JsonSyntaxException")) {
                ShowOrHideEmpty(true);
                DuduUserSP.getInstance().setFollowNum(0);
            } else {
                showNetworkFail();
            }
        }
    };
    // 关注状态返回
    private ResponseListener<DuduBaseBean> followStateResponse = new ResponseListener<DuduBaseBean>() {
        @Override
        public void onResponse(DuduBaseBean result) {
            if (!DuduFollowActivity.this.isFinishing() &&result!=null && result.getCode() == 0) {
                // Only a code-0 reply updates the row. On error the adapter is left unchanged and
                // only a log line is written.
                mAdapter.updatePos(followPos, unfollow);
            }
        }
        @Override
        public void onErrorResponse(String error) {
            Log.d(TAG, "onErrorResponse ");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView attaches listeners to the adapter that initData
        // creates.
        initData();
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list request is cancelled here.
        if (mFollowRequest != null) {
            mFollowRequest.cancel();
        }
    }

    //初始化数据
    private void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new DuduFollowAdapter(this, mDataList);
        int uid = DuduUserSP.getInstance().getUid();
        // A uid of 0 is taken to mean no user is stored, so the empty view is shown and nothing is
        // requested.
        if (uid != 0) {
            requestFollowData(uid);
        } else {
            ShowOrHideEmpty(true);
        }
    }
    private void initView() {
        tvActionBarTitle.setText(getString(R.string.dudu_follow));
        tvGodUdU.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new DuduFollowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The list can be empty before the first reply, and then clicks are ignored.
                if(mDataList!=null&&mDataList.size()!=0){
                    EventLogger.logEvent("event_dudu_follow_click_item");
                    DuduFollowBean.DataEntity dataEntity = mDataList.get(pos);
                    // A channel id of "0" means the singer is offline and a toast is shown.
                    // Otherwise the live room opens only when both the room id and the web-view
                    // URL are non-empty, and the room extra carries the channel id. In any other
                    // case nothing happens.
                    if("0".equals(dataEntity.getChannelId())){
                        WifiToast.showShort(R.string.singer_offline);
                    }else if(!TextUtils.isEmpty(dataEntity.getRoomId())&&!TextUtils.isEmpty(dataEntity.getWebView())){
                        Intent intent = new Intent(DuduFollowActivity.this, DuDuShowActivity.class);
                        intent.putExtra("live_video_room", dataEntity.getChannelId());
                        intent.putExtra("live_chat_url", dataEntity.getWebView());
                        startActivity(intent);
                    }
                }

            }
            @Override
            public void onItemLongClick(View view, int pos) {
            }
            @Override
            public void onFollowClick(View v, int pos, boolean unfollow) {
                EventLogger.logEvent("event_dudu_follow_click_unfollow");
                followPos = pos;
                DuduFollowActivity.this.unfollow = unfollow;
                // With true, the request is sent at once with isFollow=1 and the push tag added.
                // With false, a confirmation dialog is shown first; its confirm sends the request and
                // removes the tag. Neither waits for the server.
                if(unfollow){
                    // The token is read as an int and converted to a string inside
                    // requestFollowState.
                    requestFollowState(DuduUserSP.getInstance().getUid(), DuduUserSP.getInstance().getToken());
                    // The tag task runs on the thread pool straight away and does not depend on
                    // the server's answer.
                    ThreadPoolManager.getInstance().execute(addUmengTag);
                }else{
                    cancelFollow();
                }

            }

        });
        rvFollow.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFollow.setLayoutManager(manager);
        ListItemDivider decoration = new ListItemDivider(this, 1);
        rvFollow.addItemDecoration(decoration);

        swipeRefreh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFollowRequest != null) {
                    // This re-runs the same request object, so a refresh always uses the uid that
                    // was stored when the screen was created.
                    mFollowRequest.execute();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dudu:
                // Opens HomeActivity on tab index 1.
                startActivity(new Intent(this, HomeActivity.class).putExtra("tab_index", 1));
                break;
            // tv_refresh and tv_back exist only in the inflated network-failure view. Retry hides
            // that view and re-sends the list request.
            case R.id.tv_refresh:
                viewNetworkFail.setVisibility(View.GONE);
                if (mFollowRequest!=null)
                    mFollowRequest.execute();
                break;
            case R.id.tv_back:
                finish();
                break;

        }
    }
    //请求关注的歌手信息
    private void requestFollowData(int uid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Integer.toString(uid));
        // Only uid is passed as a parameter. For example, uid 42 goes to UrlBuilder as "uid" →
        // "42".
        String url = UrlBuilder.build(this, "http://api.example/frontend/index/wifiFollowList", map);
        Log.d(TAG, "requestFollow URL ---> " + url);
       mFollowRequest = new LoadingRequestSender<DuduFollowBean>(this, url, DuduFollowBean.class, mFollowResponse);
        mFollowRequest.setShouldShowLoading(true);
        mFollowRequest.execute();
    }

    //关注状态请求
    final void requestFollowState(int uid, int token) {
        // With an empty list nothing is sent, because singerId comes from mDataList at followPos.
        if (mDataList != null && !mDataList.isEmpty()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", Integer.toString(uid));
            map.put("token", DuduConstant.encodeToken(Integer.toString(token)));
            // For example, unfollow=true sends isFollow "1", while a confirmed dialog
            // (unfollow=false) sends "0".
            map.put("isFollow", unfollow ? "1" : "0");
            map.put("singerId", Integer.toString(mDataList.get(followPos).getSingerId()));
            String url = UrlBuilder.build(this, "http://api.example/mobile/wifi/followSinger", map);
            // 地址中带有token，不输出完整地址
            Log.d(TAG, "DUDU_FOLLOW_SINGER request sent");
            mFollowStateRequest = new LoadingRequestSender<DuduBaseBean>(this, url, DuduBaseBean.class, followStateResponse);
            mFollowStateRequest.setShouldShowLoading(true);
            mFollowStateRequest.execute();
        }
    }
    // 取消关注确认对话框
     final void cancelFollow() {
        EventLogger.logEvent("event_dudu_unfollow_singer");
        // A new dialog is created only when none is showing, so repeated taps do not stack
        // dialogs. The listener is set after show.
        if(followDialog == null || !followDialog.isShowing()){
            followDialog = new FollowFragment();
            followDialog.show(getSupportFragmentManager());
            followDialog.setOnClickListener(followListener);
        }
    }
    private FollowFragment.IOnClickListener followListener = new FollowFragment.IOnClickListener() {
        @Override
        public void onConfirm() {
            // Here unfollow is still false from onFollowClick, so this sends isFollow=0 and then
            // removes the push tag.
            requestFollowState(DuduUserSP.getInstance().getUid(),
                    DuduUserSP.getInstance().getToken());
            ThreadPoolManager.getInstance().execute(deleteUmengTag);
        }
        @Override
        public void onCancel() {
        }
    };
    // 控制空布局的显示与隐藏
    final void ShowOrHideEmpty(boolean isShowEmpty) {
        // The list and the empty view are kept mutually exclusive.
        if (isShowEmpty) {
            swipeRefreh.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            swipeRefreh.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }
    View viewNetworkFail;
    TextView tvBack;
    TextView tvRefresh;
    //获取显示网络错误view
    final void showNetworkFail() {
        // Only the list is hidden here, so the empty view keeps whatever visibility it had before.
        swipeRefreh.setVisibility(View.GONE);
        if (viewNetworkFail == null) {
            ViewStub viewStubErrorNetwork = (ViewStub) findViewById(R.id.viewStub_network_fail);
            // A ViewStub can be inflated only once. Later calls therefore reuse viewNetworkFail
            // and just make it visible again, and the click listeners are attached a single time.
            viewNetworkFail = viewStubErrorNetwork.inflate();
            tvBack = (TextView) viewNetworkFail.findViewById(R.id.tv_back);
            tvRefresh = (TextView) viewNetworkFail.findViewById(R.id.tv_refresh);
            tvBack.setOnClickListener(this);
            tvRefresh.setOnClickListener(this);
        } else {
            viewNetworkFail.setVisibility(View.VISIBLE);
        }
    }
    Runnable addUmengTag = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPushAgent != null) {
                    // The tag is "follow" plus the singer id, for example singer 17 gives
                    // "follow17". followPos and mDataList are read when the task runs, not when it
                    // was queued. Any exception, such as an out-of-range index, is printed and
                    // otherwise ignored.
                    mPushAgent.getTagManager().add("follow"
                            + mDataList.get(followPos).getSingerId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Runnable deleteUmengTag = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPushAgent != null) {
                    // This removes a tag built the same way as in addUmengTag, from the row at
                    // followPos as it stands when the task runs.
                    mPushAgent.getTagManager().delete("follow"
                            + mDataList.get(followPos).getSingerId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
