/*
 * Runs a user screen that inflates its layout, binds views and fills point, time and track
 * counters from UserInfoPrefs, SPController and WifiDbController. Later updates arrive through
 * EventBus handlers, the ServerReporter refresh callback and the login dialog listener, and these
 * mostly route into refreshViews or setCheckState. Clicks from the bound controls funnel into
 * onClick, which opens activities, starts login or begins sign-in. A sign-in sends a points
 * request whose response updates the stored points, the continuous-days count and the sign
 * timestamp. getSignIntegral and setCheckState read those values back to choose the reward shown.
 */
package com.evtatra.universal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evtatra.dudu.activity.DuduHomeActivity;
import com.evtatra.dudu.activity.DuduMoneyActivity;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.common.SignDetailInfo;
import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.wifi.WifiDayStatus;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.publics.wifi.model.RefreshCallback;
import com.evtatra.publics.wifi.model.ServerReporter;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.CheckResultBean;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.bean.IntegralEvent;
import com.evtatra.universal.bean.OccupyBean;
import com.evtatra.universal.bean.TrackInfo;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.core.manager.InviteFriendsManager;
import com.evtatra.universal.ui.activity.AccountManageActivity;
import com.evtatra.universal.ui.activity.ExchangeActivity;
import com.evtatra.universal.ui.activity.FotoPlaceActivity;
import com.evtatra.universal.ui.activity.FreeTimeActivity;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.activity.HtmlActivity;
import com.evtatra.universal.ui.activity.IntegralActivity;
import com.evtatra.universal.ui.activity.MessageActivity;
import com.evtatra.universal.ui.activity.SettingActivity;
import com.evtatra.universal.utils.AppUtil;
import com.evtatra.universal.widget.UserComponentView;
import com.evtatra.universal.widget.UserSelectorView;
import com.evtatra.universal.widget.dialog.QQShareTipsDialog;
import com.evtatra.universal.widget.dialog.ShareDialog;
import com.evtatra.universalb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements RefreshCallback so ServerReporter can push point totals into onRefresh while this
 * fragment is registered as its listener.
 */
