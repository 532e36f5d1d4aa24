/*
 * Shows a grid of live-room avatars fetched from a server, with pull-to-refresh and a retry screen
 * when loading fails. Tapping an avatar opens DuDuShowActivity with that avatar's room id and chat
 * URL. If native library units are still pending, LoadPluginsActivity runs first and the show
 * activity opens when it returns OK. The fragment also registers the logged-in user with a
 * separate server whenever the stored uid or token is zero; a successful registration stores both
 * and starts three follow-up requests. The fields mAvatar, mUnits and downloadUrl carry state from
 * a click through to the activity launches, so they must be set in that order.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evtatra.dudu.adapter.DuduAvatarAdapter;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.bean.DuduAvatarsBean.AvatarEntity;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduRegisterBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.SerializableMap;
import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.dao.base.BaseBean;
import com.evtatra.universal.ui.activity.LoadPluginsActivity;
import com.evtatra.universal.ui.fragment.LoginFragment;
import com.evtatra.universal.ui.fragment.ReLoginFragment;
import com.evtatra.universal.utils.BitmapUtils;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universal.utils.NetworkUtil;
import com.evtatra.universal.utils.shortcut.ShortcutUtils;
import com.evtatra.universalb.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks from the profile button and the retry text, and item clicks from the avatar
 * grid.
 */
