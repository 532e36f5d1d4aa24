/*
 * Runs a live video room screen: it plays one of several stream URLs for a room, shows a
 * JavaScript chat page in a WebView, and lays gift, private-chat, user-info and
 * scrolling-broadcast panels over them. Room events come in as EventBus posts, handled on the main
 * thread by the onEventMainThread overloads picked by posted type. Outgoing chat, gift, flower and
 * follow actions go back into the page through sendJsonToJS. Any action that needs an account
 * first checks the stored uid and calls registerDudu instead when it is 0. The bottom panels share
 * one slide-up/slide-down animation pair, and broadcast messages wait in mMapList to be shown one
 * at a time in the marquee.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.message.PushAgent;
import com.wifi.keyboard.adapter.PageSetAdapter;
import com.wifi.keyboard.listener.EmoticonClickListener;
import com.wifi.keyboard.widget.ChatsEditText;
import com.wifi.keyboard.widget.OnFuncKeyBoardListener;
import com.evtatra.dudu.adapter.PublicChatItem;
import com.evtatra.dudu.bean.CurPerformerInfoBean;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduInfoBean;
import com.evtatra.dudu.bean.DuduVideoBean;
import com.evtatra.dudu.bean.FollowSingerBean;
import com.evtatra.dudu.bean.FollowUserBean;
import com.evtatra.dudu.bean.NotifyPresentFlowerBean;
import com.evtatra.dudu.bean.PayInfo;
import com.evtatra.dudu.bean.PresentItemBean;
import com.evtatra.dudu.bean.RankChangeBean;
import com.evtatra.dudu.bean.ReturnSendGiftBean;
import com.evtatra.dudu.bean.SelfEnterRoomBean;
import com.evtatra.dudu.bean.SendFlowerBean;
import com.evtatra.dudu.bean.SendGiftBean;
import com.evtatra.dudu.bean.SendPublicChatBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.bean.UpdateWealthLevelBean;
import com.evtatra.dudu.bean.UserCoinBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.fragment.FollowFragment;
import com.evtatra.dudu.fragment.LazyFragment;
import com.evtatra.dudu.gift.GiftClickListener;
import com.evtatra.dudu.gift.GiftComboView;
import com.evtatra.dudu.gift.GiftComboView.OnGiftComboClickListener;
import com.evtatra.dudu.gift.GiftConfigEntity.GiftBeanEntity;
import com.evtatra.dudu.gift.GiftConfigEntity.GiftNumEntity;
import com.evtatra.dudu.gift.GiftUtil;
import com.evtatra.dudu.gift.GiftsKeyboard;
import com.evtatra.dudu.giraffeplayer.GiraffePlayer;
import com.evtatra.dudu.model.DuduRegisterModel;
import com.evtatra.dudu.model.DuduRegisterModel.LoginListener;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.HtmlTextUtils;
import com.evtatra.dudu.utils.viewanimator.ViewAnimator;
import com.evtatra.dudu.widget.ChatGuidListView;
import com.evtatra.dudu.widget.ChatSecretListView;
import com.evtatra.dudu.widget.DuDuCommonDialog;
import com.evtatra.dudu.widget.DuduEmoticonsKeyboard;
import com.evtatra.dudu.widget.DuduPopView;
import com.evtatra.dudu.widget.DuduRecommendView;
import com.evtatra.dudu.widget.DuduUserInfoLayout;
import com.evtatra.dudu.widget.GiftAnimView;
import com.evtatra.dudu.widget.ScrollTextView;
import com.evtatra.dudu.widget.SingerInfoDialog;
import com.evtatra.dudu.widget.indicatorViewPager.ColorBar;
import com.evtatra.dudu.widget.indicatorViewPager.Indicator;
import com.evtatra.dudu.widget.indicatorViewPager.IndicatorViewPager;
import com.evtatra.dudu.widget.indicatorViewPager.OnTransitionTextListener;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.manager.ThreadPoolManager;
import com.evtatra.universal.ui.fragment.LoginFragment;
import com.evtatra.universal.ui.fragment.LoginFragment.ILoginListener;
import com.evtatra.universal.ui.fragment.ReLoginFragment;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.utils.DisplayUtil;
import com.evtatra.universal.utils.Screen;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播界面
 */
