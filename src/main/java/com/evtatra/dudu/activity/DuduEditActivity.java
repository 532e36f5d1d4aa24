/*
 * Lets the user view and edit their nickname and see their wealth level. onCreate fills the screen
 * from a user-data Parcelable passed in the Intent and from the stored avatar URL, then wires
 * clicks. The edit icon opens an inline text field, and the save button validates it, shows the
 * new name and sends it to the server through a loading request whose result goes to
 * NickResponseListener. The wealth row opens a local HTML rule page. Back and taps on empty space
 * close the editor or keyboard first.
 */
package com.evtatra.dudu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduUserInfoBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.HtmlTextUtils;
import com.evtatra.dudu.widget.CircleSimPleDraweeView;
import com.evtatra.dudu.widget.RoundCornerProgressBar;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.activity.HtmlActivity;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universal.utils.WifiToast;
import com.evtatra.universalb.R;

import java.util.HashMap;
import java.util.Map;

public class DuduEditActivity extends BaseV4Activity implements View.OnClickListener {


    private static final String TAG = "DuduEditActivity";
    @InjectView(R.id.iv_user_icon)
    CircleSimPleDraweeView ivUserIcon;
    @InjectView(R.id.tv_nickName)
    TextView tvNickName;
    @InjectView(R.id.iv_edit)
    ImageView ivEdit;
    @InjectView(R.id.progress)
    RoundCornerProgressBar progress;
    @InjectView(R.id.et_edit)
    EditText etEdit;
    @InjectView(R.id.tv_wealth_need_coins)
    TextView tvWealthNeedCoins;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Read once in init from the Intent extra; when it is null, every user-dependent view keeps
     * its layout default.
     */
    private DuduUserInfoBean.DataEntity mUserData;
    private InputMethodManager imm;
    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;

    @InjectView(R.id.text_btn)
    TextView tvSave;

    public static final String DUDU_USER_INFO = "dudu_user_info";

    @InjectView(R.id.iv_wealth)
    ImageView ivWealth;

    @InjectView(R.id.iv_up_wealth)
    ImageView ivUpWealth;

    @InjectView(R.id.rl_wealth)
    RelativeLayout rlWealth;
    private LoadingRequestSender<DuduBaseBean> mRequest;


