/*
 * Shows the user's profile: avatar, nickname, gender and wealth level with progress to the next
 * level. It also shows follow and watch-history counts, whose rows open their own screens, and a
 * coin entry. Cached values come first. initData reads the counts from DuduUserSP and
 * WifiDbController and starts a profile request when a uid and token are stored. initView fills
 * the avatar from UserInfoPrefs and the profile from the DataEntity cached in DuduUserSP. A
 * successful response is stored back in DuduUserSP and drawn by updataData, and onRestart
 * refreshes the counts.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.DuduUserInfoBean;
import com.evtatra.dudu.bean.DuduUserInfoBean.DataEntity;
import com.evtatra.dudu.bean.EventDuduModifyNick;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.HtmlTextUtils;
import com.evtatra.dudu.widget.DuduUserSelectorView;
import com.evtatra.dudu.widget.RoundCornerProgressBar;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.activity.HtmlActivity;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DuduUserInfoActivity
 * <p/>
 * 嘟嘟用户信息页
 */
public class DuduUserInfoActivity extends BaseV4Activity implements
        View.OnClickListener {

    private static final String TAG = "DuduUserInfoActivity";

    @InjectView(R.id.tv_actionbar_title)
    TextView tvTitle;

    @InjectView(R.id.tv_nick)
    TextView tvNick;

    @InjectView(R.id.ll_follow)
    LinearLayout llFollow;

    @InjectView(R.id.ll_history)
    LinearLayout llHistory;

    @InjectView(R.id.user_coin)
    DuduUserSelectorView userCoin;

    @InjectView(R.id.avatar)
    SimpleDraweeView avatar;

    @InjectView(R.id.tv_f)
    TextView tvFollow;

    @InjectView(R.id.tv_h)
    TextView tvHistory;

    @InjectView(R.id.iv_gender)
    ImageView ivGender;

    @InjectView(R.id.iv_wealth)
    ImageView ivWealth;

    @InjectView(R.id.iv_edit)
    ImageView ivEdit;

    @InjectView(R.id.progress)
    RoundCornerProgressBar progress;

    @InjectView(R.id.tv_wealth_need_coins)
    TextView tvWealthNeedCoins;

    @InjectView(R.id.iv_current_wealth)
    ImageView ivCurrentWealth;

    @InjectView(R.id.iv_up_wealth)
    ImageView ivUpWealth;

    @InjectView(R.id.rl_wealth)
    RelativeLayout rlWealth;

    /**
     * Profile currently shown. It stays null until a cached or fetched profile exists, and while
     * it is null the edit button shows an error instead of opening the editor.
     */
    private DataEntity mUserData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_user_info;
    }

    /**
     * Holds the last profile request started by requestUserData.
     */
    private LoadingRequestSender<DuduUserInfoBean> mRequest;

    /**
     * Views are written right after super.onCreate, so they must be bound by then. initData sets
     * the counts and starts the request; initView then shows the cached profile.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Recounts follows and history each time the activity returns to the front. Unlike initData, a
     * count of zero resets the label to its plain text, e.g. no stored follows turns the label
     * back to dudu_follow.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        int num = DuduUserSP.getInstance().getFollowNum();
        if (num > 0) {
            tvFollow.setText(getString(R.string.follow_number, num));
        } else {
            tvFollow.setText(R.string.dudu_follow);
        }

        List<DuduShowHistoryModel> histories = WifiDbController.getInstance()
                .findShowHistories();
        if (histories == null || histories.isEmpty()) {
            tvHistory.setText(R.string.watch_history);
        } else {
            tvHistory.setText(getString(R.string.history_number,
                    histories.size()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a nickname change posted through EventBus. The label changes at once, and the
     * in-memory profile is updated so a later edit screen receives the new nick. Null or empty
     * nicks are ignored, and DuduUserSP is not written here.
     */
    public void onEventMainThread(EventDuduModifyNick nick) {
        if (nick != null && !TextUtils.isEmpty(nick.getNick())) {
            tvNick.setText(nick.getNick());
            if (mUserData != null) {
                mUserData.setNick(nick.getNick());
            }
        }
    }

    private void initView() {
        tvTitle.setText(R.string.dudu_info);
        String url = UserInfoPrefs.getInstance().getUserImageUrl();
        if (!TextUtils.isEmpty(url)) {
            avatar.setImageURI(Uri.parse(url));
        }
        setListener();
        mUserData = DuduUserSP.getInstance().getPersonalData();
        if (mUserData != null) {
            updataData(mUserData);
        }
    }

    private void setListener() {
        llFollow.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        userCoin.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        rlWealth.setOnClickListener(this);
    }

    /**
     * Both uid and token must be non-zero for a request; if either is zero, only cached data is
     * shown. Zero follows or no history leave the labels as the layout defines them.
     */
    private void initData() {
        int uid = DuduUserSP.getInstance().getUid();
        int token = DuduUserSP.getInstance().getToken();

        //进页面请求更新数据
        if (uid != 0 && token != 0) {
            requestUserData(uid, token);
        }

        int num = DuduUserSP.getInstance().getFollowNum();
        if (num > 0) {
            tvFollow.setText(getString(R.string.follow_number, num));
        }

        List<DuduShowHistoryModel> histories = WifiDbController.getInstance()
                .findShowHistories();
        if (histories != null && !histories.isEmpty()) {
            tvHistory.setText(getString(R.string.history_number,
                    histories.size()));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_follow:
                EventLogger.logEvent("event_dudu_user_info_follow");
                gotoActivity(DuduFollowActivity.class);
                break;
            case R.id.ll_history:
                EventLogger.logEvent("event_dudu_user_info_history");
                gotoActivity(DuduHistoryActivity.class);
                break;
            case R.id.user_coin:
                EventLogger.logEvent("event_dudu_user_info_coin");
                gotoActivity(DuduMoneyActivity.class);
                break;
            case R.id.iv_edit:
                // The editor receives the current profile as a Parcelable under dudu_user_info.
                if (mUserData != null) {
                    EventLogger.logEvent("event_dudu_user_info_edit");
                    Intent intent = new Intent(DuduUserInfoActivity.this,
                            DuduEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("dudu_user_info", mUserData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    EventLogger.logEvent("event_dudu_user_info_edit_error");
                    WifiToast.showShort("获取资料异常");
                }
                break;
            case R.id.rl_wealth:
                //财富规则
                EventLogger.logEvent("event_dudu_user_info_wealth");
                // Opens the generic HtmlActivity on a local asset page of wealth rules, passing
                // the page through the web_url extra and its title through web_title.
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("web_url", "file:///android_asset/wealth_level.html");
                intent.putExtra("web_title", getResources().getString(R.string.wealth_level_rule));
                startActivity(intent);
                break;

        }

    }

    /**
     * Sends uid as a decimal string and the token as encoded by DuduConstant.encodeToken.
     * UrlBuilder.build combines the endpoint and params. The request runs without a loading
     * indicator, while initView's cached data stays on screen.
     */
    private void requestUserData(int uid, int token) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Integer.toString(uid));
        params.put("token", DuduConstant.encodeToken(Integer.toString(token)));

        String url = UrlBuilder.build(this, "http://api.example/mobile/wifi/getuserInfo", params);
        // the full URL carries the session token, so only the uid is logged
        Log.d(TAG, "requestUserInfo uid ---> " + uid);
        mRequest = new LoadingRequestSender<>(this, url, DuduUserInfoBean.class, mFollowResponse);
        mRequest.setShouldShowLoading(false);
        mRequest.execute();
    }

    /**
     * Only a response with code 0 and non-null data is applied. It is stored in DuduUserSP before
     * being shown, so the next visit starts from it. Other codes and every error leave the cached
     * view unchanged.
     */
    private ResponseListener<DuduUserInfoBean> mFollowResponse = new ResponseListener<DuduUserInfoBean>() {

        @Override
        public void onResponse(DuduUserInfoBean bean) {
            //返回结果正常
            if (bean != null && bean.getCode() == 0) {
                if (bean.getData() != null) {
                    DuduUserSP.getInstance().setPersonalData(bean.getData());
                    updataData(bean.getData());
                }
            }
        }

        @Override
        public void onErrorResponse(String desc) {
        }
    };

    /**
     * 保证请求返回时，控件还未被释放
     *
     * @param data 数据
     */
    final void updataData(DataEntity data) {

        // A response that arrives while the activity is finishing is dropped here, without
        // touching the views or mUserData; onResponse has already stored it in DuduUserSP.
        if (isFinishing()) {
            return;
        }

        mUserData = data;

        String nick = mUserData.getNick();
        if (!TextUtils.isEmpty(nick)) {
            tvNick.setText(nick);
        }

        // A gender of 0 selects ic_sex_nan; every other value selects ic_sex_nv.
        int genderImageRes = (mUserData.getGender() == 0 ? R.mipmap.ic_sex_nan
                : R.mipmap.ic_sex_nv);
        ivGender.setImageResource(genderImageRes);

        // DuduUtils.getWealthSource builds a drawable name from level and star, and
        // ResUtil.getDrawIdByName resolves that name to a resource id.
        int wealthResd = ResUtil.getDrawIdByName(DuduUtils.getWealthSource(
                mUserData.getWealthlevel(), mUserData.getWealthstar()));
        ivWealth.setImageResource(wealthResd);

        rlWealth.setVisibility(View.VISIBLE);
        // Progress is consumed coins as a percentage of the coins needed for the next level, e.g.
        // 300 of 1200 gives 25. A zero target shows 0 instead of dividing by zero.
        if (mUserData.getDwNextLevelConsumeCoin() != 0)
            progress.setProgress((float) mUserData.getDwConsumeCoin() / (float) mUserData.getDwNextLevelConsumeCoin() * 100);
        else
            progress.setProgress(0);
        // Remaining coins are the next-level total minus coins consumed, 1200 - 300 = 900 in the
        // same example, turned into HTML by HtmlTextUtils.
        tvWealthNeedCoins.setText(Html.fromHtml(HtmlTextUtils.getNextWealthNeedCoins(mUserData.getDwNextLevelConsumeCoin() - mUserData.getDwConsumeCoin())));

        int resId = 0;
        // Level 0 and below show the fixed dudu_emoji_wealth_0 drawable; higher levels use the
        // same level-and-star drawable as ivWealth.
        if (mUserData.getWealthlevel() > 0) {
            resId = ResUtil.getDrawIdByName(
                    DuduUtils.getWealthSource(mUserData.getWealthlevel(), mUserData.getWealthstar()));
            ivCurrentWealth.setImageResource(resId);
        } else {
            ivCurrentWealth.setImageResource(R.drawable.dudu_emoji_wealth_0);
        }
        // The next-level icon is found by name from level + 1, e.g. level 2 resolves
        // dudu_emoji_wealth_3.
        resId = ResUtil.getDrawIdByName("dudu_emoji_wealth_" + (mUserData.getWealthlevel() + 1));
        ivUpWealth.setImageResource(resId);
    }

    /**
     * Starts the given activity with no extras, for the follow, history and coin entries.
     */
    private void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

}