public class MyFragment extends Fragment implements View.OnClickListener, RefreshCallback {
    private static final String TAG = "MyFragment";
    @InjectView(R.id.cv_my_time)
    UserComponentView cvMyTime;
    @InjectView(R.id.cv_my_integral)
    UserComponentView cvMyIntegral;
    @InjectView(R.id.cv_my_track)
    UserComponentView cvMyTrack;
    @InjectView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.tv_check)
    TextView tvCheck;
    /**
     * Loaded in initData, which runs after initView, so it is null until onCreateView finishes.
     * increaseIntegral plays it on the points tip label.
     */
    private Animation mAnimationSlide;
    Context mContext;
    @InjectView(R.id.tv_integral_increase)
    TextView tvIntegralIncrease;
    @InjectView(R.id.tv_sign_obtain_integral)
    TextView tvSignObtainIntegral;
    @InjectView(R.id.tv_sign)
    TextView tvSign;
    @InjectView(R.id.iv_new_message)
    ImageView ivNewMessage;
    @InjectView(R.id.rl_check)
    RelativeLayout rlCheck;
    @InjectView(R.id.et_user_name)
    TextView tvUserName;

    @InjectView(R.id.sv_invite_friend)
    UserSelectorView svInviteFriend;
    @InjectView(R.id.sv_obtain_integral)
    UserSelectorView svObtainIntegral;
    @InjectView(R.id.sv_lucky_draw)
    UserSelectorView svLuckyDraw;
    @InjectView(R.id.sv_freetime)
    UserSelectorView svFreetime;
    @InjectView(R.id.sv_integral_exchange)
    UserSelectorView svIntegralExchange;
    @InjectView(R.id.sv_message_record)
    UserSelectorView svMessageRecord;
    @InjectView(R.id.sv_mytrack)
    UserSelectorView svMytrack;
    @InjectView(R.id.sv_conis)
    UserSelectorView svConis;
    @InjectView(R.id.sv_live)
    UserSelectorView svLive;
    /**
     * Cached user id. It is set on view creation and by the login listener, cleared to EMPTY by a
     * logout event, and sent with the sign request.
     */
    String mUid;
    private static final String SIGN = "签到";
    private static final String EMPTY = "";
    /**
     * True when a non-empty uid was stored or refreshViews received user info, and false after a
     * logout event. Sign-in, coins, the share dialog and the avatar click consult it before
     * deciding whether to show login.
     */
    private boolean mIsLogin;
    InviteFriendsManager inviteFriendsManager;
    /**
     * Created in initView, and it must exist before setupListener attaches callback to it.
     */
    ShareDialog mDialog;

    /**
     * Created lazily by openQQShareTips on first use and reused afterwards.
     */
    private QQShareTipsDialog mQQShareTipsDialog;
    private UserInfoBean mUserInfo;
    /**
     * One LoginFragment instance is reused by doLogin, so repeated taps cannot stack several login
     * dialogs.
     */
    private LoginFragment mLoginFragment;
    /**
     * Stored point total that doCheck records just before the sign request goes out.
     */
    int mUserPoint;
    /**
     * Reused list that checkRequest clears and refills with exactly one sign entry per request.
     */
    private List<SignDetailInfo> mDetInfoses;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.my_fragment, container, false);
        // Views must be injected before anything below runs, because initView and refreshLoginInfo
        // both write to bound views.
        ButterKnife.inject(this, mView);
        mContext = getActivity();
        mUid = UserInfoPrefs.getInstance().getUid();
        if (!TextUtils.isEmpty(mUid)) {
            mIsLogin = true;
        } else {
            mIsLogin = false;
        }
        inviteFriendsManager = new InviteFriendsManager();
        inviteFriendsManager.initUmengShare(getActivity());
        // Order matters here. initView fills views and builds the share dialog, initData loads the
        // animation and registers with EventBus, and refreshLoginInfo recounts tracks. Because
        // registration comes after binding, no event handler can touch an unbound view.
        initView();
        initData();
        refreshLoginInfo();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Page start and end tracking follow show and hide. A fragment switched by hiding receives no
     * resume or pause for that change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_my");
        // The new-message flag is reread on every resume. The message row's image and the badge
        // then reflect any change made while this screen was not in front.
        if (SPController.getInstance().getValue("notification_new_message_key", false)) {
            svMessageRecord.setDescImage();
            ivNewMessage.setVisibility(View.VISIBLE);
        } else {
            svMessageRecord.clearDescImage();
            ivNewMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Matches the single EventBus.getDefault().register(this) call that initData makes for each created view.
        EventBus.getDefault().unregister(this);
        // Detaches this fragment as refresh listener, so ServerReporter stops calling onRefresh
        // once the views above have been reset.
        ServerReporter mReporter = ServerReporter.getInstance(getActivity());
        mReporter.clearRefreshListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the clicked view's id. Most branches log an analytics event, then open an
     * activity or login. The integral, time and track cards share branches with their matching
     * selector rows, so both controls behave the same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civPortrait:
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.show(getFragmentManager(), "login");
                loginFragment.setLoginListener(mloginListener);
                break;
            case R.id.iv_user_icon:
                distributeUser();
                break;
            case R.id.sv_invite_friend:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_myfragment");
                mDialog.show();
                mDialog.setLoginStatus(mIsLogin);
                break;
            case R.id.cv_my_integral:
            case R.id.sv_obtain_integral:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_obtain_integral");
                gotoActivity(IntegralActivity.class);
                break;
            case R.id.cv_my_time:
            case R.id.sv_freetime:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_avail_time");
                gotoActivity(FreeTimeActivity.class);
                break;
            case R.id.cv_my_track:
            case R.id.sv_mytrack:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_foto_plcae");
                gotoActivity(FotoPlaceActivity.class);
                break;
            case R.id.tv_sign:
                // A click starts sign-in only when the button text equals SIGN.
                // setCheckState(true) replaces that text with the go_to_exchange string, and from
                // then on clicks open ExchangeActivity.
                if (TextUtils.equals(SIGN, tvSign.getText().toString())) {
                    doCheck();
                } else {
                    gotoActivity(ExchangeActivity.class);
                }
                break;
            case R.id.sv_live:
                EventLogger.logEvent("event_dudu_myfragment_live");
                gotoActivity(DuduHomeActivity.class);
                break;
            case R.id.sv_conis:
                EventLogger.logEvent("event_dudu_myfragment_coins");
                if (!mIsLogin) {
                    doLogin(12);
                } else {
                    gotoActivity(DuduMoneyActivity.class);
                }
                break;
            case R.id.sv_lucky_draw:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_luck_draw");
                gotoActivity(LuckyWheelActivity.class);
                break;
            case R.id.sv_integral_exchange:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_exchange_integral");
                gotoActivity(ExchangeActivity.class);
                break;
            case R.id.sv_message_record:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_message");
                // Checks the stored uid from UserInfoPrefs rather than mIsLogin. An empty uid
                // routes to login with parameter 3 instead of opening messages.
                if (TextUtils.isEmpty(UserInfoPrefs.getInstance().getUid())) {
                    doLogin(3);
                } else {
                    // A new message's badge and the HomeActivity alert are cleared, and the flag is
                    // then set to false. The cast requires this fragment to be hosted by
                    // HomeActivity, or it throws ClassCastException.
                    if (SPController.getInstance().getValue("notification_new_message_key", false)) {
                        svMessageRecord.clearDescImage();
                        ((HomeActivity) getActivity()).clearMessageAlert();
                    }
                    SPController.getInstance().putValue("notification_new_message_key", false);
                    gotoActivity(MessageActivity.class);
                }
                break;
            case R.id.iv_setting:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_setting");
                gotoActivity(SettingActivity.class);
                break;
            // Follows the same flow as sv_message_record, but hides the header badge ivNewMessage
            // instead of clearing the row's description image. The flag is written false whether
            // or not it was set.
            case R.id.rl_check:
                MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_message");
                if (TextUtils.isEmpty(UserInfoPrefs.getInstance().getUid())) {
                    doLogin(3);
                } else {
                    if (SPController.getInstance().getValue("notification_new_message_key", false)) {
                        ivNewMessage.setVisibility(View.GONE);
                        ((HomeActivity) getActivity()).clearMessageAlert();
                    }
                    SPController.getInstance().putValue("notification_new_message_key", false);
                    gotoActivity(MessageActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the activity's support fragment manager, so getActivity must be non-null when this
     * runs.
     */
    final void openQQShareTips() {
        if (mQQShareTipsDialog == null) {
            mQQShareTipsDialog = new QQShareTipsDialog();
        }
        mQQShareTipsDialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Renders the initial state from stored user info. A stored user gets refreshViews, then a
     * checked or unchecked sign state chosen by WifiDayStatus.isSyncDone. With no stored user, the
     * default avatar and the unchecked state are shown. Afterwards the share dialog is created,
     * this fragment is registered with ServerReporter, and install info is fetched; any refresh it
     * delivers arrives in onRefresh.
     */
    private void initView() {
        if (WifiDayStatus.isEventDone()) {
            svLuckyDraw.setDesc(EMPTY);
        }
        mUserInfo = UserInfoPrefs.getInstance().getUserInfo();
        if (mUserInfo != null) {
            refreshViews(mUserInfo);
            if (WifiDayStatus.isSyncDone()) {
                setCheckState(true);
            } else {
                setCheckState(false);
            }
        } else {
            Uri uri = Uri.parse("res:///" + R.mipmap.login_user_n);
            ivUserIcon.setImageURI(uri);
            setCheckState(false);
        }
        mDialog = new ShareDialog(getActivity(), R.style.ShareDialog);
        ServerReporter.getInstance(getActivity()).setRefreshListener(this);
        ServerReporter.getInstance(getActivity()).fetchInstallInfo();
        setupListener();
    }

    private void initData() {
        mDetInfoses = new ArrayList<>();
        mAnimationSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        // Balanced by the unregister in onDestroyView. The onEventMainThread methods below are the
        // handlers EventBus finds, and each is invoked on the main thread.
        EventBus.getDefault().register(this);
    }

    private void setupListener() {
        tvSign.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        cvMyIntegral.setOnClickListener(this);
        cvMyTime.setOnClickListener(this);
        cvMyTrack.setOnClickListener(this);
        svObtainIntegral.setOnClickListener(this);
        svLuckyDraw.setOnClickListener(this);
        svFreetime.setOnClickListener(this);
        svIntegralExchange.setOnClickListener(this);
        svConis.setOnClickListener(this);
        svLive.setOnClickListener(this);
        svMessageRecord.setOnClickListener(this);
        svMytrack.setOnClickListener(this);
        svInviteFriend.setOnClickListener(this);
        mDialog.setonClickListener(callback);
    }

    /**
     * Surplus time is divided by 60 with integer truncation, so 150 shows as 2 and 59 as 0, on
     * both the card and the free-time row. This handler can only promote the sign state to
     * checked, never clear it.
     */
    public void onEventMainThread(IntegralEvent event) {
        cvMyIntegral.setValue(event.getIntegral());
        int serviceTime = event.getSurplusTime();
        int desc = serviceTime / 60;
        cvMyTime.setValue(desc);
        svFreetime.setDesc(getString(R.string.hour_time, Integer.toString(desc)));
        if (WifiDayStatus.isSyncDone()) {
            setCheckState(true);
        }
    }

    public void onEventMainThread(UserInfoBean bean) {
        refreshViews(bean);
    }

    public void onEventMainThread(String action) {
        // When the day's event is done, FREE_LUCK clears the lucky-draw description. Any other
        // string, NEW_MESSAGE included, leaves the views unchanged.
        if (LuckyWheelActivity.FREE_LUCK.equals(action)) {
            if (WifiDayStatus.isEventDone()) {
                svLuckyDraw.setDesc(EMPTY);
            }
        } else if (LuckyWheelActivity.NEW_MESSAGE.equals(action)) {
        }
    }

    /**
     * A true event resets the screen to logged out: the flag and uid are cleared, the default
     * avatar and name are shown, and points and time are zeroed. The sign state is still
     * recomputed from isSyncDone, so a day already synced keeps showing as checked. A false event
     * only recounts tracks.
     */
    public void onEventMainThread(Boolean event) {
        if (event.equals(true)) {
            mIsLogin = false;
            mUid = EMPTY;
            if (WifiDayStatus.isSyncDone()) {
                setCheckState(true);
            } else {
                setCheckState(false);
            }
            Uri uri = Uri.parse("res:///" + R.mipmap.login_user_n);
            ivUserIcon.setImageURI(uri);
            tvUserName.setText(R.string.user_icon_desc);
            cvMyIntegral.setValue(0);
            cvMyTime.setValue(0);
            svFreetime.setDesc(EMPTY);
        } else {
            int tracks = getTarckNumber();
            cvMyTrack.setValue(tracks);
        }
    }

    /**
     * Reads only the accumulated points, and relies on getUser_info returning a non-null object.
     */
    public void onEventMainThread(OccupyBean bean) {
        cvMyIntegral.setValue(bean.getUser_info().getAcc_points());
    }

    private void refreshLoginInfo() {
        int tracks = getTarckNumber();
        cvMyTrack.setValue(tracks);
    }

    /**
     * In the checked case, if neither a streak nor a sign time is stored yet, the streak is seeded
     * to 1 with the current time. The streak and next reward are then shown and the button becomes
     * the exchange button. Example: on a first checked call the stored days become 1 with a
     * same-day sign time, so getSignIntegral returns 60. The unchecked case only updates the
     * reward text and leaves the button as it was.
     */
    final void setCheckState(boolean checked) {
        if (checked) {
            if (getContinuousSignDays() == 0 && SPController.getInstance().getValue("key_sign_time", 0L) == 0) {
                SPController.getInstance().putValueInt("key_days_of_continuous_sign", 1);
                SPController.getInstance().putValue("key_sign_time", System.currentTimeMillis());
            }
            String newStr = String.format(getResources().getString(R.string.format_continuous_sign_days), getContinuousSignDays(), getSignIntegral());
            tvSignObtainIntegral.setText(newStr);
            tvSign.setText(R.string.go_to_exchange);
            tvSign.setTextColor(getResources().getColor(R.color.gray_757575));
            tvSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_btn_exchange));
        } else {
            tvSignObtainIntegral.setText(String.format(getResources().getString(R.string.sign_in_today_obtain_integral), getSignIntegral()));
        }
    }

    /**
     * Returns the reward for the next sign-in and, as a side effect, resets a broken streak. The
     * streak counts as broken when no sign time is stored, when today compares after
     * AppUtil.addDay(signTime), or when the stored time lies in the future; the stored days then
     * become 0 and the result is 50. Otherwise days 1 gives 60, days 2 or more give 70, and days 0
     * gives 50. Example: stored days 3 on an unbroken streak yields 70.
     */
    private int getSignIntegral() {
        int daysLater = 50;
        long signTime = SPController.getInstance().getValue("key_sign_time", 0L);
        if (signTime == 0 || AppUtil.getNowDateToDay().compareTo(AppUtil.addDay(signTime)) > 0 || (System.currentTimeMillis() - signTime) < 0) {
            SPController.getInstance().putValueInt("key_days_of_continuous_sign", 0);
            SPController.getInstance().getValue("key_sign_time", 0L);
            daysLater = 50;
        } else {
            daysLater = getContinuousSignDays();
            if (daysLater == 1) {
                daysLater = 60;
            } else if (daysLater > 1) {
                daysLater = 70;
            } else {
                daysLater = 50;
            }
        }
        return daysLater;
    }

    /**
     * 连续签到多少天
     */
    private int getContinuousSignDays() {
        return SPController.getInstance().getValueInt("key_days_of_continuous_sign", 0);
    }

    /**
     * The isAdded check stops the same instance from being shown twice. If the dialog is already
     * added, the call does nothing and loginBusiness is dropped. setParam is applied after show.
     */
    final void doLogin(int loginBusiness) {
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
        }
        if (!mLoginFragment.isAdded()) {
            mLoginFragment.setLoginListener(mloginListener);
            mLoginFragment.show(getFragmentManager());
            mLoginFragment.setParam(loginBusiness);
        }
    }

    private void gotoActivity(Class<?> cla) {
        Intent intent = new Intent(getActivity(), cla);
        startActivity(intent);
    }

    private void distributeUser() {
        if (!mIsLogin) {
            doLogin(0);
        } else {
            MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_account_manage");
            gotoActivity(AccountManageActivity.class);
        }
    }

    /**
     * Handles clicks inside the share dialog. The three app-specific share targets first check
     * with isAvilible that the matching package is installed and otherwise show a toast. QQ and
     * QZone skip that check.
     */
    private ShareDialog.Callback callback = new ShareDialog.Callback() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                case R.id.share_goto:
                    MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_rules");
                    Intent intent = new Intent(mContext, HtmlActivity.class);
                    intent.putExtra(HtmlActivity.WEB_URL, "file:///android_asset/share-rule.html");
                    intent.putExtra(HtmlActivity.WEB_TITLE, getString(R.string.share_award_rules));
                    mContext.startActivity(intent);
                    break;
                case R.id.tv_pengyou:
                    if (inviteFriendsManager.isAvilible(getActivity(), "com.tencent.mm")) {
                        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_circle");
                        inviteFriendsManager.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        Toast.makeText(getActivity(), R.string.wechat_pengyou, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_wechat:
                    if (inviteFriendsManager.isAvilible(getActivity(), "com.tencent.mm")) {
                        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_wechat");
                        inviteFriendsManager.performShare(SHARE_MEDIA.WEIXIN);
                    } else {
                        Toast.makeText(getActivity(), R.string.please_insatll_wechat, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_sina:
                    if (inviteFriendsManager.isAvilible(getActivity(), "com.sina.weibo")) {
                        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_sina");
                        inviteFriendsManager.performShare(SHARE_MEDIA.SINA);
                    } else {
                        Toast.makeText(getActivity(), R.string.weibo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_qq:
                    // The flag defaults to true, so the first QQ tap only stores false and shows
                    // the tips dialog. Sharing itself happens from the next tap on.
                    boolean isFirstOpen = SPController.getInstance().getValue("frist_open_key", true);
                    if (isFirstOpen) {
                        SPController.getInstance().putValue("frist_open_key", false);
                        openQQShareTips();
                    } else {
                        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_qq");
                        inviteFriendsManager.performShare(SHARE_MEDIA.QQ);
                    }
                    break;
                case R.id.tv_qzone:
                    MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_invite_friends_qzone");
                    inviteFriendsManager.performShare(SHARE_MEDIA.QZONE);
                    break;
                case R.id.landing:
                    // The share dialog is dismissed before login opens, so the two dialogs never
                    // show together.
                    mDialog.dismiss();
                    doLogin(10);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds one sign entry of type 7 with today's date and the current reward, and sends it with
     * the uid and reward through EncryptedRequestSender; the result goes to mCheckResponse.
     * getSignIntegral is called twice, and both calls agree, because a reset made by the first
     * leaves the second on the 50 path too.
     */
    private void checkRequest() {
        Map headParams = CommonParams.getCommonParams();
        SignDetailInfo mSignInfo = new SignDetailInfo();
        mSignInfo.setDate(AppUtil.getNowDate());
        mSignInfo.setType(String.valueOf(7));
        mSignInfo.setPoints(getSignIntegral());
        mDetInfoses.clear();
        mDetInfoses.add(mSignInfo);
        String data = LoginRequestBuilder.buildPointsRequest(mUid, getSignIntegral(), mDetInfoses);
        EncryptedRequestSender sender = new EncryptedRequestSender<CheckResultBean>(mContext, "http://points.example:11203/addAccPoints", data, headParams, CheckResultBean.class);
        sender.setCallback(mCheckResponse);
        sender.execute();
    }

    /**
     * Both callbacks return early when the activity is gone or finishing. Otherwise they re-enable
     * the sign button that doCheck disabled.
     */
    private ResponseListener<CheckResultBean> mCheckResponse = new ResponseListener<CheckResultBean>() {

        @Override
        public void onResponse(CheckResultBean result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            tvSign.setEnabled(true);
            if (result != null) {
                int statusCode = result.getCode();
                // Only code 1000 with a non-null user_info changes anything. Other codes or a null
                // result leave points and the streak untouched and show no message.
                if (statusCode == 1000) {
                    CheckResultBean.User_infoEntity userInfo = result.getUser_info();
                    if (userInfo != null) {
                        int totalPoint = userInfo.getAcc_points();
                        if (totalPoint > mUserPoint) {

                        } else {

                        }
                        // The delta must be taken before increaseIntegral stores the new total, or
                        // it would come out as 0. Example: stored 200 and server total 260 give a
                        // delta of 60, so the tip reads +60 and the saved message says 60.
                        int points = totalPoint - UserInfoPrefs.getInstance().getAccPoints();
                        increaseIntegral(totalPoint, points);
                        saveMessage(userInfo.get_id(), points);
                        // After the points are applied, the sign time is stamped now and the
                        // streak grows by one. setCheckState(true) then redraws the button and the
                        // next reward from these new values.
                        SPController.getInstance().putValue("key_sign_time", System.currentTimeMillis());
                        int days = SPController.getInstance().getValueInt("key_days_of_continuous_sign", 0) + 1;
                        SPController.getInstance().putValueInt("key_days_of_continuous_sign", days);
                        setCheckState(true);
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(String error) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            tvSign.setEnabled(true);
            Toast.makeText(getActivity(), R.string.check_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The button is disabled right after the request starts, so another tap cannot send a second
     * request until mCheckResponse re-enables it.
     */
    private void doCheck() {
        MobclickAgent.onEvent(WiFiApp.getAppContext(), "event_click_personal_sign");
        if (!mIsLogin) {
            doLogin(7);
        } else {
            mUserPoint = UserInfoPrefs.getInstance().getAccPoints();
            checkRequest();
            tvSign.setEnabled(false);
        }
    }

    /**
     * Treats any non-null bean as a logged-in user, and a null bean changes nothing. The avatar
     * and name come from UserInfoPrefs, and an empty name keeps the current text. Points and the
     * time card come from the bean, while the free-time row uses the prefs surplus time and is
     * shown only when positive. Both time values are divided by 60 with truncation.
     */
    final void refreshViews(UserInfoBean userInfo) {
        if (userInfo != null) {
            mIsLogin = true;
            mUid = UserInfoPrefs.getInstance().getUid();
            mUserInfo = userInfo;
            String imageUrl = UserInfoPrefs.getInstance().getUserImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Uri uri = Uri.parse(imageUrl);
                ivUserIcon.setImageURI(uri);
            } else {
                Uri uri = Uri.parse("res:///" + R.mipmap.login_user_n);
                ivUserIcon.setImageURI(uri);
            }
            String name = UserInfoPrefs.getInstance().getUserName();
            if (!TextUtils.isEmpty(name)) {
                tvUserName.setText(name);
            }
            int serviceTime = UserInfoPrefs.getInstance().getSurplusTime();
            if (serviceTime > 0) {
                svFreetime.setDesc(getString(R.string.hour_time, Integer.toString(serviceTime / 60)));
            } else {
                svFreetime.setDesc(EMPTY);
            }
            cvMyIntegral.setValue(mUserInfo.getAcc_points());
            cvMyTime.setValue(mUserInfo.getSurplus_time() / 60);
            int track = getTarckNumber();
            cvMyTrack.setValue(track);
        }
    }

    /**
     * A null list from the database counts as 0 tracks.
     */
    private int getTarckNumber() {
        List<TrackInfo> infos = WifiDbController.getInstance().findLargeTrackInfos();
        if (infos != null) {
            return infos.size();
        } else {
            return 0;
        }
    }

    /**
     * On dismiss, refreshViews runs with the returned info, so a null one updates only mUid.
     * Cancel does nothing.
     */
    private LoginFragment.ILoginListener mloginListener = new LoginFragment.ILoginListener() {
        @Override
        public void onDismiss(UserInfoBean userInfo) {
            mUid = UserInfoPrefs.getInstance().getUid();
            refreshViews(userInfo);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Stores a local message for a sign-in with event type 5, the current time formatted in the
     * default time zone, and a title built from the reward. Only 60 and 70 keep their value; any
     * other delta, such as 0 or 120, is recorded as 50.
     */
    final void saveMessage(String openId, int points) {
        long currentTime = System.currentTimeMillis();
        Date nowTime = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(nowTime);
        String desc = "";
        if (points == 60) {
            desc = "60";
        } else if (points == 70) {
            desc = "70";
        } else {
            desc = "50";
        }
        String title = String.format(getString(R.string.message_title1), desc);
        String cont = getString(R.string.message_desc1);
        Event_msgEntity msg = new Event_msgEntity();
        msg.setEvent_type(5);
        msg.setOpen_id(openId);
        msg.setEvent_describe(cont);
        msg.setEvent_from(title);
        msg.setEvent_time(time);
        WifiDbController.getInstance().saveEventMsg(msg);
    }

    /**
     * Stores and shows the new total only when it differs from the stored one. It marks the day as
     * synced, so later checks of isSyncDone show the day as signed, then plays the slide animation
     * on the tip label. The tip uses the same 60, 70, otherwise 50 mapping as saveMessage.
     */
    final void increaseIntegral(int totalPoint, int increaseIntegral) {
        if (UserInfoPrefs.getInstance().getAccPoints() != totalPoint) {
            UserInfoPrefs.getInstance().setAccPoints(totalPoint);
            cvMyIntegral.setValue(totalPoint);
        }

        String txtTip = "";
        if (increaseIntegral == 60) {
            txtTip = "+60";
        } else if (increaseIntegral == 70) {
            txtTip = "+70";
        } else {
            txtTip = "+50";
        }
        WifiDayStatus.markSyncDone();
        tvIntegralIncrease.setText(txtTip);
        tvIntegralIncrease.setVisibility(View.VISIBLE);
        tvIntegralIncrease.startAnimation(mAnimationSlide);
    }

    /**
     * Called by ServerReporter while this fragment is its listener. The update is skipped once the
     * activity is gone or finishing.
     */
    @Override
    public void onRefresh(int acc_integral) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        cvMyIntegral.setValue(acc_integral);
    }
}
