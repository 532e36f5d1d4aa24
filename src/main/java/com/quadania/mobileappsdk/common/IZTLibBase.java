/*
 * Base class for a channel-specific game SDK adapter. A static factory reads a properties asset,
 * creates the concrete subclass named there, and keeps it and a shared user-info key/value store
 * as process-wide singletons. Login, role and zone calls mostly write values into that store, and
 * the request builders read them back later. The payment methods build a parameter set from the
 * stored account, zone and role values plus device data, let an optional public PreOrder method
 * adjust it by reflection, and send an asynchronous GET whose response handler gets this instance.
 * A synchronized flag blocks further pay requests until clearPaying runs, and messages are posted
 * to a Handler on the main looper. newInstance must run before anything that calls getInstance or
 * getUserInfo.
 */
package com.quadania.mobileappsdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IZTLibBase {
    /**
     * Result callback taking a code, a zone id and a message. getZoneIdforServices passes one to
     * its response handler, and setmICallBack stores one in mICallBack.
     */
    public interface ZTNetCallBack {
        public void callBack(int code, String zoneId, String msg);
    }

    /**
     * Package-private so that response handlers in this package can set it. joinQQGroup appends it
     * to the deep link unchanged, so the link carries the text null until it is assigned.
     */
    String qqGroupKey = null;

    private static final String CHANNEL_SDKVERSION = "";
    private static final String FRAMEWORK_VERSION = "1.0";
    private boolean mDebugMode = false;
    private static final String TAG = "giant";
    /**
     * newInstance sets mActivity and mGameActivity, while setActivity sets mActivity and
     * mLoginActivity. mActivity therefore follows whichever of the two ran last, and it is the
     * context that prefs, dialogs and requests use.
     */
    protected Activity mGameActivity;
    protected Activity mActivity;
    protected Activity mLoginActivity;
    protected String mAppName;
    protected boolean mIsLandScape;
    protected int mTencentLoginType;
    protected IZTListener mListener = null;
    private static final String SDK_VERSION_NAME = "4.5.5";
    private static final long mSDKVersionCode = 448;
    public ZTNetCallBack mICallBack;


    public void setTencentLoginType(int tenetLoginType) {
        mTencentLoginType = tenetLoginType;
    }

    /**
     * 获取SDK版本
     */
    public String getSDKVersion() {
        return SDK_VERSION_NAME;
    }

    /**
     * 获取SDK版本号
     */
    public long getSDKVersionCode() {
        return mSDKVersionCode;
    }

    /**
     * 获取渠道SDK版本
     */
    public String getChannelSDKVersion() {
        return CHANNEL_SDKVERSION;
    }

    /**
     * 获取框架版本
     */
    public String getFrameworkVersion() {
        return FRAMEWORK_VERSION;
    }

    /**
     *
     * @param appId 游戏ID
     * @param appName 游戏名称
     * @param bLandScape 是否是横屏
     */
    @SuppressLint("SimpleDateFormat")
    public void initQuadaNia(final String appId, final String appName, final boolean bLandScape, final IZTListener listener){
        Log.d(TAG, "init quadania");
        Log.d(TAG, "The sdk version:" +this.getSDKVersion() + "----channel SDK version:" + getChannelSDKVersion());
        mAppName = appName;
        mIsLandScape = bLandScape;
        mListener = listener;

        // 保存game_id
        getUserInfo().set("game_id",appId);
        ZTSharedPrefs.putPair(mActivity, "game_id", appId);
        //save channel_id
        ZTSharedPrefs.putPair(mActivity, "channel_id", String.valueOf(getPlatform()));

        // Fills the device info singleton before the version name, device id and MAC are read
        // below.
        ZTDeviceUtil.initDeviceInfo(mActivity);

        //记录激活
        String currentVerName = ZTDeviceInfo.getInstance().getAppVersionName();
        // Decides whether this is a first launch. The activation branch runs only when the stored
        // LatestVersion is the empty string. Otherwise the stored name is just replaced when it
        // differs: stored 1.2 with 1.3 installed writes 1.3 and sends no request.
        String latestversion = ZTSharedPrefs.getString(mActivity,"LatestVersion");
        if(latestversion != null && latestversion != "")
            ZTGiantCommonUtils.ZTLog.d("game latest version: " + latestversion);
        if(latestversion != null && latestversion.equals("")){
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());

            RequestParams params = new RequestParams();
            params.put("channel",
                    String.valueOf(getPlatform()));
            params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
            params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
            params.put("game_id", appId);

            AsyncHttpClient client = new AsyncHttpClient();
            String finalUrl = "http://stat.gamecenter.example/active";
            ZTGiantCommonUtils.ZTLog.d(finalUrl+ "?" + params.toString());
            // The activation request is asynchronous. The firstrun flag, install time and
            // LatestVersion below are written at once, without waiting for the response.
            client.get(finalUrl, params, new ActiveResponseHandler(this));
            getUserInfo().set("firstrun", "1");// run this only first run
            ZTSharedPrefs.putPair(mActivity, "firstInstallTime", sDateFormat.format(date));
            // Storing the current version name makes later launches skip activation and take the
            // version-compare branch.
            ZTSharedPrefs.putPair(mActivity,"LatestVersion", currentVerName);
        }else if(!ZTSharedPrefs.getString(mActivity, "LatestVersion").equals(currentVerName)){
            ZTSharedPrefs.putPair(mActivity, "LatestVersion", currentVerName);
        }
    }

    /**
     * 结束低优先级的后台进程以回收内存
     */
    public void reclaimMemory() {
        // Goes through every running process. An importance value above IMPORTANCE_SERVICE means
        // the process ranks below a service, as cached and background processes do. Every package
        // in such a process is asked to be killed, which needs the KILL_BACKGROUND_PROCESSES
        // permission.
        ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : list) {
            if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                String[] pkgList = appProcessInfo.pkgList;
                for (String aPkgList : pkgList) {
                    activityManager.killBackgroundProcesses(aPkgList);
                }
            }
        }
    }

    public void destroyQuadaNia() {
        Log.d(TAG, "onDestroy quadania");
    }


    public void logoutQuadania() {
    }

    /**
     *
     * @param server_id 登录区域ID
     * @param server_name 登录区域名称
     */
    public void loginQuadaNia(final String server_id,final String server_name, boolean isLogined) {
        // Records the chosen zone for the pay builders. The login time is stored in prefs as epoch
        // milliseconds in string form.
        getUserInfo().set("zoneId", server_id);
        getUserInfo().set("zoneName", server_name);
        ZTSharedPrefs.putPair(mActivity,"last_login_time",String.valueOf(System.currentTimeMillis()));
        Log.d(TAG, "login quadania");
    }

    public void setZoneId(String server_name){
        // Despite the parameter name, the value is stored under zoneId. This is the same key that
        // loginQuadaNia and the pay builders use.
        getUserInfo().set("zoneId", server_name);
        Log.d(TAG, "setZoneId quadania");
    }

    public void setUidAndRoleId(String uid, String roleId){
    }

    public abstract int getPlatform();

    /**
     * 写入登录信息
     */
    public void loginOkQuadaNia(String roleId,String role_name, String roleLeve, String server_id, String server_name) {
        // Overwrites the role and zone fields that the pay requests send as character, server_name
        // and zone_id.
        getUserInfo().set("charid", roleId);
        getUserInfo().set("charname", role_name);
        getUserInfo().set("charlevel", roleLeve);
        getUserInfo().set("zoneId", server_id);
        getUserInfo().set("zoneName", server_name);
        Log.d(TAG, "loginOK quadania");
        // Each successful login report also fires the asynchronous config request in
        // measureNetworkRate.
        measureNetworkRate();
    }

    /**
     * 写入角色名信息
     *
     * @param role_id
     * @param role_name
     * @param role_rank
     * @param server_id
     * @param serverName
     */
    public void createRoleQuadaNia(String role_id, String role_name, String role_rank, String server_id, String serverName) {
        getUserInfo().set("charid", role_id);
        getUserInfo().set("charname", role_name);
        getUserInfo().set("charlevel", role_rank);
        getUserInfo().set("zoneId", server_id);
        getUserInfo().set("zoneName", serverName);
        Log.d(TAG, "create role quadania");
    }

    /**
     * 写入角色升级信息
     *
     * @param role_name
     * @param role_id
     * @param roleLeve
     * @param serverId
     * @param serverName
     */
    public void roleLevelUpQuadaNia(String role_id, String role_name, String serverId, String serverName,int roleLeve) {
        getUserInfo().set("charname", role_name);

        getUserInfo().set("charid", role_id);
        getUserInfo().set("charname", role_name);
        // The int level is stored as a string, in the same form as the other role setters use.
        getUserInfo().set("charlevel", String.valueOf(roleLeve));
        getUserInfo().set("zoneId", serverId);
        getUserInfo().set("zoneName", serverName);
        Log.d(TAG, "roleLevelUp quadania");
    }

    /**
     * 获取论坛信息
     */
    public void openBBSZTGame(String gameId, String channelId) {
        Log.d(TAG, "openBBS quadania");
        AsyncHttpClient client = new AsyncHttpClient();
        String finalUrl = "http://sdk.gamecenter.example/config/";
        // The config file name is game id, app version name, channel and platform joined by
        // dashes. For example, game 5001, version 1.0.2 and channel 3 give
        // 5001-1.0.2-3-android.json.
        finalUrl += gameId;
        finalUrl += "-"+ZTDeviceInfo.getInstance().getAppVersionName() +"-";
        finalUrl += channelId;
        finalUrl += "-";
        finalUrl += "android";
        finalUrl += ".json";
        Log.d(TAG,finalUrl);
        client.get(finalUrl, new BbsResponseHandler(this, gameId));
    }

    /**
     * 判断有没有加QQ群，这个需要给QQ群webkey,等于key即可
     */
    public void isHasJoinQQGroup(){
        // Requests the same config file as openBBSZTGame, but takes the game id from user info and
        // the channel from getPlatform. The handler gets this instance.
        String appId = getUserInfo().get("game_id");
        final int channelid = getPlatform();
        AsyncHttpClient client = new AsyncHttpClient();
        String finalUrl = "http://sdk.gamecenter.example/config/";
        finalUrl += appId;
        finalUrl += "-"+ZTDeviceInfo.getInstance().getAppVersionName() +"-";
        finalUrl += channelid;
        finalUrl += "-";
        finalUrl += "android";
        finalUrl += ".json";

        Log.d(TAG,finalUrl);
        client.get(finalUrl, new QqGroupResponseHandler(this));
    }

    /**
     * 加入QQ群
     */
    public void joinQQGroup(){
        Log.d(TAG, "joinQQGroup quadania qqGroupKey=" + qqGroupKey);
        joinQQGroupWithKey(qqGroupKey);
    }

    private void joinQQGroupWithKey(String key) {
        // Builds a deep-link intent with the key appended to its query. startActivity throws when
        // no installed app handles the scheme; that is caught and shown as a long toast.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try{
            mActivity.startActivity(intent);
        }catch(Exception e){
            ZTGiantCommonUtils.ZTToast.showLong(mActivity, "未安装手Q或安装的版本不支持");
        }
    }

    /*
     * 返回是否已经登录 return boolean type 返回类型为boolean类型，true表示登录，false表示未登录。
     */
    public boolean isLogined() {
        // Login state depends only on whether an accid value has been stored in the shared user
        // info.
        return getUserInfo().get("accid") != null;
    }

    /**
     * 切换帐号
     */
    public void switchAccountQuadaNia() {
        Log.d(TAG, "switchAccount quadania");
    }


    private String getPayUrl() {
        // The pay domain comes from the properties asset that newInstance loads into user info.
        String url = getUserInfo().get("config.domain.pay");
        url += "/service/create";
        return url;
    }

    /**
     * Static, so it holds the order in progress for the whole process. The pay methods replace it,
     * getPayInfo exposes it and delInstance clears it.
     */
    static ZTPayInfo mInstancePayInfo = null;

    public ZTPayInfo convertPayOrder() {
        // Pre-fills a new pay info with channel, OS, device and adapter fields. The caller still
        // has to set the amount, product and order fields.
        ZTPayInfo info = new ZTPayInfo();
        info.setChannel_id(String.valueOf(getPlatform()));
        info.setOs_type("android");
        info.setDevice_type(ZTDeviceInfo.getInstance().getDeviceModel());
        info.setDevice_udid(ZTDeviceInfo.getInstance().getDeviceId());
        info.setOs_version(ZTDeviceInfo.getInstance().getOsVersion());
        info.setAdapter(getAdapter());
        return info;
    }

    protected abstract String getAdapter();

    public void payOrderQuadaNia(ZTPayInfo info) {
        // An order id is required. If it is present, CreateOrderRunnable is posted to run on the
        // main looper. If it is missing, or any step here throws, an error dialog appears and
        // message 3 is sent with errcode -1.
        mInstancePayInfo = info;
        try {
            if(info.getJsonExtra()!=null){
                mInstancePayInfo.setJsonExtra(info.getJsonExtra());
                ZTGiantCommonUtils.ZTLog.d("ZTPayInfo-----extra"+info.getJsonExtra()+"order_id"+info.getOrderId());
            }
            final String order_id = info.getOrderId();
            if (order_id != null && order_id.length() != 0) {
                mInstancePayInfo.setOrderId(order_id);
                libBaseHandler.post(new CreateOrderRunnable(this,order_id));
            } else {
                ZTGiantCommonUtils.showDialogAlert(mActivity, "错误", "创建订单失败");
                ZTMessage msg = new ZTMessage();
                msg.errcode = -1;
                sendMessage(3, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZTGiantCommonUtils.showDialogAlert(mActivity, "错误", "Json解析失败");
            ZTMessage msg = new ZTMessage();
            msg.errcode = -1;
            sendMessage(3, msg);
        }
    }


    /**
     * 使用调用方提供的账号和区服信息支付
     */
    public boolean payQuadaNia(ZTPayInfo info, String openId, String zoneId, String serverName, String account, String character) {
        // Unlike the one-argument overload, this one does not check login state. Account, zone,
        // server and character come from the arguments, and the adapter and channel come from
        // info.
        boolean bDoPay = false;
        Log.d(TAG, "pay quadania");
        // isPaying claims the flag and returns its old value. Only the first call goes ahead, and
        // later calls return false until clearPaying runs.
        if(!isPaying()){
            mInstancePayInfo = info;
            RequestParams params = new RequestParams();
            params.put("adapter",
                    mInstancePayInfo.getAdapter());
            params.put("game_id",
                    mInstanceUserInfo.get("game_id"));
            params.put(
                    "channel_id",
                    mInstancePayInfo.getChannel_id());

            params.put("zone_id", zoneId);
            params.put("openid", openId);
            // The amount is divided by 100 as a float before it is sent. For example, 600 is sent
            // as 6.0.
            params.put("amount",
                    String.valueOf(mInstancePayInfo.getAmount() / 100.0f));
            params.put("os_type", "android");
            params.put("account", account);

            params.put("product_id", mInstancePayInfo.getProductId());
            params.put("product_name", mInstancePayInfo.getProductName());
            params.put("server_name", serverName);
            params.put("character", character);
            if (info.getToken() != null) {
                params.put("vendor_access_token", info.getToken());
            }
            params.put("uid", getUserInfo().get("accid"));
            params.put("extra", mInstancePayInfo.getExtra());
            params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
            params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
            params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
            Method meth = null;
            try {
                // getMethod finds only public methods, inherited ones included. If the singleton
                // has no PreOrder(RequestParams), the exception is logged and the request goes out
                // unchanged.
                meth = getInstance().getClass().getMethod("PreOrder", RequestParams.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if(meth != null){
                try {
                    meth.invoke(getInstance(), params);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            AsyncHttpClient client = new AsyncHttpClient();
            String finalUrl = getPayUrl();
            ZTGiantCommonUtils.ZTLog.d(finalUrl);
            // A true return only means the request was sent. The outcome arrives in
            // ChannelPayResponseHandler.
            client.get(finalUrl, params, new ChannelPayResponseHandler(this));
            bDoPay = true;
        }
        return bDoPay;
    }


    public boolean payQuadaNia(ZTPayInfo info) {
        boolean bDoPay = false;
        Log.d(TAG, "pay quadania");
        // Login is checked before isPaying, so a logged-out call leaves the paying flag unset.
        if (isLogined()){
            if(!isPaying()){
                // 防止连续点击重复下单
                mInstancePayInfo = info;
                RequestParams params = new RequestParams();
                String adapter = getAdapter();
                params.put("adapter",
                        adapter);
                params.put("game_id",
                        mInstanceUserInfo.get("game_id"));

                params.put(
                        "channel_id",
                        String.valueOf(getPlatform()));

                // Zone, openid, server name and character are read from values stored by the login
                // and role methods. Those calls must come first for these fields to be filled.
                params.put("zone_id", mInstanceUserInfo.get("zoneId"));
                params.put("openid", mInstanceUserInfo.get("accid"));
                params.put("amount",
                        String.valueOf(mInstancePayInfo.getAmount() / 100.0f));
                params.put("os_type", "android");

                // promoter_id广告联盟渠道
                ZTPromoterUtils promoter = ZTPromoterUtils.getInstance();
                // init runs before getPromoterId. An empty or null promoter id is left out of the
                // request.
                promoter.init();
                String promoterid = ZTPromoterUtils.getPromoterId();
                if (promoterid != null && !"".equals(promoterid)) {
                    params.put("promoter_id", promoterid);
                }

                // ad_id 广告联盟
                String ad_id = getUserInfo().get("config.ad_id");
                if (ad_id != null) {
                    params.put("ad_id", ad_id);
                }

                // 添加账号
                if (ZTSharedPrefs.getString(mActivity, "lastlogintype").equals("network")) {
                    params.put("account", ZTSharedPrefs.getString(mActivity, "networkaccount"));
                } else {
                    String account = ZTSharedPrefs.getString(mActivity,"account");
                    if(account != ""){
                        params.put("account", account);
                    }
                }

                params.put("product_id", mInstancePayInfo.getProductId());
                params.put("product_name", mInstancePayInfo.getProductName());
                params.put("server_name", mInstanceUserInfo.get("zoneName"));
                params.put("character", mInstanceUserInfo.get("charname"));
                if (mInstancePayInfo.getToken() != null) {
                    params.put("vendor_access_token", mInstancePayInfo.getToken());
                }
                params.put("uid", getUserInfo().get("accid"));
                params.put("extra", mInstancePayInfo.getExtra());
                params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
                params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
                params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
                Method meth = null;
                try {
                    meth = getInstance().getClass().getMethod("PreOrder", RequestParams.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if(meth != null){
                    try {
                        meth.invoke(getInstance(), params);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                AsyncHttpClient client = new AsyncHttpClient();
                String finalUrl = getPayUrl();
                ZTGiantCommonUtils.ZTLog.d(finalUrl);
                // The response goes to PayResponseHandler, which gets this instance.
                client.get(finalUrl, params, new PayResponseHandler(this));
                bDoPay = true;
            }
        }
        return bDoPay;
    }





    protected abstract void postPayQuadaNia();

    /**
     * 创建订单接口
     */
    public boolean createOrderQuadaNia(ZTPayInfo info){
        // Builds the same parameter set, under the same login and paying-flag rules, as
        // payQuadaNia(ZTPayInfo). Only the response handler differs.
        boolean bDoPay = false;
        Log.d(TAG, "pay quadania");
        if (isLogined()){
            if(!isPaying()){
                // 防止连续点击重复下单
                mInstancePayInfo = info;
                RequestParams params = new RequestParams();
                String adapter = getAdapter();
                params.put("adapter",
                        adapter);
                params.put("game_id",
                        mInstanceUserInfo.get("game_id"));

                params.put(
                        "channel_id",
                        String.valueOf(getPlatform()));

                params.put("zone_id", mInstanceUserInfo.get("zoneId"));
                params.put("openid", mInstanceUserInfo.get("accid"));
                params.put("amount",
                        String.valueOf(mInstancePayInfo.getAmount() / 100.0f));
                params.put("os_type", "android");

                // promoter_id广告联盟渠道
                ZTPromoterUtils promoter = ZTPromoterUtils.getInstance();
                promoter.init();
                String promoterid = ZTPromoterUtils.getPromoterId();
                if (promoterid != null && !"".equals(promoterid)) {
                    params.put("promoter_id", promoterid);
                }

                // ad_id 广告联盟
                String ad_id = getUserInfo().get("config.ad_id");
                if (ad_id != null) {
                    params.put("ad_id", ad_id);
                }

                // 添加账号
                if (ZTSharedPrefs.getString(mActivity, "lastlogintype").equals("network")) {
                    params.put("account", ZTSharedPrefs.getString(mActivity, "networkaccount"));
                } else {
                    String account = ZTSharedPrefs.getString(mActivity,"account");
                    if(account != ""){
                        params.put("account", account);
                    }
                }

                params.put("product_id", mInstancePayInfo.getProductId());
                params.put("product_name", mInstancePayInfo.getProductName());
                params.put("server_name", mInstanceUserInfo.get("zoneName"));
                params.put("character", mInstanceUserInfo.get("charname"));
                if (mInstancePayInfo.getToken() != null) {
                    params.put("vendor_access_token", mInstancePayInfo.getToken());
                }
                params.put("uid", getUserInfo().get("accid"));
                params.put("extra", mInstancePayInfo.getExtra());
                params.put("ip", ZTDeviceInfo.getInstance().getAppIp());
                params.put("mac", ZTDeviceInfo.getInstance().getAppMac());
                params.put("imei", ZTDeviceInfo.getInstance().getDeviceId());
                Method meth = null;
                try {
                    meth = getInstance().getClass().getMethod("PreOrder", RequestParams.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if(meth != null){
                    try {
                        meth.invoke(getInstance(), params);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                AsyncHttpClient client = new AsyncHttpClient();
                String finalUrl = getPayUrl();
                ZTGiantCommonUtils.ZTLog.d(finalUrl);
                // The response goes to CreateOrderResponseHandler instead of PayResponseHandler.
                client.get(finalUrl, params, new CreateOrderResponseHandler(this));
                bDoPay = true;
            }
        }
        return bDoPay;
    }

    /**
     * 显示插件
     */
    public void toolBarQuadaNia() {
        Log.d(TAG, "show toolbar quadania");
    }

    /**
     * 隐藏插件
     */
    public void hideToolBar() {
        Log.d(TAG, "hide toolbar quadania");
    }

    public void onConfigurationChangedQuadaNia(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged quadania");
    }

    public boolean isHasQuitDialog() {
        return false;
    }

    /**
     * 是否有切换账户窗口
     */
    public boolean isHasSwitchAccountQuadaNia() {
        return false;
    }

    /**
     * 是否有个人中心窗口
     */
    public boolean isHasCenterQuadaNia() {
        return false;
    }

    /**
     * 显示个人中心窗口
     */
    public void enterCenterQuadaNia() {
        Log.d(TAG, "enter center quadania");
    }

    public void onPauseQuadaNia() {
        Log.d(TAG, "onPause quadania");
    }

    public void onStopQuadaNia() {
        Log.d(TAG, "onStop quadania");
    }

    public void onStartQuadaNia() {
        Log.d(TAG, "onStart quadania");
    }

    public void onRestartQuadaNia() {
        Log.d(TAG, "onRestart quadania");
    }

    public void onResumeQuadaNia() {
        Log.d(TAG, "onResume quadania");

    }

    public void onSaveInstanceState(final Bundle outState) {
        Log.d(TAG, "onSaveInstanceState quadania");
    }


    public void noticeQuadaNiaService(){

    }


    public void queryTencentGamePoint(){

    }

    public void callMethodByName(final String methodName,
                                 final JSONObject objJson) {
        try {
            // Calls, on the singleton, the public method with this name that takes a single
            // JSONObject. A missing method, a wrong signature or an exception inside it is only
            // logged.
            Method meth = getInstance().getClass().getMethod(methodName,
                    JSONObject.class);
            meth.invoke(getInstance(), objJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResultQuadaNia(int requestCode, int resultCode,
                                       Intent data) {
        Log.d(TAG, "onActivityResult quadania");
    }

    public void onNewIntentQuadaNia(Intent intent) {
        Log.d(TAG, "onNewIntent quadania");
    }

    /**
     * 调用关闭窗口
     */

    public void quitQuadaNia() {
        Log.d(TAG, "quit quadania");
        // Reports the quit through the main-looper handler with errcode 0.
        ZTMessage msg = new ZTMessage();
        msg.errcode = 0;
        sendMessage(ZTConsts.QUADANIA_QUIT, msg);
    }

    public final void enableDebugMode() {
        mDebugMode = true;
    }

    public final boolean getDebugMode() {
        return mDebugMode;
    }

    /**
     * Process-wide singletons shared by every caller; newInstance and delInstance are the only
     * places that replace them.
     */
    private static IZTLibBase mInstanceLib = null;
    private static ZTUserInfo mInstanceUserInfo = null;


    public static synchronized boolean newInstance(Activity activity) {
        // Every call makes a new user-info store, even when the library instance is reused. Values
        // stored before are dropped, and the properties are loaded again.
        newUserInfoInstance();
        // load ztsdk config
        try (InputStream in = activity.getAssets().open(
                    "ztsdk_config.properties")) {
            Properties info = new Properties();
            info.load(in);
            // Loads every property into user info. config.sdk.class below and the
            // config.domain.pay and config.ad_id keys are read from here.
            mInstanceUserInfo.putAll(info);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The subclass is created only once, until delInstance runs. Later calls just update the
        // activity references.
        if (mInstanceLib == null) {
            try {
                Class<?> classInstance = Class
                        .forName(mInstanceUserInfo.get("config.sdk.class"));
                Constructor<?> c = classInstance
                        .getDeclaredConstructor();
                // Lets a private no-argument constructor be used.
                c.setAccessible(true);
                Object obj;
                obj = c.newInstance();
                // A class that does not extend this base leaves the singleton null, so newInstance
                // returns false.
                if (obj instanceof IZTLibBase) {
                    mInstanceLib = (IZTLibBase) obj;
                }
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        if (mInstanceLib != null) {
            mInstanceLib.mActivity = activity;
            mInstanceLib.mGameActivity = activity;
        }
        return mInstanceLib != null;
    }

    private static void newUserInfoInstance() {
        Constructor<ZTUserInfo> c;
        try {
            // Reflection lets a non-public constructor be called.
            c = ZTUserInfo.class.getDeclaredConstructor();
            c.setAccessible(true);
            Object obj;
            obj = c.newInstance();
            if (obj instanceof ZTUserInfo) {
                mInstanceUserInfo = (ZTUserInfo) obj;
            }
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
    }

    public static synchronized void delInstance() {
        // Afterwards getInstance, getUserInfo and getPayInfo return null until newInstance runs
        // again.
        mInstanceLib = null;
        mInstanceUserInfo = null;
        mInstancePayInfo = null;
    }

    public static IZTLibBase getInstance() {
        return mInstanceLib;
    }

    public static ZTUserInfo getUserInfo() {
        return mInstanceUserInfo;
    }

    protected static ZTPayInfo getPayInfo() {
        return mInstancePayInfo;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
        mLoginActivity = activity;
    }

    public boolean isLandscape() {
        return mIsLandScape;
    }

    public final Context getContext() {
        return mActivity;
    }

    public final String getAppName() {
        return mAppName;
    }

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them.
     */
    Handler libBaseHandler = new LibBaseHandler(this,Looper.getMainLooper());

    public final void sendMessage(int what, ZTMessage obj) {
        // obtainMessage reuses a pooled Message, and what and obj are filled in before it is
        // queued.
        Message msg = libBaseHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        libBaseHandler.sendMessage(msg);
    }

    private boolean payIng = false;
    /**
     * Test-and-set under the instance lock. It returns the old flag and leaves the flag set, so
     * the first caller gets false and goes ahead.
     */
    private synchronized boolean isPaying() {
        boolean ret = payIng;
        if(!payIng) {
            payIng = true;
        }
        return ret;
    }

    /**
     * Only this method resets the flag. It must be called once a pay request finishes, or every
     * later pay call returns false.
     */
    final synchronized void clearPaying(){
        payIng = false;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    public boolean isDisplayGameDialog() {
        return false;
    }

    /**
     *	测量网络速度
     */
    private void measureNetworkRate() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Unlike openBBSZTGame, this uses the SDK version name, and the game and channel ids that
        // initQuadaNia wrote to prefs. It is sent as a POST.
        final String url = "http://sdk.gamecenter.example/config/" + ZTSharedPrefs.getString(mActivity, "game_id") + "-" + SDK_VERSION_NAME +
                	"-" + ZTSharedPrefs.getString(mActivity, "channel_id") + "-" + "android" + ".json";
        Log.v("giant", "requestAddressList, finalUrl: " + url);
        client.post(url, new NetworkRateResponseHandler(this));
    }

    /**
     * JSONArray to String[]
     *
     */
    final String[] getArrayFromJSONArray(JSONArray jsonArray) {
        // Each element is cast to String. A JSONException at an index is logged, and that slot
        // stays null.
        String[] rst = new String[jsonArray.length()];
        for (int i = 0; i < rst.length; i++) {
            try {
                rst[i] = (String) jsonArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rst;
    }

    /**
     * 保存上报角色点
     * @param openId
     * @param gameAppId
     * @param zoneId
     */
    public void saveZoneId(String openId, String gameAppId, String zoneId){

        // Reports which zone an openid entered for a game, posting openid, game_id and zone_id to
        // the area-log endpoint.
        RequestParams requestParams = new RequestParams();
        requestParams.put("openid", openId);
        requestParams.put("game_id", gameAppId);
        requestParams.put("zone_id", zoneId);

        AsyncHttpClient saveRoleDetails = new AsyncHttpClient();
        saveRoleDetails.post(mActivity,"http://passport.gamecenter.example/game/area-log",requestParams,new SaveZoneIdResponseHandler(this));
    }

    //获取角色信息并上报

    public void getZoneIdforServices(String openId, String gameAppId,ZTNetCallBack cb){

        RequestParams requestParams = new RequestParams();

        requestParams.put("openid", openId);
        requestParams.put("game_id", gameAppId);

        AsyncHttpClient getRoleDetails = new AsyncHttpClient();
        // Sends a GET to the same endpoint without a zone id, and hands cb to the response handler
        // to report the result.
        getRoleDetails.get(mActivity,"http://passport.gamecenter.example/game/area-log",requestParams,new ZoneIdResponseHandler(this,cb));
    }


    public void bindMobileQuadaNia(){
        Log.d(TAG, "bind mobile quadania");

    }

    public void setmICallBack(ZTNetCallBack iCallBack) {
        // Stored in a public field, separate from the cb passed per call to getZoneIdforServices.
        this.mICallBack = iCallBack;
    }
}
