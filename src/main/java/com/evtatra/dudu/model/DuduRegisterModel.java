/*
 * Registers the user with the Dudu service and starts the requests that follow once registration
 * returns an id and token. registerDudu checks the stored Dudu token and the app's login prefs,
 * then either asks the LoginListener for a login or re-login or calls register, which sends a
 * cmd=31 request. Its response handler stores the returned id and token in DuduUserSP, starts the
 * upload, nickname and medal requests, and reports the outcome through LoginListener.onComplete.
 * The upload's response marks the upload as done and notifies the NetworkCompleteListener. Both
 * listeners are optional, and each of the four response callbacks returns early while the context
 * field is null.
 */
package com.evtatra.dudu.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evtatra.dudu.bean.DuduBaseBean;
import com.evtatra.dudu.bean.DuduRegisterBean;
import com.evtatra.dudu.bean.DuduRegisterInfo;
import com.evtatra.dudu.bean.UploadUserInfo;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.LoginRequestBuilder;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.core.dao.base.BaseBean;
import com.evtatra.universal.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 嘟嘟用户注册
 */
public class DuduRegisterModel<T> {
    private static String TAG = "DuduRegisterModel";
    /**
     * Passed to every request sender and Toast; the callbacks and uploadDuduInfo(int,int) skip
     * their work while it is null.
     */
    Context context;
    private Gson mGson;
    LoginListener loginListener;
    /**
     * Optional; its onComplete runs when the upload request ends, whether it succeeded or failed.
     */
    NetworkCompleteListener listener;
    /**
     * Shared by both uploadDuduInfo overloads, so every upload result passes through these two
     * methods.
     */
    private ResponseListener<UploadUserInfo> response = new ResponseListener<UploadUserInfo>() {
        @Override
        public void onResponse(UploadUserInfo uploadUserInfo) {
            EventLogger.logEvent("event_dudu_upload_response");
            if (context == null) {
                EventLogger.logEvent("event_dudu_upload_response_finish");
                return;
            }
            // Only the success path records the upload in DuduUserSP; the error path still
            // notifies the listener, so onComplete alone does not tell the caller the upload
            // worked.
            DuduUserSP.getInstance().setUploadDudu(true);
            EventLogger.logEvent("event_dudu_upload_response_success");
            if(listener !=null){
                listener.onComplete();
            }
        }

        @Override
        public void onErrorResponse(String errorMessage) {
            EventLogger.logEvent("event_dudu_upload_noresponse");
            if (context == null) {
                EventLogger.logEvent("event_dudu_upload_noresponse_finish");
                return;
            }
            if(listener!=null){
                listener.onComplete();
            }
        }
    };
    public DuduRegisterModel(Context context) {
        this.context = context;
        mGson = new Gson();
    }

    /**
     * Sends the same request as the public overload, but takes the id and token from a
     * DuduRegisterInfo, has no context check and logs no request event.
     */
    private void uploadDuduInfo(DuduRegisterInfo info) {
        Map<String, String> commonParams = CommonParams.getCommonParams();
        String url = "http://upload.example:11203/uploadDuDuInfo";
        String params = LoginRequestBuilder.buildParams(info.getImid(),info.getToken());
        EncryptedRequestSender<UploadUserInfo> sender = new EncryptedRequestSender<>(context, url, params, commonParams, UploadUserInfo.class);
        sender.setCallback(response);
        sender.execute();
    }

    /**
     * Called from the register response with the new id and token, which LoginRequestBuilder packs
     * into the encrypted request; the result arrives in the response listener above.
     */
    public void uploadDuduInfo(int userIntId, int wifiToken){
        if(context==null)return;
        Map<String, String> commonParams = CommonParams.getCommonParams();
        String url = "http://upload.example:11203/uploadDuDuInfo";
        String params = LoginRequestBuilder.buildParams(userIntId,wifiToken);
        EncryptedRequestSender<UploadUserInfo> sender = new EncryptedRequestSender<>(context, url, params, commonParams, UploadUserInfo.class);
        sender.setCallback(response);
        sender.execute();
        EventLogger.logEvent("event_dudu_upload_request");
    }

    public void setListener(NetworkCompleteListener listener) {
        this.listener = listener;
    }

    public interface NetworkCompleteListener {
        void onComplete();
    }
    /**
     * Optional caller hooks: onLogin when no app uid is stored, reLogin when the wifi int id is 0
     * or the wifi token is empty, and onComplete with the registration result.
     */
    public interface LoginListener{
        void onLogin();
        void reLogin();
        void onComplete(boolean loginSuccess);
    }
    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Registration is considered only when type is 0 or no Dudu token is stored (token 0). For
     * example, type 1 with token 5 returns at once, while type 1 with token 0 goes on to the
     * checks. Without an app uid the caller is asked to log in; with a uid but a wifi int id of 0,
     * to log in again; otherwise register is called.
     */
    public void registerDudu(int type){
        int token = DuduUserSP.getInstance().getToken();
        if(type == 0 || token ==0){
            String wuid = UserInfoPrefs.getInstance().getUid();
            if(TextUtils.isEmpty(wuid)){
               if(loginListener!=null){
                   loginListener.onLogin();
               }
            }else{
                int wifiUserId = UserInfoPrefs.getInstance().getWifiIntId();
                if(wifiUserId == 0){
                    if(loginListener!=null){
                        loginListener.reLogin();
                    }
                }else{
                   register();
                }

            }
        }
    }