    private ResponseListener<DuduBaseBean> mResponse = new NickResponseListener(this);



    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setListener();
    }

    private void init() {
        setImagePic(UserInfoPrefs.getInstance().getUserImageUrl(),ivUserIcon, R.mipmap.login_user_n);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tvActionbarTitle.setText(R.string.dudu_edit_data);
        tvSave.setText(R.string.dudu_edit_save);
        tvSave.setTextColor(getResources().getColor(R.color.white));
        tvSave.setTextSize(16);
        mUserData = getIntent().getParcelableExtra(DUDU_USER_INFO);
        // The coins still needed are the next-level threshold minus the coins already spent, e.g.
        // 1200 - 300 = 900, rendered from HTML text.
        if (mUserData != null) {
            tvNickName.setText(mUserData.getNick());
            // 升到下一个财富等级还需要消耗的朵币
			tvWealthNeedCoins.setText(Html.fromHtml(HtmlTextUtils.getNextWealthNeedCoins(mUserData.getDwNextLevelConsumeCoin() - mUserData.getDwConsumeCoin())));
            // Gender 0 shows the male label; any other value shows the female label.
            tvSex.setText(mUserData.getGender() == 0 ? "男" : "女");
            // Levels of zero or below use the fixed level-0 image; positive levels map level and
            // star through DuduUtils to a drawable name resolved at runtime. The target image is
            // always the next level's, e.g. level 3 shows dudu_emoji_wealth_4.
            if (mUserData.getWealthlevel() > 0) {
                // 当前的财富值，跟随服务器返回的数据信息
                ivWealth.setImageResource(ResUtil.getDrawIdByName(DuduUtils
                        .getWealthSource(mUserData.getWealthlevel(),
                                mUserData.getWealthstar())));
            } else {
                 ivWealth.setImageResource(R.drawable.dudu_emoji_wealth_0);
            }
            //设置要升级的财富等级图片
            ivUpWealth.setImageResource(ResUtil.getDrawIdByName("dudu_emoji_wealth_" + (mUserData.getWealthlevel() + 1)));
            // Progress is the percentage of the next threshold already spent, e.g. 300 of 1200
            // coins gives 25; a threshold of 0 sets 0 instead of dividing by zero.
            if (mUserData.getDwNextLevelConsumeCoin() != 0) {
                progress.setProgress(100f * mUserData.getDwConsumeCoin()
                        / mUserData.getDwNextLevelConsumeCoin());
            } else {
                progress.setProgress(0);
            }
        }
    }

    private void setListener() {
        ivEdit.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlWealth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_edit) {
            editnickName();
        } else if (i == R.id.text_btn) { //保存
            // The editor and save button are hidden before validation, so an empty entry also
            // closes the editor and keeps the old name, showing only a hint toast.
            etEdit.setVisibility(View.GONE);
            tvSave.setVisibility(View.INVISIBLE);
            String nick = etEdit.getText() == null ? "" : etEdit.getText().toString();
            if (TextUtils.isEmpty(nick)) {
                WifiToast.showShort(R.string.edit_nick_tips);
            } else {
                // The label is updated before the request goes out; NickResponseListener later
                // reads the name back from this label, not from the edit field.
                tvNickName.setText(nick);
                uploadNickToServer(nick);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
        } else if (i == R.id.rl_wealth) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("web_url", "file:///android_asset/wealth_level.html");
            intent.putExtra("web_title", getResources().getString(R.string.wealth_level_rule));
            startActivity(intent);
        }
    }

    /**
     * 上传昵称到服务器
     * @param nick
     */
    private void uploadNickToServer(String nick) {
        // A uid or token of 0 means no usable account is stored, so nothing is sent. The label
        // already shows the new name, but no success toast or stored nick follows.
        int uid = DuduUserSP.getInstance().getUid();
        int token = DuduUserSP.getInstance().getToken();
        if (uid == 0 || token == 0) {
            Log.e(TAG, "账号异常");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Integer.toString(uid));
        map.put("token", DuduConstant.encodeToken(Integer.toString(token)));
        map.put("nick", nick);
        String url = UrlBuilder.buildUrl(this, "http://api.example/mobile/wifi/setUserNick", map);
        // 请求地址带有token，不写入日志
        Log.d(TAG, "uploadNickToServer");
        // Each save creates a new sender, which shows a loading indicator and hands the parsed
        // DuduBaseBean or an error to mResponse.
        mRequest = new LoadingRequestSender<DuduBaseBean>(this, url, DuduBaseBean.class, mResponse);
        mRequest.setShouldShowLoading(true);
        mRequest.execute();
    }

    private void editnickName() {
        etEdit.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Focus is requested in a posted Runnable so it runs on a later pass of the UI thread,
        // after the visibility change above.
        etEdit.post(new Runnable() {
            @Override
            public void run() {
                etEdit.setFocusable(true);
                etEdit.setFocusableInTouchMode(true);
                etEdit.requestFocus();
            }
        });
        // Pre-fills the current name and selects all of it, so typing replaces it rather than
        // appending.
        if (tvNickName.getText() != null) {
            String nick = tvNickName.getText().toString();
            etEdit.setText(nick);
            etEdit.setSelectAllOnFocus(true);
            etEdit.selectAll();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 点击返回键时，只要有edittext在就先隐藏
        if (keyCode == KeyEvent.KEYCODE_BACK && etEdit != null && etEdit.isShown()) {
            // Returning false without calling super keeps this back press from its default
            // handling, so only the editor closes. Once the editor is gone, isShown is false and
            // the next back press goes through normally.
            etEdit.setVisibility(View.GONE);
            tvSave.setVisibility(View.INVISIBLE);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    //点击空白区域隐藏软件盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here. While some view holds focus, the keyboard
        // is hidden and the hide call's result is returned instead of passing the event on.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImagePic(String image, SimpleDraweeView sdvPic, int res) {
        sdvPic.setImageURI(TextUtils.isEmpty(image) ?
                Uri.parse("res:///" + res) : Uri.parse(image));
    }

}