public class DuDuShowActivity extends FragmentActivity implements View.OnClickListener, OnFuncKeyBoardListener,
        OnGiftComboClickListener, GiftsKeyboard.OnGiftKeyboardClickListener,
        ChatGuidListView.ChatsGuideOnItemClickListener, ChatSecretListView.OnChatSecretClickListener, DuduUserInfoLayout.OnUserInfoClickListener {

    private static final String TAG = "DuDuShowActivity";
    /**
     * Intent extra keys read in onCreate and onNewIntent and written back by reEnterDuduShow;
     * onNewIntent switches rooms only when both are non-empty.
     */
    public static final String LIVE_VIDEO_ROOM = "live_video_room";
    public static final String LIVE_CHAT_URL = "live_chat_url";

    public static final int ANIMATION_DURATION = 200;

    /**
     * Player container; its layout height is subtracted in initGiftsKeyboard to size the panels
     * below the video.
     */
    @InjectView(R.id.ly_giraffe_player)
    FrameLayout lyGiraffePlayer;
    /**
     * Hosts the chat page and receives every outgoing action as a javascript: URL; onDestroy
     * destroys it and sets it to null, which is why sendJsonToJS checks for null.
     */
    @InjectView(R.id.connect_js)
    WebView webView;

    GiraffePlayer player;

    /**
     * Set in follow just before the follow chat message is chosen, and cleared in onResume;
     * volatile because addUmengTag may run on a pool thread.
     */
    private volatile boolean clickFollow;

    LazyFragment mFragment;
    /**
     * Chat URL with userid and token query parameters added; rebuilt by setWebViewURL whenever the
     * user or room changes.
     */
    String  mWebViewURL;
    private String  mChatURL;
    String   mRoomId;
    /**
     * Position in mVideoUrls of the stream being played; the channel left/right callbacks wrap it
     * around, and onNewIntent resets it to 0.
     */
    int     videoIndex;
    /**
     * Stream list from the video response; null until the first response arrives and again right
     * after onNewIntent clears it.
     */
    List<DuduVideoBean.DataEntity.UrlsEntity>   mVideoUrls;
    /**
     * Kept so showMessageDialog can skip opening a second dialog while this one is still showing.
     */
    DuDuCommonDialog commonDialog;

    @InjectView(R.id.ll_follow)
    LinearLayout    llFollow;
    @InjectView(R.id.ll_broadcast)
    LinearLayout    llBroadcast;    //跑马灯
    @InjectView(R.id.tv_marquee)
    ScrollTextView  tvMarquee;      //跑马灯

    @InjectView(R.id.fl_singer_info)
    FrameLayout flSingerInfo;
    @InjectView(R.id.singer_info)
    SimpleDraweeView singerInfo;

    @InjectView(R.id.tv_fans_num)
    TextView    tvFansNum;
    @InjectView(R.id.btn_follow)
    TextView    tvFollow;

    @InjectView(R.id.rl_chat_secret)
    RelativeLayout  rlChatSecret;
    @InjectView(R.id.iv_secret_open)
    ImageView       ivSecretOpen;
    @InjectView(R.id.iv_chat_secret)
    ImageView       ivChatSecret;
    //送花动画
    @InjectView(R.id.iv_free_gift_anim)
    ImageView  ivFreeGiftAnim;

    //用户信息
    @InjectView(R.id.dudu_user_info)
    DuduUserInfoLayout  duduUserInfoView;

    //聊天消息
    @InjectView(R.id.ek_bar)
    DuduEmoticonsKeyboard   ekBar;
    //密语聊天消息
    @InjectView(R.id.view_chatsecret)
    ChatSecretListView      viewChatSecret;
    String[] mChatSecret;

    //礼物控件
    @InjectView(R.id.gifts_keyboard)
    GiftsKeyboard   giftsKeyboard;
    /**
     * Set once in initGiftsKeyboard as screen height minus player height minus status bar, e.g.
     * 1920 - 600 - 60 = 1260 px; initChatSecret reads it, so it must run later.
     */
    private int     HEIGHT_BELOW_VIDEOPLAYER;//播放器下方面板的高度(屏幕 - 播放器 - 状态栏)
    @InjectView(R.id.gift_combo)
    GiftComboView   giftCombo;
    /**
     * Created lazily on the first present and then reused, so onGiftCombo resends the last gift id
     * and count chosen.
     */
    private SendGiftBean    mCurrentGift;
    GiftBeanEntity  giftSelected;
    View            giftBackground;

    @InjectView(R.id.gift_anim_view)
    GiftAnimView    giftAnimView;

    /**
     * Kept so cancelFollow can skip showing a second unfollow dialog while one is open.
     */
    private FollowFragment followDialog;
    /**
     * Last flower count pushed by the server; sendFlower shows this plus one until the next count
     * arrives.
     */
    private int flowerNumber = 0;
    private LoginFragment mLoginFragment;
    private ReLoginFragment mReLoginFragment;
    @InjectView(R.id.web_wealth_level)
    WebView webWealthLevel;
    @InjectView(R.id.recommend_view)
    DuduRecommendView recommendView;

    String[] mPagesText;
    private IndicatorViewPager mLiveViewPager;


    PushAgent   mPushAgent = PushAgent.getInstance(this);
    Gson        mGson;
    DuduRegisterModel   registerModel;
    /**
     * Holds the bean of the last PresentItem message shown in the marquee; the other two message
     * types set it back to null.
     */
    PresentItemBean mPresendItem;
    CurPerformerInfoBean     mCurPerPerformerInfo;   //当前主播信息
    /**
     * Created in initData and paused in onStop.
     */
    Reloader    mReloader;

    /**
     * True while no broadcast text is scrolling; Map events start the marquee only when it is
     * true, and setMarqueeData sets it to false.
     */
    boolean     bMarqueeEnd = true;

    /**
     * Queue of broadcast messages; parseMapData shows only the head entry and does not remove it.
     */
    ArrayList<Map<String, Object>> mMapList = new ArrayList<>();


    /*********** 1, views init function(Start)*************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dudu_show);
        // Binds the @InjectView fields; it has to follow setContentView and come before any init
        // method touches those views.
        ButterKnife.inject(this);

        // Starts delivery to the onEventMainThread methods; onDestroy unregisters this again.
        EventBus.getDefault().register(this);

        Intent it = getIntent();
        // With no intent, mRoomId and mChatURL stay null and the URL is built from a null chat
        // address.
        if (it != null) {
            mRoomId = it.getStringExtra(LIVE_VIDEO_ROOM);
            mChatURL = it.getStringExtra(LIVE_CHAT_URL);
            // 初始化H5链接
            setWebViewURL();
            Log.d(TAG, "mRoomId = " + mRoomId);
            Log.d(TAG, "chat = " + mChatURL);
        }

        // initView loads mWebViewURL into the WebView, so the URL built above must already exist;
        // initData then starts the stream request.
        initView();
        initData();

        loadViewPager();

        // An empty uid from the shared login prefs is logged as not logged in.
        if (TextUtils.isEmpty(UserInfoPrefs.getInstance().getUid())) {
            EventLogger.logEvent("event_dudu_status_no_login");
        } else {
            EventLogger.logEvent("event_dudu_status_already_login");
        }
        EventLogger.logEvent("event_dudu_show");
    }

    /**
     * Reuses this screen for a new room when both extras are present; the old stream list is
     * dropped so only the new room's response is played.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String roomId = intent.getStringExtra(LIVE_VIDEO_ROOM);
            String chatURL = intent.getStringExtra(LIVE_CHAT_URL);
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(chatURL)) {
                mRoomId = roomId;
                mChatURL = chatURL;
                // Until the new list arrives, playLiveVideo runs into null and its
                // NullPointerException catch swallows the failure.
                mVideoUrls = null;
                videoIndex = 0;
                requestVideoUrl();
                setWebViewURL();
                webView.loadUrl(mWebViewURL);
            }
        }
    }

    private void initData() {
        // Reset so the first performer info that passes saveHistoryToDB's checks is written to
        // history once.
        bSaveOnly = false;

        mGson = new Gson();
        mReloader = new Reloader(this);

        requestVideoUrl();

        // The register model reports registration results to duduRegisterListener; every uid == 0
        // path in this screen goes through it.
        registerModel = new DuduRegisterModel<>(this);
        registerModel.setLoginListener(duduRegisterListener);
    }

    private void initView() {
        // Order matters: initGiftsKeyboard sets HEIGHT_BELOW_VIDEOPLAYER, which initChatSecret
        // then uses, and swapping them would give the chat-secret panel a height of 0.
        initWebView();

        initPlayer();

        initEmoticonsKeyboardBar();

        initGiftsKeyboard();

        //密语
        initChatSecret();

        //跑马灯
        initMarquee();

        initDuduInfiView();

        initRecommendView();

        initListener();
    }


    private void initRecommendView() {
        recommendView.setRecommendOnItemClickListener(new RecommendClickListener(this));
    }

    private void initListener() {
        flSingerInfo.setOnClickListener(this);
    }

    /**
     * 把新房间的参数作为结果返回，并关闭当前界面
     * */
    final void reEnterDuduShow(String roomId, String chatURL) {
        // Places the new room's extras on this screen's own intent and returns it with RESULT_OK
        // before finishing, so the caller gets both values back.
        Bundle bundle = new Bundle();
        bundle.putString(LIVE_VIDEO_ROOM, roomId);
        bundle.putString(LIVE_CHAT_URL, chatURL);
        setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }

    //表情点击
    private EmoticonClickListener emoticonClickListener = new ChatEmoticonClickListener(this);

    //底部聊天（表情等）
    private void initEmoticonsKeyboardBar() {
        // Prepares the chat input so emoticon tokens can be entered and shown.
        DuduUtils.initEmoticonsEditText(ekBar.getEtChat());

        PageSetAdapter pageSetAdapter = DuduUtils.getPageSetAdapter(this, emoticonClickListener);
        // With no emoticon adapter, none of the bar's listeners are set, including the send button
        // and the chat-secret icon's click.
        if(pageSetAdapter != null){
            ekBar.setAdapter(pageSetAdapter);
            ekBar.addOnFuncKeyBoardListener(this);

            ChatGuidListView chatGuideView = new ChatGuidListView(this);
            chatGuideView.setChatsGuideOnItemClickListener(this);
            ekBar.addFuncView(chatGuideView);

            ekBar.getEtChat().setOnSizeChangedListener(new ChatsEditText.OnSizeChangedListener() {
                @Override
                public void onSizeChange(int w, int h, int oldw, int oldh) {
                    // A shrinking input height is taken to mean the soft keyboard opened, so the
                    // function panel is shown with it.
                    if (h < oldh) {//键盘弹起
                        ekBar.getLayoutFuncKeyBoard().setVisibility(View.VISIBLE);
                    }
                }
            });

            ekBar.getBtnSend().setOnClickListener(new ChatSendClickListener(this));

            // Posting SendFlowerBean comes back through onEventMainThread(SendFlowerBean), which
            // calls sendFlower.
            ekBar.getGiftCharge().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SendFlowerBean());
                }
            });

            ekBar.getBtnGift().setOnClickListener(new GiftMenuClickListener(this));

            rlChatSecret.setOnClickListener(this);
        }
    }

    /**
     * 密语聊天
     * */
    private void initChatSecret() {
        // Private-chat phrases are loaded from resources here.
        mChatSecret = getResources().getStringArray(R.array.chats_secret);

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewChatSecret.getContentView().getLayoutParams();
        // Sizes the panel to fill the space under the player, using the height initGiftsKeyboard
        // worked out earlier.
        lParams.height = HEIGHT_BELOW_VIDEOPLAYER;
        viewChatSecret.getContentView().setLayoutParams(lParams);

        viewChatSecret.setOnChatSecretClickListener(this);

        viewChatSecret.setOnClickListener(new ChatSecretCloseListener(this));

        // INVISIBLE rather than GONE so the view is still laid out; the posted runnable can then
        // read its real height, move it below by that much and only then hide it.
        viewChatSecret.setVisibility(View.INVISIBLE);

        viewChatSecret.post(new Runnable() {
            @Override
            public void run() {
                viewChatSecret.setTranslationY(viewChatSecret.getHeight());
                viewChatSecret.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 用户信息界面
     * */
    private void initDuduInfiView() {
        // Same hidden-after-layout setup as the other panels: measured while INVISIBLE, moved down
        // by its own height, then set to GONE.
        duduUserInfoView.setVisibility(View.INVISIBLE);
        duduUserInfoView.post(new Runnable() {
            @Override
            public void run() {
                duduUserInfoView.setTranslationY(duduUserInfoView.getHeight());
                duduUserInfoView.setVisibility(View.GONE);
            }
        });
        duduUserInfoView.setListener(this);
    }


    private void initGiftsKeyboard() {

        // Status bar height, taken off the screen height below.
        int statusHeight = AppUtil.getStatusHeight(this);   //获取状态栏高度

        //初始化布局params 设置giftsView的高度
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) lyGiraffePlayer.getLayoutParams();
        Screen screen = new Screen(this);
        RelativeLayout.LayoutParams giftsParams = (RelativeLayout.LayoutParams) giftsKeyboard.getGiftsView().getLayoutParams();
        // Screen height less player height less status bar, e.g. 1920 - 600 - 60 = 1260 px of
        // panel.
        HEIGHT_BELOW_VIDEOPLAYER = screen.getHeight() - playerParams.height - statusHeight;
        giftsParams.height = HEIGHT_BELOW_VIDEOPLAYER;
        giftsKeyboard.getGiftsView().setLayoutParams(giftsParams);

        PageSetAdapter pageSetAdapter = GiftUtil.getPageSetAdapter(this, mGiftClickListener);
        // With no gift adapter, the keyboard keeps its default visibility and the combo button
        // gets no listener.
        if(pageSetAdapter != null){
            giftsKeyboard.setAdapter(pageSetAdapter);

            giftsKeyboard.setOnGiftKeyboardClickListener(this);
            giftsKeyboard.setOnClickListener(new GiftsKeyboardCloseListener(this));

            giftsKeyboard.setVisibility(View.INVISIBLE);

            // Runs after layout, so getHeight is the measured panel height used to park it
            // off-screen before it is set to GONE.
            giftsKeyboard.post(new Runnable() {
                @Override
                public void run() {
                    giftsKeyboard.setTranslationY(giftsKeyboard.getHeight());
                    giftsKeyboard.setVisibility(View.GONE);
                }
            });

            giftCombo.setOnGiftComboClickListener(this);
            initDuduInfiView();
        }
    }

    //跑马灯
    private void initMarquee() {

        // The scroll-end callback is what moves the marquee on when a message has finished
        // scrolling.
        tvMarquee.setScrollEndCallBack(new MarqueeScrollEndCallBack(this));

        tvMarquee.setOnClickListener(new MarqueeClickListener(this));
    }


    /**
     * Resolves the image tags inside marquee HTML when setMarqueeData calls Html.fromHtml.
     */
    final Html.ImageGetter imageGetterForLocal = new MarqueeImageGetter(this);

    //礼物点击
    private GiftClickListener mGiftClickListener = new GiftSelectListener(this);


    private WebViewClient mWebViewClient = new LiveWebViewClient(this);

    private void initWebView() {
        // LiveWebViewClient handles the chat page's page-loading callbacks.
        webView.setWebViewClient(mWebViewClient);

        WebSettings webSettings = webView.getSettings();

        // JavaScript has to be on both for the chat page and for the javascript: URLs that
        // sendJsonToJS loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Removes any interface registered under this name before the screen's own bridge is
        // added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Page scripts reach WebViewJSInterface as the global "myAndroid".
        webView.addJavascriptInterface(new WebViewJSInterface(this, this), "myAndroid");

        webView.loadUrl(mWebViewURL);

        // Lets the page set its own viewport width and opens it zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /**
         * 这是用来显示财富等级的webView
         * */
        webWealthLevel.setWebViewClient(new WebViewClient());
    }

    private void initPlayer() {
        // Private app directory named "libs", created by getDir when missing; its path goes to the
        // player.
        final File rootDirectory = getDir( "libs", Context.MODE_PRIVATE );

        player = new GiraffePlayer(this, rootDirectory.getAbsolutePath());
        // Completion is a no-op; playback errors go to PlayerErrorListener.
        player.onComplete( new Runnable() {
            @Override
            public void run() {

            }
        }).onError(new PlayerErrorListener(this));
        // Changes the player's aspect-ratio mode once at setup.
        player.toggleAspectRatio();

        player.setSingleTapUpListener(new PlayerTapUpListener(this));
        player.setChannelBroadcast(new MarqueeShowCallback(this));

        //频道切换
        player.setChannelBroadcast(new GiraffePlayer.onChannnelBroadcast() {
            @Override
            public void left() {
                videoIndex --;
                if (videoIndex < 0) {
                    videoIndex = mVideoUrls.size() - 1;
                }
                // Passes false, so the switched stream plays only on Wi-Fi and is paused
                // otherwise.
                playLiveVideo(false);
            }

            @Override
            public void right() {
                videoIndex ++;
                if (videoIndex >= mVideoUrls.size()) {
                    videoIndex = 0;
                }
                playLiveVideo(false);
            }
        });

        // Shows a default image in the container until playLiveVideo makes the player visible.
        lyGiraffePlayer.setBackgroundResource(R.drawable.dudu_avatar_default);
        player.setVisibility(View.GONE);
    }

    private void loadViewPager() {
        /**
         * 选项卡(Indicator)与ViewPager中的各个Fragment页面
         * */
        Resources res = getResources();
        int selectedColor = res.getColor(R.color.blue_24a7f2);
        int unselectedColor = res.getColor(R.color.gray_484848);

        mPagesText = res.getStringArray(R.array.show_pages);
        ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        float unSelectedSize = 16;
        // Selected tab text is 16 * 1.2 = 19.2, a little larger than the unselected tabs.
        float selectedSize = unSelectedSize * 1.2f;

        // Draws an indicator bar under the selected tab in the selected color.
        indicator.setScrollBar(new ColorBar(getApplicationContext(), selectedColor, 5));

        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectedColor, unselectedColor)
                .setSize(selectedSize, unSelectedSize));

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        mLiveViewPager = new IndicatorViewPager(indicator, viewPager);
        // Pages come from LivePageAdapter through the support fragment manager; tab changes go to
        // LivePageChangeListener.
        mLiveViewPager.setAdapter(new LivePageAdapter(this, getSupportFragmentManager()));

        mLiveViewPager.setOnIndicatorPageChangeListener(new LivePageChangeListener(this));

        llFollow.setOnClickListener(this);
    }


    /**
     * finalPlay forces playback; otherwise the stream plays only when the active network is Wi-Fi
     * and is paused on any other network or none. A null or too-short URL list ends in a caught
     * exception and nothing is played.
     */
    final void playLiveVideo(boolean  finalPlay) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            // getActiveNetworkInfo returns null with no network, which falls to the pause branch
            // unless finalPlay is true.
            if (finalPlay || (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                if (player != null) {
                    player.setVisibility(View.VISIBLE);
                    player.play(mVideoUrls.get(videoIndex).getUrl());
                    Log.d(TAG, "playVideo -------- " + mVideoUrls.get(videoIndex).getUrl());
                }
            } else {
                if (player != null) {
                    player.pause();
                }
                Log.e(TAG, "pause");
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void requestVideoUrl() {
        // Query parameters are the room id and a fixed "from" value; a null room id is put into
        // the map as null.
        Map<String, String> map = new HashMap<>();
        map.put("roomid", mRoomId);
        map.put("from", "wifi");
        String requestUrl = UrlBuilder.buildUrl(this, "http://live.example/room/video/GetVideoServer", map);
        Log.d(TAG, "requestUrls  ----------- url = " + requestUrl);
        // Each call replaces mVideoRequest; VideoUrlResponseListener receives the result, and no
        // loading dialog is shown.
        mVideoRequest = new LoadingRequestSender<DuduVideoBean>(this, requestUrl, DuduVideoBean.class, mVideoResponse);
        mVideoRequest.setShouldShowLoading(false);
        mVideoRequest.execute();
    }

    private LoadingRequestSender<DuduVideoBean> mVideoRequest;

    private ResponseListener<DuduVideoBean> mVideoResponse = new VideoUrlResponseListener(this);

    @Override
    public void OnFuncPop(int height) {
    }

    @Override
    public void OnFuncClose() {
    }

    //礼物
    @Override
    public void onGiftTitleClose() {
        giftsViewPopdown();
    }

    @Override
    public void onGiftTitleGuide() {
        EventLogger.logEvent("event_dudu_gift_click_money");
        Intent it = new Intent(this, DuduPayActivity.class);
        startActivity(it);
    }

    @Override
    public void onGiftPresent(GiftBeanEntity gift, GiftNumEntity num) {
        // Reuses the same bean, so the combo button later resends exactly this gift id and count.
        if (mCurrentGift == null) {
            mCurrentGift = new SendGiftBean();
        }
        int number = num.getNum();
        mCurrentGift.setNum(number);
        mCurrentGift.setItemId(gift.getGift_id());

        sendGift(mCurrentGift);
        // Closes the gift panel after sending; the combo button stays available for repeats.
        giftsViewPopdown();
    }

    @Override
    public void onGiftCombo() {
        // Does nothing until at least one gift has been presented on this screen.
        if (mCurrentGift != null) {
            EventLogger.logEvent("event_dudu_gift_combo");
            sendGift(mCurrentGift);
        }
    }

    @Override
    public void onChatGuideClick(String content) {
        // Fills the input with the guide phrase, moves the cursor to its end and clicks send, so
        // it goes through the same send listener as typed text.
        ekBar.getEtChat().setText(content);
        ekBar.getEtChat().setSelection(content.length());
        ekBar.getBtnSend().performClick();
    }


    @Override
    public void onChatSecretClose() {
        chatSecretViewPopdown();
    }

    @Override
    public void onChatSecretClick() {
        // Picking a private phrase only shows a failure toast; nothing is sent.
        WifiToast.showShort(R.string.dudu_private_chat_fail);
    }


    @Override
    public void onUserInfoClose() {
        userInfoViewDown();
    }

    @Override
    public void wealthLevelClick() {
        // Shows the level page from app assets in the overlay WebView; the back key hides it
        // again.
        if (webWealthLevel != null) {
            webWealthLevel.setVisibility(View.VISIBLE);
            webWealthLevel.loadUrl("file:///android_asset/wealth_level.html");
        }
    }

    // ///////////////////////////////////// H5 消息分发
    /*********** 2, EventBus functions (Start)*************/
    @SuppressWarnings("unused")
    public void onEventMainThread(CurPerformerInfoBean bean) {
        // Stores the current performer, which showSingerInfoDialog and the follow paths read
        // later.
        Log.w(TAG, bean.toString());
        mCurPerPerformerInfo = bean;
        String name = bean.getNick();
        // Nicknames over 15 characters are cut to their first 14, e.g. a 20-character name shows
        // as 14.
        if (name.length() > 15) {
            name = name.substring(0, 14);
        }

        player.setTitle(name);
        int _fansNum = bean.getFansNum();
        // A fan count of 0 leaves the text already shown.
        if (_fansNum != 0) {
            tvFansNum.setText(String.valueOf(_fansNum));
        }
        //主播头像显示
        if (mCurPerPerformerInfo != null && mCurPerPerformerInfo.getPerformerId() != 0 && !flSingerInfo.isShown()) {
            // Avatar URL is built from the performer id; the avatar is set only while the avatar
            // view is not shown, so later updates do not reload it.
            singerInfo.setImageURI(Uri.parse("http://img.example/userheadimg/" + mCurPerPerformerInfo.getPerformerId() + ".jpeg"));
            flSingerInfo.setVisibility(View.VISIBLE);
        } else if (mCurPerPerformerInfo == null)
            flSingerInfo.setVisibility(View.GONE);

        // Saves history at most once per screen setup, since saveHistoryToDB sets bSaveOnly after
        // a successful save.
        if (mCurPerPerformerInfo != null && !bSaveOnly)
            saveHistoryToDB();
    }

    //接收花数量
    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyPresentFlowerBean bean) {
        // Server count replaces the optimistic count that sendFlower showed.
        flowerNumber = bean.getNum();
        player.setFlowerNum(flowerNumber);
    }

    //主播收到礼物
    @SuppressWarnings("unused")
    public void onEventMainThread(SingerReceiveGiftBean bean) {
        if (bean != null) {
            // Analytics fire only when dwSelf is 0, and the hit event also needs dwHits above 0.
            if (bean.getDwSelf() == 0)
                EventLogger.logEvent("event_dudu_self_gift_success");
            if (bean.getDwSelf() == 0 && bean.getDwHits() > 0)
                EventLogger.logEvent("event_dudu_gift_hit_success");

            // Looks up the gift price by id in the configured gift list; an unknown id leaves the
            // price at 0.
            int _gitf_price = 0;
            List<GiftBeanEntity> gifts = GiftUtil.getGifts();
            for (GiftBeanEntity entity : gifts) {
                if (entity.getGift_id() == bean.getDwItemId()) {
                    _gitf_price = entity.getPrice();
                    break;
                }
            }
            // Full animation when the count is at least 10 or the unit price at least 100: 5 gifts
            // at 120 animate, 9 gifts at 50 do not.
            if (bean.getDwItemNum() >= 10 || _gitf_price >= 100) {
                giftAnimView.addDatas(bean);
            }

            // The combo button comes in only for dwSelf 0, a count of 66 or more, and when it is
            // not already showing.
            if (bean.getDwSelf() == 0 && !giftCombo.isShown() && bean.getDwItemNum() >= 66) {
                pushGiftCombo();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(FollowUserBean bean) {
        // byOpType 0 marks followed; any other value marks unfollowed, and both update the player
        // badge and the follow button.
        if (bean.getByOpType() == 0) {
            player.setFollowState(true);
            followRefresh();
        } else {
            player.setFollowState(false);
            unFollowRefresh();
        }
    }

    //付费礼物钱不够
    @SuppressWarnings("unchecked")
    public void onEventMainThread(ReturnSendGiftBean bean) {
        Log.w(TAG, bean.toString());
        // Return code 1 opens the recharge dialog; other codes are ignored.
        switch (bean.getByRetCode()) {
            case 1:
                this.showMessageDialog(rechargeListener, this.getString(R.string.coin_recharge_title), this.getString(R.string.coin_recharge_message),
                        this.getString(R.string.coin_recharge_cancel), this.getString(R.string.coin_recharge_confirm));
                EventLogger.logEvent("event_dudu_send_gift_nomoney");
                break;
            default:
                break;
        }
    }

    //更新钱数量
    @SuppressWarnings("unused")
    public void onEventMainThread(UserCoinBean bean) {
        Log.w(TAG, bean.toString());
        // Stores the new coin balance and shows it in the gift panel title.
        DuduUserSP.getInstance().setDuduCoins(bean.getCoin());
        giftsKeyboard.setTitleCoin(bean.getCoin());
    }

    //充值成功返回金币数量
    @SuppressWarnings("unused")
    public void onEventMainThread(PayInfo payInfo) {
        if (payInfo != null) {
            // Recharge result updates only the displayed balance; it is not stored here.
            giftsKeyboard.setTitleCoin(payInfo.getCoins());
        }
    }
    /**
     * 自己进入房间
     * */
    @SuppressWarnings("unused")
    public void onEventMainThread(SelfEnterRoomBean bean) {
        // Entering the room pops in the private-chat icon.
        displayChatSecret();
    }

    //交互消息
    @SuppressWarnings("unchecked")
    public void onEventMainThread(Map<String, Object> map) {
        // Every message is queued; the marquee starts only when nothing is scrolling and
        // player.isShow() is false, otherwise the message waits in the list.
        mMapList.add(map);
        if (bMarqueeEnd && !player.isShow()) {
            llBroadcast.setVisibility(View.VISIBLE);
            enterMarqueeAnim();     //跑马灯动画
            parseMapData();
        }
    }
    @SuppressWarnings("unused")
    public void onEventMainThread(SendFlowerBean address) {
        sendFlower();
    }
    /**
     * H5链接
     * */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserInfoBean bean) {
        // A changed user rebuilds the URL with the new id and token and reloads the chat page.
        setWebViewURL();
        webView.loadUrl(mWebViewURL);
    }

    final void setWebViewURL() {
        // Id and token from stored account info are added as decimal strings.
        DuduInfoBean duduInfo = DuduUserSP.getInstance().getDuduInfo();
        Map<String, String> params = new HashMap<>();
        params.put("userid", Integer.toString(duduInfo.getDuduid()));
        params.put("token", Integer.toString(duduInfo.getDudutoken()));
        mWebViewURL = UrlBuilder.buildUrl(this, mChatURL, params);
    }
    /**
     * 取消关注
     * */
    private void cancelFollow() {
        EventLogger.logEvent("event_dudu_unfollow_singer");
        // A second tap while the unfollow dialog is still showing is ignored.
        if (followDialog != null) {
            Log.d("DuDuShowActivity", "isShowing:" + followDialog.isShowing());
            if (followDialog.isShowing()) {
                return;
            }
        }
        followDialog = new FollowFragment();
        followDialog.show(this.getSupportFragmentManager());
        // followListener performs the unfollow once the dialog is confirmed.
        followDialog.setOnClickListener(followListener);
    }

    /**
     * 关注
     * */
    final void follow() {
        EventLogger.logEvent("event_dudu_follow_singer");
        // Without an account this only starts registration; the button state does not change.
        if (DuduUserSP.getInstance().getUid() == 0) {
            registerModel.registerDudu(DuduUserSP.getInstance().getUid());
        } else {
            FollowSingerBean singer = new FollowSingerBean();
            // Op code 0 is the follow request; only the op code is set on this bean.
            singer.setOpCode(0);
            sendJsonToJS("MsgToPhone.ToS_follow_singer", mGson.toJson(singer));
            clickFollow = true;
            if (mCurPerPerformerInfo != null) {
                // The background follow tag task runs only when performer info has arrived.
                ThreadPoolManager.getInstance().execute(addUmengTag);
            }
            if (clickFollow) {
                //关注后随机发送一条聊天消息
                String[] followMessages = getResources().getStringArray(R.array.dudu_follow_message);
                if (followMessages == null && followMessages.length == 0) {
                    return;
                }
                sendUserChatMsg(followMessages[DuduUtils.getRandom(0, followMessages.length)]);
            }
            // Updates the button right away instead of waiting for the server's FollowUserBean.
            followRefresh();
            WifiToast.showShort(R.string.dudu_follow_toast);
        }
    }

    private void followRefresh() {
        // The selected state of llFollow is what onClick reads to choose between follow and
        // cancelFollow.
        llFollow.setSelected(true);
        tvFollow.setSelected(true);
        tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_dudu_follow_success),
                null, null, null);
        tvFollow.setText(R.string.dudu_fans_num);
    }

    final void unFollowRefresh() {
        llFollow.setSelected(false);
        tvFollow.setSelected(false);
        tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_dudu_add_follow),
                null, null, null);
        tvFollow.setText(R.string.dudu_unfollow_icon);
    }


    final void parseMapData() {
        // Handles only the head of the queue; an empty queue does nothing.
        if (mMapList != null && mMapList.size() > 0) {
            Map<String, Object> map = mMapList.get(0);
            String mtype;
            String mInfo;
            try {
                // A missing "type" or "info" key throws inside the try and ends the method, so no
                // scroll starts for this message.
                mtype = map.get("type").toString();
                mInfo = map.get("info").toString();
            } catch (Exception e) {
                return;
            }
            if (TextUtils.isEmpty(mtype) || TextUtils.isEmpty(mInfo)) {
                return;
            }
            String result = null;
            try {
                // The three known types each fill result through HtmlTextUtils; any other type
                // leaves result null.
                switch (mtype) {
                    case "UpdateWealthLevel": { //财富等级提升信息
                        UpdateWealthLevelBean updateWealthLevelBean = mGson.fromJson(mInfo, UpdateWealthLevelBean.class);
                        if (updateWealthLevelBean != null) {
                            mPresendItem = null;
                            // The level number becomes a display name, which is null for levels
                            // outside 1..28.
                            String wealthLevel = getWealthLevel(updateWealthLevelBean.getWdWealthLevel());
                            result = HtmlTextUtils.getUpdateWealthLevelText(updateWealthLevelBean, wealthLevel);
                        }
                    }
                    break;
                    case "PresentItem":   //开启道具红包消息
                        PresentItemBean presentItemBean = mGson.fromJson(mInfo, PresentItemBean.class);
                        if (presentItemBean != null) {
                            mPresendItem = presentItemBean;
                            result = HtmlTextUtils.getPresentItemText(presentItemBean);
                        }
                        break;
                    case "rankChange":    //钻石排行榜变化消息(名次第一消息)
                        RankChangeBean rankChangeBean = mGson.fromJson(mInfo, RankChangeBean.class);
                        if (rankChangeBean != null) {
                            mPresendItem = null;
                            result = HtmlTextUtils.getRankChangeText(rankChangeBean);
                        }
                        break;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(result)) {
                // Nothing to show for this one: it is done at once, as if it had scrolled by.
                new MarqueeScrollEndCallBack(this).scrollEnd();
                return;
            }
            // Stores the message type on the marquee view's tag.
            tvMarquee.setTag(mtype);
            //设置跑马灯数据
            setMarqueeData(result);
        }
    }

    private void setMarqueeData(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Cleared before scrolling starts, so messages arriving now are queued instead of
            // restarting the marquee.
            bMarqueeEnd = false;
            tvMarquee.setText(Html.fromHtml(result, imageGetterForLocal, null));
            tvMarquee.startScroll();
        }
    }

    //财富等级名称
    private String getWealthLevel(int levelNumber) {
        String wealthLevel = null;
        String[] mWealthLevel = getResources().getStringArray(R.array.wealthLevel);
        // Levels 1..28 index the array directly (level 5 reads element 5), so the array needs at
        // least 29 entries and element 0 is never read here.
        if (levelNumber >= 1 && levelNumber <= 28) {
            wealthLevel = mWealthLevel[levelNumber];
        }
        return wealthLevel;
    }


    @Override
    public void onClick(View view) {
        // Clicks during finishing are dropped so no dialog or request starts on a closing screen.
        if (isFinishing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_singer_info: //主播信息界面
                EventLogger.logEvent("event_dudu_show_singer_info");
                showSingerInfoDialog();
                break;
            case R.id.ll_follow:  //关注
                if (llFollow.isSelected()) {
                    cancelFollow();
                } else {
                    follow();
                }
                break;
            case R.id.rl_chat_secret: {//密语图标
                EventLogger.logEvent("event_dudu_click_chat_secret");
                chatSecretViewPopup();
            }
                break;
        }
    }

    private void showSingerInfoDialog() {
        // Does nothing until performer info has arrived; the dialog gets the performer and the
        // current follow state.
        if (mCurPerPerformerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("singer_info", mCurPerPerformerInfo);
            if (llFollow.isSelected()) {
                bundle.putBoolean("follow", true);
            } else {
                bundle.putBoolean("follow", false);
            }
            SingerInfoDialog newFragment = new SingerInfoDialog();
            newFragment.setArguments(bundle);
            newFragment.setCallBack(singerCallBack);
            newFragment.show(getSupportFragmentManager());
        }
    }

    /*********** 3, ShowSingerDialog callBack (START)*************/
    private SingerInfoDialog.SingerInfoCallBack singerCallBack = new SingerDialogCallBack(this);

    private void sendGift(SendGiftBean gift) {
        int uid = DuduUserSP.getInstance().getUid();
        // Uid 0 means no account yet, so registration starts and the gift is not sent.
        if (uid != 0) {
            sendJsonToJS("MsgToPhone.ToS_send_gift", mGson.toJson(gift));
        } else {  //调用注册接口
            registerModel.registerDudu(uid);
        }
    }

    private void sendFlower() {
        EventLogger.logEvent("event_dudu_send_flower");
        int uid = DuduUserSP.getInstance().getUid();
        // With no performer info yet, the flower is sent with performer id 0.
        int singerId = mCurPerPerformerInfo != null ? mCurPerPerformerInfo.getPerformerId() : 0;
        if (uid != 0) {  //发送花
            // Plays the animation and bumps the shown count locally, before the server confirms
            // the flower.
            ivFreeGiftAnim.setVisibility(View.VISIBLE);
            startFlowerAnim(ivFreeGiftAnim);
            player.setFlowerNum(flowerNumber + 1);
            SendFlowerBean flower = new SendFlowerBean();
            flower.setUserid(uid);
            flower.setDwPerformerId(singerId);
            // Exactly one flower per send.
            flower.setWdFlower(1);
            sendJsonToJS("MsgToPhone.ToS_sendFlower", mGson.toJson(flower));
        } else {   //注册
            registerModel.registerDudu(uid);
        }
    }

    //聊天消息
    final void sendUserChatMsg(String chatMsg) {
        int uid = DuduUserSP.getInstance().getUid();
        Log.d(TAG, "duduid : " + uid);
        if (uid != 0) {//发送聊天信息
            SendPublicChatBean sendChats = new SendPublicChatBean();
            sendChats.setUserid(uid);
            // Rewrites emoticon tokens for the page, e.g. "[dudu_emoji_12]" becomes "【/12】"; the
            // second replace turns every "]" in the message into "】", not only those of emoticons.
            chatMsg = chatMsg.replaceAll("\\[dudu_emoji_", "【/");
            chatMsg = chatMsg.replace("]", "】");
            sendChats.setMsg(chatMsg);
            sendJsonToJS("MsgToPhone.ToS_public_chat", mGson.toJson(sendChats));
        } else {
            registerModel.registerDudu(uid);
        }
    }

    final void sendJsonToJS(String function, String jsonStr) {
        if (webView != null) {
            // Builds, for example, javascript:controller.getJsonFrom(MsgToPhone.ToS_public_chat,
            // {"msg":"hi"}); the function name is left unquoted and the JSON goes in as an object
            // literal.
            String methodStr = "javascript:controller.getJsonFrom(";
            String temp = methodStr + function + ", " + jsonStr + ")";
            Log.d(TAG, "call : " + temp);
            // After onDestroy the field is null and the call is skipped.
            webView.loadUrl(temp);
        }
    }

    /**
     * Kept so onDestroy can cancel the recommendation request.
     */
    private LoadingRequestSender<DuduAvatarsBean>  mRequest;
    //展示推荐主播
    final void RequestRecommendAvatars() {
        // Hides the performer avatar while recommendations are fetched;
        // RecommendAvatarsResponseListener handles the result.
        flSingerInfo.setVisibility(View.GONE);

        /**
         * 服务器的推荐主播接口
         * */
        String url = "http://api.example/live_activity/wifilive/api/wifi.php";
        mRequest = new LoadingRequestSender<DuduAvatarsBean>(this, url, DuduAvatarsBean.class, new RecommendAvatarsResponseListener(this));
        mRequest.execute();
    }

    private void startFlowerAnim(final View ivFreeGiftAnim) {
        // Moves left by half the screen width using integer division, e.g. 1080 px gives -540.
        float translationX = 0 - Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        // Ends 200 dp short of the screen top, e.g. 600 px (200 dp at density 3) minus 1920 gives
        // -1320.
        float translationY = DisplayUtil.dip2px(200) - Resources.getSystem().getDisplayMetrics().heightPixels;

        // Flies up and left while growing from 0.5x to 2x over 2000 ms; HideViewOnStopListener
        // handles the end.
        ViewAnimator.animate(ivFreeGiftAnim).translationY( 0, translationY).translationX(0, translationX)
                .scale(0.5f, 2f).interpolator(new LinearInterpolator()).duration(2000)
                .onStop(new HideViewOnStopListener(this, ivFreeGiftAnim)).start();
    }

    /**
     * True once history has been saved for this performer; only initData sets it back to false.
     */
    private boolean bSaveOnly = false;

    // //////////****** 5, UMENG FOLLOW SINGER (Start)**********************

    private Runnable addUmengTag = new AddFollowTagTask(this);

    /**
     * Run on the thread pool when an unfollow is confirmed, like addUmengTag on follow.
     */
    private Runnable deleteUmengTag = new DeleteFollowTagTask(this);

    // ////////****** 1, Activity's Life (Start)**********************

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the emoticon bar each time the screen leaves the foreground.
        ekBar.reset();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(mConnectReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (player != null) {
            // The player pauses on onStop and resumes in onResume.
            player.onPause();
        }

        mReloader.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
        // A fresh connectivity filter and registration on each resume, undone in onPause.
        mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectReceiver, mFilter);
        // Resumes with clickFollow cleared.
        clickFollow = false;
    }

    //network
    private IntentFilter    mFilter;
    //network
    BroadcastReceiver mConnectReceiver = new ConnectivityChangeReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters first so no later event handler touches views that are being torn down.
        EventBus.getDefault().unregister(this);

        if (player != null) {
            player.onDestroy();
        }
        if (webView != null) {
            // Detaches the client before destroy so no callbacks run, then sets the field to null
            // so sendJsonToJS does nothing.
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        destroyWeb();

        if (ekBar != null)
            ekBar.releaseThread();

        // Runs before ButterKnife.reset, which sets the injected view fields to null; called
        // afterwards it would throw.
        giftCombo.release();

        ButterKnife.reset(this);

        if (mRequest != null) {
            mRequest.cancel();
        }
        if (giftAnimView != null) {
            giftAnimView.releaseAnim();
        }
    }

    private void destroyWeb() {
        // Same teardown for the wealth-level overlay WebView.
        if (webWealthLevel != null) {
            webWealthLevel.setWebViewClient(null);
            webWealthLevel.setWebChromeClient(null);
            webWealthLevel.removeAllViews();
            webWealthLevel.destroy();
            webWealthLevel = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Passes rotation and other config changes to the player, which handles its own
            // layout.
            player.onConfigurationChanged(newConfig);
        }
    }

    // //////////////////////// 用户注册 ///////////////////////
    final void uploadNickToServer(int uid, int token) {
        String nick = UserInfoPrefs.getInstance().getUserName();
        // Uploads only when a user name is stored; otherwise nothing is sent.
        if (!TextUtils.isEmpty(nick)) {
            EventLogger.logEvent("event_dudu_show_upload_nick");
            Map<String, String> params = new HashMap<>();
            params.put("uid", Integer.toString(uid));
            // Token is encoded by DuduConstant before it goes in the query.
            params.put("token", DuduConstant.encodeToken(Integer.toString(token)));
            params.put("nick", nick);
            String url = UrlBuilder.buildUrl(this, "http://live.example/mobile/wifi/setUserNick", params);
            // Sent with no response listener; a loading indicator is shown while it runs.
            LoadingRequestSender<DuduBaseBean> loadingRequest = new LoadingRequestSender<DuduBaseBean>(this, url, DuduBaseBean.class, null);
            loadingRequest.setShouldShowLoading(true);
            loadingRequest.execute();
        }
    }

    private void saveHistoryToDB() {
        // Needs a nick, a room id and a non-zero performer id; if one is missing, bSaveOnly stays
        // false and the next performer event tries again.
        if (!TextUtils.isEmpty(mCurPerPerformerInfo.getNick()) && !TextUtils.isEmpty(mRoomId)
                && mCurPerPerformerInfo.getPerformerId() != 0) {
            DuduShowHistoryModel model = new DuduShowHistoryModel();
            model.setNick(mCurPerPerformerInfo.getNick());
            // Timestamped with the current time in milliseconds.
            model.setTime(System.currentTimeMillis());
            model.setLevel(mCurPerPerformerInfo.getLevel());
            model.setSingerid(mCurPerPerformerInfo.getPerformerId());
            model.setRoomid(mRoomId);
            WifiDbController.getInstance().saveShowHistory(model);
            bSaveOnly = true;
        }
    }

    // ////////////用户注册完成监听//////////////
    private LoginListener duduRegisterListener = new RegisterLoginListener(this);


    //关注回调
    private FollowFragment.IOnClickListener followListener = new FollowFragment.IOnClickListener() {
        @Override
        public void onCancel() {
            EventLogger.logEvent("event_dudu_cancel_unfollow");
        }

        @Override
        public void onConfirm() {
            // Confirming unfollow registers first when there is no account, without sending
            // anything.
            EventLogger.logEvent("event_dudu_confirm_unfollow");
            if (DuduUserSP.getInstance().getUid() == 0) {
                registerModel.registerDudu(DuduUserSP.getInstance().getUid());
                return;
            }
            FollowSingerBean singer = new FollowSingerBean();
            // Needs performer info to have arrived, since the performer id is read from it.
            singer.setPerformerId(mCurPerPerformerInfo.getPerformerId());
            // Op code 1 is unfollow, against op code 0 in follow.
            singer.setOpCode(1);
            sendJsonToJS("MsgToPhone.ToS_follow_singer", mGson.toJson(singer));
            unFollowRefresh();
            ThreadPoolManager.getInstance().execute(deleteUmengTag);
        }
    };

    private DuDuCommonDialog.IOnClickListener rechargeListener = new DuDuCommonDialog.IOnClickListener() {

        @Override
        public void onCancel() {
            Log.d(TAG, "rechargeListener - cancel");
        }

        @Override
        public void onConfirm() {
            /**
             * 跳转充值界面
             * */
            Log.d(TAG, "rechargeListener - confirm");

            EventLogger.logEvent("event_dudu_send_gift_recharge");
            // Confirming the low-coin dialog opens the pay screen.
            startActivity(new Intent(DuDuShowActivity.this, DuduPayActivity.class));
        }
    };

    final void doLogin(int index) {
        // One login fragment is reused; its listener is set each time before showing.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
        }
        mLoginFragment.setLoginListener(mLoginListener);
        mLoginFragment.show(this.getSupportFragmentManager());
        // The index is passed after show is called.
        mLoginFragment.setParam(index);
    }

    private ILoginListener mLoginListener = new LoginDismissListener(this);

    final void doReLogin() {
        // One re-login fragment is created lazily and reused.
        if (mReLoginFragment == null) {
            mReLoginFragment = new ReLoginFragment();
        }
        mReLoginFragment.show(this.getSupportFragmentManager());
    }

    //连接错误回调
    DuDuCommonDialog.IOnClickListener  connectListener = new DuDuCommonDialog.IOnClickListener() {
        @Override
        public void onCancel() {
            //取消连接
            DuDuShowActivity.this.finish();
        }

        @Override
        public void onConfirm() {
            //重新连接
            final int uid = DuduUserSP.getInstance().getUid();
            // Retrying the connection runs registration again with the stored uid.
            registerModel.registerDudu(uid);
        }
    };

    final void showMessageDialog(DuDuCommonDialog.IOnClickListener listener, String... args) {
        // args are read in order as title, message, left button and right button.
        if (args == null || args.length < 2) return;

        if (commonDialog != null) {
            Log.d("DuDuShowActivity", "isShowing:" + commonDialog.isShowing());
            // A new dialog is not opened while the previous one is still showing.
            if (commonDialog.isShowing()) return;
        }
        commonDialog = new DuDuCommonDialog();

        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", args[0]);
        bundle.putString("dialog_message", args[1]);
        bundle.putString("dialog_btn_left", args[2]);
        bundle.putString("dialog_btn_right", args[3]);

        commonDialog.setArguments(bundle);
        commonDialog.show(this.getSupportFragmentManager());
        commonDialog.setOnClickListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Forwards results to both login fragments' static callbacks, so their authorization flows
      // finish here.
      super.onActivityResult(requestCode, resultCode, data);

      //登录回调
      LoginFragment.authorizeCallBack(requestCode, resultCode, data);
      //重新登录回调
      ReLoginFragment.authorizeCallBack(requestCode, resultCode, data);
    }


    // //////////////////////// 弹出/收起面板 ///////////////////////
    private void viewPopup(DuduPopView view, Animator.AnimatorListener listener) {
        // Visible before animating so the content view has a laid-out top and height to animate
        // between.
        view.setVisibility(View.VISIBLE);
        view.postInvalidate();
        View contentView = view.getContentView();
        // Slides the content's y from bottom plus height up to top in 200 ms, e.g. top 600, height
        // 1260, bottom 1860 goes from 3120 to 600.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "y",
                contentView.getBottom() + contentView.getHeight(), contentView.getTop());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    private void viewPopdown(DuduPopView view, Animator.AnimatorListener listener) {
        View contentView = view.getContentView();
        // Slides down by the content height, e.g. from 600 to 1860, speeding up over 200 ms.
        int endY = contentView.getTop() + contentView.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "y", contentView.getTop(), endY);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        // The listener is added unconditionally; each caller here passes one that sets the panel
        // to GONE.
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    public void giftsViewPopup() {
        viewPopup(giftsKeyboard, null);
    }

    final void giftsViewPopdown() {
        viewPopdown(giftsKeyboard, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE at the end, so the back key's VISIBLE check treats the panel as closed.
                giftsKeyboard.setVisibility(View.GONE);
            }
        });
    }

    public void chatSecretViewPopup() {
        viewPopup(viewChatSecret, new ChatSecretPopupListener(this));
    }

    final void chatSecretViewPopdown() {
        viewPopdown(viewChatSecret, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewChatSecret.setVisibility(View.GONE);
                // After closing the private-chat panel, the icon pops back in.
                displayChatSecret();
            }
        });
    }

    private void pushGiftCombo() {
        // Slides the combo button in.
        giftCombo.pushIn();
    }

    //跑马灯进入动画
    final void enterMarqueeAnim() {
        // Drops the broadcast bar 100 px down into place over 100 ms.
        ViewAnimator.animate(llBroadcast).translationY(-100, 0).interpolator(new LinearInterpolator())
                .duration(100).start();
    }

    //跑马灯退出动画
    final void quiteMarqueeAnim() {
        // Lifts the bar back up 100 px; MarqueeHideOnStopListener runs when it stops.
        ViewAnimator.animate(llBroadcast).translationY(0, -100).interpolator(new LinearInterpolator())
                .duration(100).onStop(new MarqueeHideOnStopListener(this)).start();
    }

    //显示密语图标
    final void displayChatSecret() {
        // Visible first, then scaled from 0 to 1 on both axes over 500 ms.
        rlChatSecret.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlChatSecret, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlChatSecret, "scaleY", 0f, 1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    //隐藏密语图标
    final void hideChatSecret() {
        // Reverse of displayChatSecret; the icon is set to GONE only once the shrink animation
        // ends.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlChatSecret, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlChatSecret, "scaleY", 1f, 0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlChatSecret.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the top open overlay in a fixed order: gifts, private chat, user info,
        // wealth level, each returning false. With none open, two presses within 2000 ms exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftsKeyboard != null && giftsKeyboard.getVisibility() == View.VISIBLE) {
                giftsViewPopdown();
                return false;
            } else if (viewChatSecret != null && viewChatSecret.getVisibility() == View.VISIBLE) {
                chatSecretViewPopdown();
                return false;
            } else if (duduUserInfoView != null && duduUserInfoView.isShown()) {
                //关闭互动信息Fragment
                userInfoViewDown();
                return false;
            } else if (webWealthLevel != null && webWealthLevel.isShown()) {
                webWealthLevel.setVisibility(View.GONE);
                return false;
            } else {
                // firstTime starts at 0, so the first press always shows the toast; e.g. presses
                // at 10000 and 11500 ms differ by 1500 and close the screen.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {   //如果两次按键时间间隔大于2秒，则不退出
                    WifiToast.showShort(R.string.exit_dudu_live);
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {                                    //两次按键小于2秒时，退出应用
                    // After finishing, the event still goes to the superclass below.
                    finish();
                }
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long firstTime = 0;

    public void userInfoViewUp(final PublicChatItem itemInfo) {
        EventLogger.logEvent("event_dudu_show_user_info");
        // UserInfoPopupListener receives the chat item the panel is opened for.
        viewPopup(duduUserInfoView, new UserInfoPopupListener(this, itemInfo));
    }

    private void userInfoViewDown() {
        // GONE at the end, so the back key's isShown check sees it as closed.
        viewPopdown(duduUserInfoView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                duduUserInfoView.setVisibility(View.GONE);
            }
        });
    }
}