    /**
     * Needs stored user info with a non-empty uid and wifi token. Missing info or uid returns
     * silently, while a missing token asks for a re-login. The JSON built by DuduConstant from
     * uid, wifi int uid, local IP and wifi token is added after the UrlBuilder query as the json
     * parameter, and the reply goes to mRegisterResponse.
     */
    public void register(){
        UserInfoBean userInfoBean = UserInfoPrefs.getInstance().getUserInfo();
        if(userInfoBean==null)return;
        if(TextUtils.isEmpty(userInfoBean.getUid()))return;
        if(TextUtils.isEmpty(userInfoBean.getWifitoken())){//如果没有wifiToken再登录一次
            if(loginListener!=null){
                loginListener.reLogin();
            }
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("cmd","31");
        String json = DuduConstant.getRegisterParams(userInfoBean.getUid(),
                userInfoBean.getWifiintuid(),
                NetworkUtil.getLocalIpAddress(context),
                userInfoBean.getWifitoken());
        String uri = UrlBuilder.buildUrl(context, "http://media.example:9999/weblogic",params);
        StringBuffer stringBuffer = new StringBuffer(uri);
        stringBuffer.append("&json=").append(json);
        LoadingRequestSender<DuduRegisterBean> sender = new LoadingRequestSender<>(context,stringBuffer.toString(),DuduRegisterBean.class,mRegisterResponse);
        sender.execute();
        EventLogger.logEvent("event_dudu_register_request");
    }

    /**
     * Although this initializer runs before the constructor body, its callbacks read context and
     * loginListener only when a reply arrives, so they see the values current at that time.
     */
    private ResponseListener<DuduRegisterBean> mRegisterResponse = new ResponseListener<DuduRegisterBean>() {
        @Override
        public void onResponse(DuduRegisterBean duduRegisterBean) {
            EventLogger.logEvent("event_dudu_register_response");
            if(context==null){
                EventLogger.logEvent("event_dudu_register_response_finish");
                return;
            };
            if (duduRegisterBean!=null){
                EventLogger.logEvent("event_dudu_register_response_success");
                int medalId = duduRegisterBean.getImid();
                int wifiToken = duduRegisterBean.getToken();
                // A zero id or token counts as failure even though a reply came back. For example,
                // imid 12 with token 0 shows the toast and reports false without storing anything.
                if(medalId==0 || wifiToken==0){
                    Toast.makeText(context,"error ",Toast.LENGTH_SHORT).show();
                    if(loginListener!=null){
                        loginListener.onComplete(false);
                    }
                    return;
                }
                // Storing these first means later registerDudu calls skip registration unless type
                // is 0, and RequsetCoinsModel.doRequestCoins can read the id and token.
                DuduUserSP.getInstance().setUid(medalId);
                DuduUserSP.getInstance().setToken(wifiToken);
                // The three follow-up requests are started one after another and onComplete(true)
                // follows. Only the upload's result reaches a listener, since the other two
                // senders get no callback.
                uploadDuduInfo(medalId,wifiToken);
                uploadNickToServer(medalId,wifiToken);
                updateDududMedal(medalId);
                if(loginListener!=null){
                    loginListener.onComplete(true);
                }
            }else{
                // A null bean reports failure without a toast, unlike the zero id or token case.
                if(loginListener!=null){
                    loginListener.onComplete(false);
                }
            }
        }
        @Override
        public void onErrorResponse(String errorMessage) {
            EventLogger.logEvent("event_dudu_register_noresponse");
            if(context==null){
                EventLogger.logEvent("event_dudu_register_noresponse_finish");
                return;
            };

            if(loginListener!=null){
                loginListener.onComplete(false);
            }
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null to Toast.
            Toast.makeText(context,""+errorMessage,Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Uses the same weblogic endpoint and json query parameter as register but with cmd=22. With a
     * null callback, its result is ignored.
     */
    final void updateDududMedal(int medalId){
        if(context==null)return;
        Map<String,String> params = new HashMap<>();
        params.put("cmd","22");
        String requestBody = DuduConstant.getDuduMedalParams(medalId);
        String uri = UrlBuilder.buildUrl(context, "http://media.example:9999/weblogic",params);
        StringBuffer stringBuffer = new StringBuffer(uri);
        stringBuffer.append("&json=").append(requestBody);
        LoadingRequestSender<BaseBean> sender = new LoadingRequestSender<>(context,stringBuffer.toString(), BaseBean.class,null);
        sender.execute();
    }

    /**
     * Sends the stored user name as the nick for the new id, with the token passed through
     * DuduConstant.encodeToken, and does nothing when no name is stored. Unlike the other
     * follow-ups, the values go in as query parameters built by UrlBuilder, and loading display is
     * turned on.
     */
    final void uploadNickToServer(int medalId,int wifiToken){
        String name = UserInfoPrefs.getInstance().getUserName();
        if(TextUtils.isEmpty(name))return;
        Map<String,String> params = new HashMap<>();
        params.put("uid", Integer.toString(medalId));
        params.put("token",DuduConstant.encodeToken(Integer.toString(wifiToken)));
        params.put("nick",name);
        String uri = UrlBuilder.buildUrl(context, "http://chat.example/mobile/wifi/setUserNick",params);
        LoadingRequestSender<DuduBaseBean> sender = new LoadingRequestSender<>(context,uri, DuduBaseBean.class,null);
        sender.setShouldShowLoading(true);
        sender.execute();
    }

}
