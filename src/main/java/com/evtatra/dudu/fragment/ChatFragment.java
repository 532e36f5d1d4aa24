/*
 * Shows the room's public chat as a ListView fed by EventBus events. The fragment registers with
 * the bus when its view is created lazily and unregisters when that view is destroyed. Each
 * onEventMainThread handler wraps its bean in a PublicChatItem with a numeric type code, adds it
 * to the adapter and, unless the user is touching the list, scrolls to the newest row. onItemClick
 * reads the type code back to cast the bean, blocks guest ids, and passes the item to the host
 * DuDuShowActivity. mCurPerPerformerInfo is stored by one event and read by the flower event.
 */
package com.evtatra.dudu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.evtatra.dudu.activity.DuDuShowActivity;
import com.evtatra.dudu.adapter.AnimailQueue;
import com.evtatra.dudu.adapter.PublicChatAdapter;
import com.evtatra.dudu.adapter.PublicChatItem;
import com.evtatra.dudu.bean.CurPerformerInfoBean;
import com.evtatra.dudu.bean.FreeGiftBean;
import com.evtatra.dudu.bean.NotifySelfUserInfoBean;
import com.evtatra.dudu.bean.NotifyUpdateWealthStar;
import com.evtatra.dudu.bean.PublicChatBean;
import com.evtatra.dudu.bean.ScrollBottomBean;
import com.evtatra.dudu.bean.SendFlowerBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.bean.UserEnterRoomBean;
import com.evtatra.dudu.model.AnimationModel;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universalb.R;

import java.util.ArrayList;

/**
 * 聊天窗口
 */
