/*
 * Shows a grid of live-stream host avatars and routes a tap either to a plugin download screen or
 * straight to the playback screen. onCreate sets up the title bar and builds the grid adapter from
 * the screen height. It then fires the avatar request, registers the user when no uid or token is
 * stored, works out which native libraries, APK and config files are still missing, and adds a
 * home-screen shortcut once. A successful registration stores the returned uid and token, then
 * uploads them in an encrypted request. mUnits and mAvatar are shared by the tap handler, the
 * download launcher and onActivityResult, which clears mUnits after a successful download so that
 * later taps go straight to playback.
 */
package com.evtatra.dudu.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evtatra.dudu.adapter.DuduAvatarAdapter;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.bean.DuduRegisterBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.SerializableMap;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.dao.base.BaseBean;
import com.evtatra.universal.ui.activity.BaseV4Activity;
import com.evtatra.universal.ui.activity.LoadPluginsActivity;
import com.evtatra.universal.ui.fragment.ReLoginFragment;
import com.evtatra.universal.utils.BitmapUtils;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universal.utils.NetworkUtil;
import com.evtatra.universal.utils.shortcut.ShortcutUtils;
import com.evtatra.universalb.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 嘟嘟直播主界面
 */
public class DuduHomeActivity extends BaseV4Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = DuduHomeActivity.class.getName();

    @InjectView(R.id.tv_actionbar_title)
    TextView tvActionBarTitle;

    @InjectView(R.id.gridView)
    GridView gridView;

    /**
     * 有可能进入页面时就没网络，加载不到数据
     */
    View viewNetworkFail;
    /**
     * Set only when showNetworkFail first inflates the failure stub; null until then.
     */
    TextView tvBack;
    TextView tvRefresh;

    @InjectView(R.id.ly_title)
    RelativeLayout titleRoot;

    //实现下拉刷新
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreh;


    /**
     * mRequest is built once in init and executed again by pull-to-refresh and the retry button;
     * onDestroy cancels it together with mRegisterRequest.
     */
    DuduAvatarAdapter mAdapter;
    LoadingRequestSender<DuduAvatarsBean> mRequest;
    private LoadingRequestSender<DuduRegisterBean> mRegisterRequest;

    /**
     * Avatar last tapped in the grid; read by both launch paths and again when the plugin download
     * returns.
     */
    private DuduAvatarsBean.AvatarEntity mAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dudu_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected views are used right after this call, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        tvActionBarTitle.setText(getString(R.string.dudu_home));
        titleRoot.setBackgroundResource(R.drawable.dudu_title_bar);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        init(height);

        // Must run before any tap, since gotoActivity decides from mUnits whether a download is
        // needed.
        initPluginUnits();

        createShortCut();

        EventLogger.logEvent("event_dudu_home");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the avatar and registration requests started by this screen.
        cancelRequest();
    }

    private void init(int height) {
        mAdapter = new DuduAvatarAdapter(this, height);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        //请求嘟嘟主播头像
        mRequest = new LoadingRequestSender<DuduAvatarsBean>(DuduHomeActivity.this, "http://live.example/live_activity/wifilive/api/wifi.php", DuduAvatarsBean.class, mResponse);
        mRequest.execute();

        /**
         * 本地没有嘟嘟注册信息时重新注册
         */
        int registerUid = DuduUserSP.getInstance().getUid();
        int registerToken = DuduUserSP.getInstance().getToken();

        // A stored 0 in either value counts as not registered; e.g. uid 1234 with token 0 still
        // calls registerDudu.
        if (registerUid == 0 || registerToken == 0) {
            registerDudu();
        }

        /**
         * 下拉刷新
         */
        swipeRefreh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the same request object as the first load; both callbacks of mResponse
                // turn the spinner off.
                if (mRequest != null) {
                    mRequest.execute();
                }
            }
        });
    }

    private ReLoginFragment mReLoginFragment;

    /**
     * 没有wifitoken时重新登录
     */
    private void doReLogin() {
        // The dialog fragment is created lazily and reused for later prompts.
        if (mReLoginFragment == null) {
            mReLoginFragment = new ReLoginFragment();
        }

        mReLoginFragment.show(getSupportFragmentManager());
    }

    private void registerDudu() {
        UserInfoBean userInfo = UserInfoPrefs.getInstance().getUserInfo();
        // Without a logged-in user and uid there is nothing to register, so no request is made.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
            return;
        }

        String token = userInfo.getWifitoken();
        // An empty wifitoken leads to the re-login prompt instead; its authorisation result comes
        // back through onActivityResult.
        if (TextUtils.isEmpty(token)) {
            doReLogin();
        } else {

            Map<String, String> params = new HashMap<String, String>();
            params.put("cmd", "31");

            String json = DuduConstant.getRegisterParams(userInfo.getUid(), userInfo.getWifiintuid(), NetworkUtil.getLocalIpAddress(DuduHomeActivity.this), token);
            String url = UrlBuilder.build(DuduHomeActivity.this, "http://media.example:9999/weblogic", params);
            // The JSON is appended after UrlBuilder has run, behind an '&' separator, rather than
            // being passed in the params map.
            StringBuffer buffer = new StringBuffer(url);
            buffer.append("&json=").append(json);
            mRegisterRequest = new LoadingRequestSender<DuduRegisterBean>(DuduHomeActivity.this, buffer.toString(), DuduRegisterBean.class, mRegisterResponse);
            mRegisterRequest.execute();

            EventLogger.logEvent("event_dudu_home_register_request");
        }
    }

    /**
     * 上传数据
     */
    final void uploadDuduInfo(int registerUid, int registerToken) {
        // The sender uses the app context and is not kept in a field, so onDestroy does not cancel
        // it; mUploadResponse checks context before acting.
        Map<String, String> map = CommonParams.getCommonParams();
        String body = LoginRequestBuilder.buildParams(registerUid, registerToken);
        EncryptedRequestSender<BaseBean> uploadDuduInfoSender = new EncryptedRequestSender<BaseBean>(WiFiApp.getAppContext(), "http://points.example:11203/uploadDuDuInfo", body, map, BaseBean.class);
        uploadDuduInfoSender.setCallback(mUploadResponse);
        uploadDuduInfoSender.execute();

        EventLogger.logEvent("event_dudu_home_upload_request");
    }

    /**
     * 显示嘟嘟主播头像页面，同时隐藏网络失败页面(如果存在的话)
     */
    final void showListView() {
        swipeRefreh.setVisibility(View.VISIBLE);
        // The failure view exists only after a first failure has inflated the stub.
        if (viewNetworkFail != null) {
            viewNetworkFail.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有网络，请求失败界面
     */
    final void showNetworkFail() {
        swipeRefreh.setVisibility(View.GONE);

        // A ViewStub is replaced by its layout when inflated, so it can be found and inflated only
        // once; later failures just show the cached view.
        if (viewNetworkFail == null) {
            View view = ((ViewStub) findViewById(R.id.viewStub_network_fail)).inflate();
            viewNetworkFail = view;
            tvBack = (TextView) viewNetworkFail.findViewById(R.id.tv_back);
            tvRefresh = (TextView) viewNetworkFail.findViewById(R.id.tv_refresh);

            // Both buttons go to onClick: tv_back finishes the screen, and tv_refresh executes
            // mRequest again.
            tvBack.setOnClickListener(this);
            tvRefresh.setOnClickListener(this);
        } else {
            viewNetworkFail.setVisibility(View.VISIBLE);
        }
    }

    private ResponseListener<DuduAvatarsBean> mResponse = new ResponseListener<DuduAvatarsBean>() {

        @Override
        public void onResponse(DuduAvatarsBean request) {
            // The refresh spinner stops whatever the payload is.
            swipeRefreh.setRefreshing(false);
            if (request != null) {
                List<DuduAvatarsBean.AvatarEntity> list = request.getAvatars();
                // A null bean or an empty list leaves the adapter's previous avatars in place, and
                // the grid is still shown below.
                if (list != null && list.size() != 0) {
                    EventLogger.logEvent("event_dudu_home_request_avatars_success");
                    mAdapter.setAvatars(request.getAvatars());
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

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        if (mRegisterRequest != null) {
            mRegisterRequest.cancel();
        }
    }

    private void createShortCut() {
        String title = getString(R.string.dudu_shortcut_name);
        // The flag is set right after adding, so the shortcut is requested only while the flag is
        // still unset.
        if (!DuduUserSP.getInstance().getDuduShortcut()) {
            ShortcutUtils.addShortcut(DuduHomeActivity.this, getShortCutIntent(), title, false, BitmapUtils.decodeRaw(DuduHomeActivity.this, R.mipmap.dudu_shortcut_icon));
            DuduUserSP.getInstance().setDuduShortcut(true);
        }
    }

    private Intent getShortCutIntent() {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The component is named explicitly, and the later setAction replaces ACTION_MAIN, so the
        // shortcut starts this activity with ACTION_VIEW.
        shortcutIntent.setComponent(new ComponentName("com.evtatra.universal", "com.evtatra.dudu.activity.DuduHomeActivity"));
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        return shortcutIntent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the re-login fragment first, whatever its request code.
        ReLoginFragment.authorizeCallBack(requestCode, resultCode, data);

        // Results other than RESULT_OK stop here and are not passed to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // mUnits is emptied first, so later taps skip the download screen, and the avatar
                // chosen before the download is opened now.
                case REQUEST_LOAD_PLUGIN:
                    /**
                     * 插件下载完成后清空待下载的单元
                     */
                    mUnits.clear();

                    gotoShowActivity();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_refresh:
                EventLogger.logEvent("event_dudu_home_request_avatars_refresh");
                if (mRequest != null) {
                    mRequest.execute();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        EventLogger.logEvent("event_dudu_home_click_avatar");

        Adapter adapter = parent.getAdapter();
        // The grid adapter's item must be an AvatarEntity, or the cast fails.
        mAvatar = (DuduAvatarsBean.AvatarEntity) adapter.getItem(position);

        gotoActivity();
    }

    /**
     * 跳转到播放页面
     * <p/>
     * 如果有需要下载的Units，则跳转到下载中间页面
     * 否则直接进入播放页面
     */
    private void gotoActivity() {
        // A null or empty mUnits means initPluginUnits found every file on disk, or a download has
        // already finished.
        if (mUnits != null && mUnits.size() > 0) {
            gotoLoadPlugInsActivity();
        } else {
            gotoShowActivity();
        }
    }

    /**
     * Maps each needed file name to the directory it belongs in; initPluginUnits removes entries
     * for files already on disk.
     */
    private Map<String, String> mUnits;

    /**
     * Set by initDownloadUrl only when some unit is missing, and null otherwise; the download
     * screen is opened only when mUnits is non-empty.
     */
    private String downloadUrl;

    private void initDownloadUrl() {
        String cpuType = DuduUtils.getCPU();
        String cpu = "armeabi";
        // cpu becomes the folder name in the URL. Traced: arm64-v8a keeps isValid true and gets
        // armeabi; armeabi, armeabi-v7a, x86 and x86_64 clear isValid and so use their own name;
        // any other value also stays armeabi.
        boolean isValid = true;

        // arm64-v8a 使用 armeabi 的包
        if (cpuType.equals("arm64-v8a")) {
            cpu = "armeabi";
        };

        if (cpuType.equals("armeabi")) {
            cpu = "armeabi";
            isValid = false;
        };

        if (cpuType.equals("armeabi-v7a")) {
            cpu = "armeabi";
            isValid = false;
        };

        if (cpuType.equals("x86")) {
            cpu = "armeabi";
            isValid = false;
        };

        if (cpuType.equals("x86_64")) {
            cpu = "armeabi";
            isValid = false;
        };

        if (!isValid) {
            cpu = cpuType;
        }

        // E.g. for x86 the path ends in jniLibs/x86/jniLibs.zip.
        downloadUrl = "http://app.example/jniLibs" + File.separator + cpu + File.separator + "jniLibs.zip";
    }

    private void initPluginUnits() {
        // The map is reused and cleared on each call, so a rerun starts again from the full list
        // of four units.
        if (mUnits == null) {
            mUnits = new HashMap<String, String>();
        }
        mUnits.clear();

        // getDir returns an app-private directory and creates it when it is absent.
        File libs = getDir("libs", MODE_PRIVATE);
        if (!libs.exists()) {
            libs.mkdirs();
        }
        mUnits.put("libijksdl.so", libs.getAbsolutePath());
        mUnits.put("libijkffmpeg.so", libs.getAbsolutePath());

        File dex = getDir("dex", MODE_PRIVATE);
        if (!dex.exists()) {
            dex.mkdirs();
        }
        mUnits.put("ResApk.apk", dex.getAbsolutePath());

        File file = getFilesDir();
        // The emoticon config goes to the app files directory rather than to a getDir folder.
        mUnits.put("emoticon_config.txt", file.getAbsolutePath());

        /**
         * 过滤已经存在在本地的文件
         */
        Iterator<String> iterator = mUnits.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The full path is the directory value plus the key, e.g. <libs dir>/libijksdl.so.
            String unit = mUnits.get(key) + File.separator + key;
            Log.d(TAG, "fileName = " + unit);
            if (FileUtil.fileExist(unit)) {
                // Removing through the iterator lets the loop go on over the key set.
                iterator.remove();
                mUnits.remove(key);
            }
        }

        // The download URL is needed only when something is missing.
        if (mUnits.size() > 0) {
            initDownloadUrl();
        }
    }

    /**
     * 进入播放界面
     */
    private void gotoShowActivity() {
        // Nothing starts until an avatar has been tapped.
        if (mAvatar != null) {
            Intent intent = new Intent(DuduHomeActivity.this, DuDuShowActivity.class);
            // The room id and the chat page URL are the two extras the playback screen receives.
            intent.putExtra("live_video_room", mAvatar.getRoomid());
            intent.putExtra("live_chat_url", mAvatar.getWebview());
            startActivity(intent);
        }
    }

    /**
     * 进入下载So和Apk界面
     */
    private void gotoLoadPlugInsActivity() {
        File downPath = FileUtil.getDownLoadDir();
        Log.d(TAG, "download = " + downPath.getAbsolutePath());

        // The zip has a fixed name in the shared download directory, so each download uses the
        // same path.
        String zipFile = downPath.getAbsolutePath() + File.separator + "jniLibs.zip";
        Intent intent = new Intent(DuduHomeActivity.this, LoadPluginsActivity.class);

        Bundle bundle = new Bundle();

        // The map is wrapped because a Bundle needs a Serializable value and the Map type does not
        // promise one.
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(mUnits);

        bundle.putString("download_url", downloadUrl);
        bundle.putString("zip_file", zipFile);
        bundle.putSerializable("units", serializableMap);

        //传递归属主播头像URL地址
        bundle.putString("image", mAvatar.getFace());
        intent.putExtras(bundle);
        // The result comes back to onActivityResult under REQUEST_LOAD_PLUGIN.
        startActivityForResult(intent, REQUEST_LOAD_PLUGIN);
    }

    private static final int REQUEST_LOAD_PLUGIN = 1;

    /**
     * 获取到嘟嘟注册后的uid与token,上传数据信息
     */
    private ResponseListener<DuduRegisterBean> mRegisterResponse = new ResponseListener<DuduRegisterBean>() {

        @Override
        public void onResponse(DuduRegisterBean request) {
            EventLogger.logEvent("event_dudu_home_register_response");

            // With no context, the callback logs and returns without storing anything.
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_register_response_finish");
                return;
            }
            if (request != null) {
                EventLogger.logEvent("event_dudu_home_register_response_success");

                int registerUid = request.getImid();
                int registerToken = request.getToken();

                // A zero uid or token would read as unregistered on the next launch, so it is
                // neither stored nor uploaded.
                if (registerUid == 0 || registerToken == 0) {
                    return;
                }

                // Stored before the upload, so the next launch skips registration even if the
                // upload fails.
                DuduUserSP.getInstance().setUid(registerUid);
                DuduUserSP.getInstance().setToken(registerToken);

                uploadDuduInfo(registerUid, registerToken);
            }
        }

        @Override
        public void onErrorResponse(String errorMsg) {
            EventLogger.logEvent("event_dudu_home_register_noresponse");
            if (context == null) {
                EventLogger.logEvent("event_dudu_home_register_noresponse_finish");
            }
        }
    };

    /**
     * 上传嘟嘟信息的结果回调
     */
    private ResponseListener<BaseBean> mUploadResponse = new ResponseListener<BaseBean>() {

        @Override
        public void onResponse(BaseBean request) {
            EventLogger.logEvent("event_dudu_home_upload_response");

            if (context == null) {
                EventLogger.logEvent("event_dudu_home_upload_response_finish");
                return;
            }

            EventLogger.logEvent("event_dudu_home_upload_response_success");

            // Any non-null reply marks the upload as done; its contents are not checked.
            if (request != null) {
                DuduUserSP.getInstance().setUploadDudu(true);
            }
        }

        @Override
        public void onErrorResponse(String errorMsg) {
            EventLogger.logEvent("event_dudu_home_upload_noresponse");

            if (context == null) {
                EventLogger.logEvent("event_dudu_home_upload_noresponse_finish");
            }
        }
    };

}