public class DuduHomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = DuduHomeFragment.class.getName();
    /**
     * Request code for LoadPluginsActivity; an OK result clears the pending units and opens the
     * show activity for mAvatar.
     */
    private static final int REQUEST_LOAD_PLUGIN = 1;
    /**
     * Request code for every DuDuShowActivity launch; an OK result whose room and chat extras are
     * both set opens the show activity again.
     */
    public static final int REQUEST_BROADCAST = 2;

    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionBarTitle;

    @InjectView(R.id.gridView)
    GridView gridView;

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreh;

    @InjectView(R.id.try_luck_back)
    ImageButton btnBack;

    @InjectView(R.id.text_btn)
    ImageView textBtn;

    DuduAvatarAdapter mAdapter;
    /**
     * Pending plugin units; each initPluginUnits call replaces this map, and it is passed to
     * LoadPluginsActivity inside a SerializableMap.
     */
    private Map<String, String> mUnits;
    /**
     * Avatar chosen most recently, by a grid click or by gotoDuduShowActivity; both launch paths
     * read it.
     */
    private AvatarEntity mAvatar;
    /**
     * Stays null until the first failure inflates the view stub; showListView and showNetworkFail
     * check it for that reason.
     */
    View viewNetworkFail;
    LoadingRequestSender<DuduAvatarsBean> mRequest;

    /**
     * Set to the hosting activity in onCreateView; the register and upload callbacks return early
     * when it is null.
     */
    public Context context;
    TextView tvBack;
    TextView tvRefresh;
    ImageView ivDisableBg;
    private LoadingRequestSender<DuduRegisterBean> mRegisterRequest;
    private LoadingRequestSender<BaseBean> mUpDateDuduMedal;
    /**
     * Set only by initDownloadUrl, which runs only when units are pending, so it may be null when
     * no plugin load has happened.
     */
    private String downloadUrl;
    private LoginFragment mLoginFragment;
    private ReLoginFragment mReLoginFragment;

    /**
     * Stops the swipe spinner in both outcomes. The adapter data is replaced only for a non-empty
     * list, so an empty or null response keeps the avatars already shown but still switches back
     * to the list view.
     */
    private ResponseListener<DuduAvatarsBean> mResponse = new ResponseListener<DuduAvatarsBean>() {
        @Override
        public void onResponse(DuduAvatarsBean response) {
            swipeRefreh.setRefreshing(false);
            if(response != null) {
                List<AvatarEntity> avatars = response.getAvatars();
                if (avatars != null && avatars.size() != 0) {
                    EventLogger.logEvent("event_dudu_home_request_avatars_success");
                    mAdapter.setAvatars(response.getAvatars());
                    mAdapter.notifyDataSetChanged();
                }
            }
            showListView();
        }

        @Override
        public void onErrorResponse(String errorMsg) {
            EventLogger.logEvent("event_dudu_home_request_avatars_fail");
            swipeRefreh.setRefreshing(false);
            showNetworkFail();
        }
    };

    /**
     * Acts only when context is set, the response is non-null and both ids are nonzero. It then
     * stores imid and token and starts the info upload, the medal update and the nick upload.
     */
    private ResponseListener<DuduRegisterBean> mRegisterResponse = new ResponseListener<DuduRegisterBean>() {

        @Override
        public void onResponse(DuduRegisterBean response) {
            EventLogger.logEvent("event_dudu_home_register_response");
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_register_response_finish");
                return;
            }
            if (response == null)
                return;
            EventLogger.logEvent("event_dudu_home_register_response_success");
            int imid = response.getImid();
            int token = response.getToken();
            // Zero counts as "not registered" here and in init, onClick and the login listener, so
            // a zero value is never stored.
            if (imid == 0 || token == 0) {
                return;
            }
            DuduUserSP.getInstance().setUid(imid);
            DuduUserSP.getInstance().setToken(token);
            uploadDuduInfo(imid, token);
            updateDududMedal(imid);
            uploadNickToServer(imid, token);
        }

        @Override
        public void onErrorResponse(String s) {
            EventLogger.logEvent("event_dudu_home_register_noresponse");
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_register_noresponse_finish");
            }
        }
    };

    /**
     * Sets the upload flag only for a non-null body; errors are logged and nothing else happens.
     */
    private ResponseListener<BaseBean> mUploadResponse = new ResponseListener<BaseBean>() {
        @Override
        public void onResponse(BaseBean baseBean) {
            EventLogger.logEvent("event_dudu_home_upload_response");
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_upload_response_finish");
                return;
            }
            EventLogger.logEvent("event_dudu_home_upload_response_success");
            if (baseBean == null)
                return;
            DuduUserSP.getInstance().setUploadDudu(true);
        }

        @Override
        public void onErrorResponse(String s) {
            EventLogger.logEvent("event_dudu_home_upload_noresponse");
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_upload_noresponse_finish");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dudu_home, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        tvActionBarTitle.setText(getString(R.string.dudu_home));
        btnBack.setVisibility(View.GONE);
        // The screen height in pixels goes into the adapter through init; the adapter decides how
        // it is used.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        init(dm.heightPixels);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the avatar and register requests while the injected views are still bound.
        // ButterKnife.reset then clears those view fields.
        cancelRequest();
        ButterKnife.reset(this);
    }

    private void createShortCut() {
        String name = getString(R.string.dudu_shortcut_name);
        // The stored flag limits shortcut creation to once, no matter how often the fragment
        // becomes visible.
        if (!DuduUserSP.getInstance().getDuduShortcut()) {
            ShortcutUtils.addShortcut(getActivity(), getShortCutIntent(), name, false, BitmapUtils.decodeRaw(getActivity(), R.mipmap.dudu_shortcut_icon));
            DuduUserSP.getInstance().setDuduShortcut(true);
        }
    }

    private Intent getShortCutIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The shortcut opens MainActivityUI of the universal package on tab 1. The action is
        // changed to ACTION_VIEW after the intent is built with ACTION_MAIN.
        ComponentName cn = new ComponentName("com.evtatra.universal", "com.evtatra.universal.ui.activity.MainActivityUI");
        intent.setComponent(cn);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("tab_index", 1);
        return intent;
    }

    private void init(int height) {
        textBtn.setOnClickListener(this);
        // The adapter starts empty and is filled only by mResponse.
        mAdapter = new DuduAvatarAdapter(context, height);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView our_room_list, int scrollState) {

                // Logs the bottom event only when scrolling stops with the last item visible. For
                // example, with 20 items the last visible position must be 19.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (our_room_list.getLastVisiblePosition() == our_room_list.getCount() - 1) {
                        EventLogger.logEvent("event_dudu_home_scroll_bottom");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView our_room_list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The first load runs without the loading indicator. The same sender is reused for
        // pull-to-refresh and for the retry button.
        mRequest = new LoadingRequestSender<DuduAvatarsBean>(context, "http://avatars.vendor-one.example/live_activity/wifilive/api/wifi.php",
                DuduAvatarsBean.class, mResponse);
        mRequest.setShouldShowLoading(false);
        mRequest.execute();

        int uid = DuduUserSP.getInstance().getUid();
        int token = DuduUserSP.getInstance().getToken();
        // Registers only when no uid or token is stored yet; registerDudu itself also requires the
        // app login data.
        if (uid == 0 || token == 0) {
            registerDudu();
        }
        swipeRefreh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reload keeps the loading indicator off; the retry button in
                // onClick turns it on.
                if (mRequest != null) {
                    mRequest.setShouldShowLoading(false);
                    mRequest.execute();
                }
            }
        });
    }
    /**
     * Creates the dialog fragment once and shows the same instance on later calls.
     */
    private void doReLogin() {
        if (mReLoginFragment == null) {
            mReLoginFragment = new ReLoginFragment();
        }
        mReLoginFragment.show(getActivity().getSupportFragmentManager());
    }
    final void registerDudu() {
        UserInfoBean userInfo = UserInfoPrefs.getInstance().getUserInfo();
        // Registration needs the app uid and wifi token; without either, nothing is sent and no
        // callback runs.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUid()) || TextUtils.isEmpty(userInfo.getWifitoken())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "31");
        String requestBody = DuduConstant.getRegisterParams(userInfo.getUid(), userInfo.getWifiintuid(),
                NetworkUtil.getLocalIpAddress(context), userInfo.getWifitoken());
        String requestUrl = UrlBuilder.build(context, "http://register.vendor-one.example:9999/weblogic", params);
        // UrlBuilder builds the query with cmd=31, and the JSON body is then appended as the json
        // parameter exactly as returned.
        StringBuffer buffer = new StringBuffer(requestUrl);
        buffer.append("&json=").append(requestBody);
        mRegisterRequest = new LoadingRequestSender<DuduRegisterBean>(context, buffer.toString(),
                DuduRegisterBean.class, mRegisterResponse);
        mRegisterRequest.execute();
        EventLogger.logEvent("event_dudu_home_register_request");
    }

    /**
     * Sends cmd 22 in the same URL-plus-json form as registration; no listener is attached, so its
     * result is not read.
     */
    final void updateDududMedal(int imid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "22");
        String requestBody = DuduConstant.getDuduMedalParams(imid);
        String requestUrl = UrlBuilder.build(getActivity(), "http://register.vendor-one.example:9999/weblogic", params);
        StringBuffer buffer = new StringBuffer(requestUrl);
        buffer.append("&json=").append(requestBody);
        mUpDateDuduMedal = new LoadingRequestSender<BaseBean>(getActivity(), buffer.toString(),
                BaseBean.class, null);
        mUpDateDuduMedal.execute();
    }

    /**
     * Sends nothing when no user name is stored. The token goes through DuduConstant.encodeToken
     * and the uid is sent as a plain decimal string.
     */
    final void uploadNickToServer(int imid, int token) {
        String nick = UserInfoPrefs.getInstance().getUserName();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Integer.toString(imid));
        params.put("token", DuduConstant.encodeToken(Integer.toString(token)));
        params.put("nick", nick);
        String url = UrlBuilder.build(context, "http://nick.vendor-three.example/mobile/wifi/setUserNick", params);
        LoadingRequestSender<DuduBaseBean> request = new LoadingRequestSender<DuduBaseBean>(context,
                url, DuduBaseBean.class, null);
        request.setShouldShowLoading(true);
        request.execute();
    }

    final void uploadDuduInfo(int imid, int token) {
        Map<String, String> params = CommonParams.getCommonParams();
        String requestBody = LoginRequestBuilder.buildParams(imid, token);
        // Uses the application context rather than the activity, and reports to mUploadResponse,
        // which sets the upload flag.
        EncryptedRequestSender<BaseBean> request = new EncryptedRequestSender<BaseBean>(
                WiFiApp.getAppContext(), "http://upload.vendor-two.example:11203/uploadDuDuInfo",
                requestBody, params, BaseBean.class);
        request.setCallback(mUploadResponse);
        request.execute();
        EventLogger.logEvent("event_dudu_home_upload_request");
    }

    final void showListView() {
        swipeRefreh.setVisibility(View.VISIBLE);
        if (viewNetworkFail != null) {
            viewNetworkFail.setVisibility(View.GONE);
        }

    }

    final void showNetworkFail() {
        swipeRefreh.setVisibility(View.GONE);
        if (viewNetworkFail == null) {
            // On the first failure the stub is looked up in the activity's view tree and inflated
            // once. The back text is hidden and the retry text is wired to onClick; later failures
            // only make the inflated view visible again.
            ViewStub viewStub = (ViewStub) ((Activity) context).findViewById(R.id.viewStub_network_fail);
            viewNetworkFail = viewStub.inflate();
            tvBack = (TextView) viewNetworkFail.findViewById(R.id.tv_back);
            tvBack.setVisibility(View.GONE);
            tvRefresh = (TextView) viewNetworkFail.findViewById(R.id.tv_refresh);
            tvBack.setOnClickListener(this);
            ivDisableBg = (ImageView) viewNetworkFail.findViewById(R.id.iv_disabled_net_bg);
            ivDisableBg.setImageResource(R.drawable.dudu_home_disable_net_bg);
            tvRefresh.setOnClickListener(this);
        } else {
            viewNetworkFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventLogger.logEvent("event_dudu_home_click_avatar");
        // Sets mAvatar to the tapped item before gotoActivity, which reads it on both launch
        // paths.
        mAvatar = (AvatarEntity) parent.getAdapter().getItem(position);
        gotoActivity();
    }

    /**
     * Opens the first avatar in the adapter, as if it had been tapped, then clears the show-enter
     * flag. It does nothing before init has created the adapter.
     */
    public void gotoDuduShowActivity() {
        if (mAdapter != null) {
            mAvatar = (AvatarEntity) mAdapter.getItem(0);
            gotoActivity();
            DuduUserSP.getInstance().setDuduShowEnter(false);
        }
    }

    private void gotoActivity() {
        // initPluginUnits must run first, because it refreshes mUnits and sets downloadUrl, and
        // the branch below depends on both.
        initPluginUnits();
        if (mUnits != null && mUnits.size() > 0) {
            gotoLoadPlugInsActivity();
        } else {
            gotoShowActivity();
        }
    }

    private void initDownloadUrl() {
        // For example, "x86" keeps its own folder and yields a URL ending in x86/jniLibs.zip; any
        // other value outside the listed five uses armeabi.
        String abi = DuduUtils.getCPU();
        Boolean isContain = abi.equals("arm64-v8a") || abi.equals("armeabi") || abi.equals("armeabi-v7a") || abi.equals("x86")
                || abi.equals("x86_64");
        // arm64 and unknown ABIs fall back to the armeabi libraries
        if (abi.equals("arm64-v8a") || !isContain) {
            abi = "armeabi";
        }
        downloadUrl = "http://libs.vendor-two.example/jniLibs" + File.separator
                + abi + File.separator + "jniLibs.zip";
    }

    private void initPluginUnits() {
        if (mUnits == null) {
            mUnits = new HashMap<String, String>();
        }
        mUnits.clear();
        // size() is called directly on the returned map, so getPendingUnits must return a map
        // rather than null.
        mUnits = DuduConstant.getPendingUnits();
        if (mUnits.size() > 0) {
            initDownloadUrl();
        }
    }

    private void gotoShowActivity() {
        if (mAvatar != null) {
            Intent intent = new Intent(context, DuDuShowActivity.class);
            intent.putExtra("live_video_room", mAvatar.getRoomid());
            intent.putExtra("live_chat_url", mAvatar.getWebview());
            startActivityForResult(intent, REQUEST_BROADCAST);
        }
    }

    private void gotoLoadPlugInsActivity() {
        // Deletes any zip left over from an earlier load, so the plugin activity gets an empty
        // path to download into.
        File downloadFile = new File(FileUtil.getDownLoadDir(), "jniLibs.zip");
        Log.d(TAG, "download = " + downloadFile.getAbsolutePath());
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        Intent intent = new Intent(context, LoadPluginsActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(mUnits);
        // LoadPluginsActivity reads the keys download_url, zip_file, units and image; image is
        // added only when an avatar has been chosen.
        bundle.putString("download_url", downloadUrl);
        bundle.putString("zip_file",
                downloadFile.getAbsolutePath());
        bundle.putSerializable("units", serializableMap);
        if (mAvatar != null) {
            bundle.putString("image",
                    mAvatar.getFace());
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_LOAD_PLUGIN);
    }

    /**
     * Cancels only the avatar and register senders; the other requests are not kept here for
     * cancelling.
     */
    private void cancelRequest() {
        if (mRequest != null)
            mRequest.cancel();
        if (mRegisterRequest != null)
            mRegisterRequest.cancel();
    }

    private void gotoShowActivityWithBroadcase(Intent data) {
        if (data != null) {
            String mRoomId = data.getStringExtra("live_video_room");
            String chat = data.getStringExtra("live_chat_url");
            Log.d("DuDuShowActivity", "##########mRoomId = " + mRoomId);
            Log.d("DuDuShowActivity", "##########chat = " + chat);
            // Opens the show activity again only when both extras are non-empty; a missing extra
            // or null data ends the chain.
            if (!TextUtils.isEmpty(mRoomId) && !TextUtils.isEmpty(chat)) {
                Intent intent = new Intent(context, DuDuShowActivity.class);
                intent.putExtra("live_video_room", mRoomId);
                intent.putExtra("live_chat_url", chat);
                startActivityForResult(intent, REQUEST_BROADCAST);
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Adds the shortcut only when the fragment becomes visible while attached.
        if (isAdded() && !hidden) {
            createShortCut();
        }
    }

    private LoginFragment.ILoginListener mLoginListener = new LoginFragment.ILoginListener() {
        @Override
        public void onDismiss(UserInfoBean userInfoBean) {
            if (userInfoBean != null) {
                int imid = DuduUserSP.getInstance().getUid();
                int token = DuduUserSP.getInstance().getToken();
                if (imid == 0 || token == 0) {
                    registerDudu();
                }
                EventBus.getDefault().post(userInfoBean);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both login fragments receive every result first, whatever its request code.
        LoginFragment.authorizeCallBack(requestCode, resultCode, data);
        ReLoginFragment.authorizeCallBack(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; any other result code does nothing here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_LOAD_PLUGIN:
                        // mUnits was filled by initPluginUnits before LoadPluginsActivity started,
                        // so it is non-null when this result arrives.
                        mUnits.clear();
                        gotoShowActivity();
                        break;
                    case REQUEST_BROADCAST:
                        gotoShowActivityWithBroadcase(data);
                        break;
                    default:
                        // Request codes not used by this fragment go to the superclass.
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The profile button first asks for app login (parameter 11) when no app uid is stored. A
        // logged-in user without a stored uid or token is registered; only then does it open the
        // user info screen.
        switch (v.getId()) {
            case R.id.text_btn:
                EventLogger.logEvent("event_dudu_home_user_info");
                String uid = UserInfoPrefs.getInstance().getUid();
                if (TextUtils.isEmpty(uid)) {
                    doLogin(11);
                } else {
                    if (DuduUserSP.getInstance().getUid() == 0 || DuduUserSP.getInstance().getToken() == 0) {
                        registerDudu();
                    } else {
                        startActivity(new Intent(getActivity(), DuduUserInfoActivity.class));
                    }
                }
                break;
            case R.id.tv_refresh:
                // The retry button shows the loading indicator, unlike the first load and
                // pull-to-refresh.
                EventLogger.logEvent("event_dudu_home_request_avatars_refresh");
                if (mRequest != null) {
                    mRequest.setShouldShowLoading(true);
                    mRequest.execute();
                }
                break;
        }
    }

    private void doLogin(int loginParam) {
        // Reuses one LoginFragment and sets the listener again each time. setParam is called after
        // show on the same instance.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
        }
        mLoginFragment.setLoginListener(mLoginListener);
        mLoginFragment.show(getFragmentManager());
        mLoginFragment.setParam(loginParam);
    }
}