public class ChatFragment extends LazyFragment implements
        AdapterView.OnItemClickListener {
    private static final String TAG = "ChatFragment";
    ListView lsPublicChat;
    /**
     * Set to true on ACTION_DOWN and false on UP or CANCEL; while it is true, scrollToBottom does
     * nothing, so new messages do not pull the list away from the user's finger.
     */
    boolean listTouchFlag = false;
    // 用户进入房间动画
    private FrameLayout flEnterRoom;

    /**
     * Compared with getQwOtherInfo() in the enter-room handler; either value triggers the entrance
     * animation.
     */
    public static final int WIFI_USER_ENTER = 0x0100;
    public static final int WIFI_USER_ENTER_GUEST = 0x0102;
    private PublicChatAdapter adapter;
    // 主播信息
    private CurPerformerInfoBean mCurPerPerformerInfo;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // 设置布局 、 初始化组件
        setContentView(R.layout.fragment_dudu_chat);
        // Paired with unregister in onDestroyViewLazy, so the handlers stop once the list and
        // frame views are gone.
        EventBus.getDefault().register(this);
        initListView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d(TAG, "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d(TAG, "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d(TAG, "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d(TAG, "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化聊天信息
     */
    private void initListView() {
        flEnterRoom = (FrameLayout) findViewById(R.id.fl_enter_room);
        lsPublicChat = (ListView) findViewById(R.id.lv_dudu_show);
        adapter = new PublicChatAdapter(getActivity());
        lsPublicChat.setAdapter(adapter);
        lsPublicChat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listTouchFlag = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listTouchFlag = false;
                    break;

                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // reports item clicks.
                return false;
            }
        });
        lsPublicChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        lsPublicChat.setOnItemClickListener(ChatFragment.this);
        TextView emptyView = (TextView) findViewById(R.id.tv_empty);
        // The empty view stays visible until the adapter has rows, and it shows the entering-room
        // text meanwhile.
        lsPublicChat.setEmptyView(emptyView);
        if (emptyView != null) {
            emptyView.setText(R.string.dudu_entering_home);
        }
    }

    // 延迟滚动倒底部
    private void scrollToBottom() {
        if (!listTouchFlag) {
            // Selection is posted after a layout request, so it runs once the newly added row is
            // counted and the last index is current.
            lsPublicChat.requestLayout();
            lsPublicChat.post(new Runnable() {
                @Override
                public void run() {

                    lsPublicChat.setSelection(lsPublicChat.getCount() - 1);
                }
            });
        }
    }

    public void onEventMainThread(NotifySelfUserInfoBean infoBean) {
        if (infoBean != null) {
            // The stored nick is overwritten only by a non-empty value.
            if (!TextUtils.isEmpty(infoBean.getNick())) {
                DuduUserSP.getInstance().setDuduUserNick(infoBean.getNick());
            }
            // Type code 2 marks a self-user-info row; onItemClick relies on this code to cast the
            // bean back.
            adapter.addData(new PublicChatItem(
                    2, infoBean),
                    true);
        }
    }

    // / 用户进入房间
    public void onEventMainThread(UserEnterRoomBean bean) {
        // 公聊中 有贵族等级
        if (bean.getInfo().getByWealthLevel() != 0
                || bean.getInfo().getQwOtherInfo() == WIFI_USER_ENTER
                || bean.getInfo().getQwOtherInfo() == WIFI_USER_ENTER_GUEST) {
            // 1.接收并处理进入房间动画
            flEnterRoom.setVisibility(View.VISIBLE);
            // Only users with a nonzero wealth level or one of the two otherInfo values get an
            // animation; the frame is made visible first and the animation is queued with it as
            // target, so several entrances play in turn.
            AnimailQueue.getInstance().addToQueue(
                    new AnimationModel(flEnterRoom, bean,
                            1));
        }
    }

    // 用户赠送豪华礼物
    public void onEventMainThread(SingerReceiveGiftBean singerReceiveGiftBean) {
        // Type code 4 is a gift row.
        adapter.addData(new PublicChatItem(
                4,
                singerReceiveGiftBean), true);
        // 滚动倒底部
        scrollToBottom();
    }

    // 公聊消息
    public void onEventMainThread(PublicChatBean bean) {
        // Type code 0 is a plain chat message.
        adapter.addData(
                new PublicChatItem(0, bean),
                true);
        // 滚动倒底部
        scrollToBottom();
    }

    // 更新主播信息
    public void onEventMainThread(CurPerformerInfoBean curPerformerInfoBean) {
        // Kept only so the flower handler can name the performer.
        this.mCurPerPerformerInfo = curPerformerInfoBean;
    }

    // 赠送鲜花
    public void onEventMainThread(SendFlowerBean flowerBean) {
        // The flower row is added only for a logged-in uid (nonzero) and a known performer nick;
        // otherwise the event is dropped.
        if (DuduUserSP.getInstance().getUid() != 0) {
            if (mCurPerPerformerInfo != null
                && !TextUtils.isEmpty(mCurPerPerformerInfo.getNick())) {
                String singerNckname = mCurPerPerformerInfo.getNick();
                // Nicks longer than 15 characters are cut to their first 14: a 20-character nick
                // becomes 14 characters, while a 15-character nick is kept whole.
                if(singerNckname.length() > 15){
                    singerNckname = singerNckname.substring(0, 14);
                }
                FreeGiftBean freeGiftBean = new FreeGiftBean();
                freeGiftBean.setUserNick(DuduUserSP.getInstance()
                        .getDuduUserNick());
                freeGiftBean.setSingerName(singerNckname);
                // Each flower event counts as a single item.
                freeGiftBean.setItemnum(1);
                adapter.addData(new PublicChatItem(
                        5, freeGiftBean), true);
                // 滚动倒底部
                scrollToBottom();
            }
        }
    }

    public void onEventMainThread(NotifyUpdateWealthStar notifyUpdateWealthStar) {
        // Type code 6 is a wealth-star update row.
        adapter.addData(new PublicChatItem(
                6,
                notifyUpdateWealthStar), true);
        // 滚动倒底部
        scrollToBottom();
    }

    // 聊天信息 item 自动滚动倒底部
    public void onEventMainThread(ScrollBottomBean scrollBottomBean) {
        // Acts only when the bean asks to scroll; it refreshes the adapter, then selects the last
        // row after the refresh, and the count check skips an empty list.
        if (scrollBottomBean != null && scrollBottomBean.isScroll()) {
            adapter.notifyDataSetChanged();
            lsPublicChat.post(new Runnable() {
                @Override
                public void run() {
                    if (lsPublicChat.getCount() > 0) {
                        lsPublicChat
                                .setSelection(lsPublicChat.getCount() - 1);
                    }
                }
            });
        }
    }

    // 用户信息
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long l) {
        if (adapter != null) {
            ArrayList<PublicChatItem> items = adapter.getListItems();
            // Positions at or beyond the item count are ignored.
            if (items != null && position < items.size()) {
                PublicChatItem item = items.get(position);
                // Each case casts the bean by the type code set when the row was added, so a code
                // and bean type that disagree throw ClassCastException. Every item that is not
                // stopped by the guest check is then passed to userInfoViewUp, and that call needs
                // the host activity to be a DuDuShowActivity.
                switch (item.getType()) {
                case 0:
                    Log.e(TAG, ((PublicChatBean) item.getObject()).toString());
                    break;
                case 1:
                    UserEnterRoomBean enterRoomBean = (UserEnterRoomBean) item
                            .getObject();
                    Log.e(TAG, enterRoomBean.toString());
                    // 判断是否是游客
                    if (String.valueOf(enterRoomBean.getInfo().getDwUserId()).length() >= 10) {
                        Toast.makeText(getActivity(), "游客", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    break;
                case 2:
                    NotifySelfUserInfoBean selfInfoBean = (NotifySelfUserInfoBean) item
                            .getObject();
                    // 判断用户id
                    String noUid = String.valueOf(selfInfoBean.getUserid());
                    // 判断是否是游客
                    if (noUid.length() >= 10) {
                        Toast.makeText(getActivity(), "游客", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Log.e(TAG, selfInfoBean.toString());
                    break;
                case 4:
                    Log.e(TAG, ((SingerReceiveGiftBean) item.getObject()).toString());
                    break;
                case 5:
                    Log.e(TAG, ((FreeGiftBean) item.getObject()).toString());
                    break;
                case 6:
                    Log.e(TAG, ((NotifyUpdateWealthStar) item.getObject()).toString());
                    break;
                default:
                    break;
                }
                ((DuDuShowActivity) getActivity()).userInfoViewUp(item);
            }
        }

    }
}
