/*
 * Receives commands from JavaScript in the show activity's WebView and turns them into app events.
 * sendJsonToPhone switches on the command name and mostly parses the JSON with the activity's Gson
 * into a bean, which it posts on the default EventBus for subscribers. Some commands instead store
 * a value in DuduUserSP, log analytics events, pause the activity's reloader, forward raw JSON to
 * a NoticeFragment or trigger a nickname upload. Any exception inside is caught and printed, so
 * bad input never reaches the JavaScript caller.
 */
package com.evtatra.dudu.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import de.greenrobot.event.EventBus;

import com.evtatra.dudu.bean.CurPerformerInfoBean;
import com.evtatra.dudu.bean.FlowerInfoBean;
import com.evtatra.dudu.bean.FollowUserBean;
import com.evtatra.dudu.bean.LoginStatusBean;
import com.evtatra.dudu.bean.NotifyPresentFlowerBean;
import com.evtatra.dudu.bean.NotifySelfUserInfoBean;
import com.evtatra.dudu.bean.NotifyUpdateWealthStar;
import com.evtatra.dudu.bean.PublicChatBean;
import com.evtatra.dudu.bean.ReturnSendGiftBean;
import com.evtatra.dudu.bean.SelfEnterRoomBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.bean.UserCoinBean;
import com.evtatra.dudu.bean.UserEnterRoomBean;
import com.evtatra.dudu.fragment.NoticeFragment;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.MapUtils;
import com.evtatra.publics.analytics.EventLogger;

import java.util.Map;

public class WebViewJSInterface {

    /**
     * Supplies the Gson instance, mReloader, mFragment and uploadNickToServer used by the
     * handlers; these are read on every call, so the fragment current at call time decides where
     * rank updates go.
     */
    final DuDuShowActivity activity;
    Context mContext;

    WebViewJSInterface(DuDuShowActivity activity, Context c) {
        this.activity = activity;
        mContext = c;
    }

    /**
     * The annotation lets WebView JavaScript call this method; such calls arrive on a WebView
     * bridge thread, not the UI thread. An empty command or empty JSON is dropped before any
     * parsing.
     */
    @JavascriptInterface
    public void sendJsonToPhone(String cmd, final String json) {
        Log.i("DuDuShowActivity", "cmd : " + cmd + " json : " + json);
        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(json)) {
            return;
        }
        // Parse failures and null beans throw inside this try and end in printStackTrace, so one
        // bad message does not stop later calls.
        try {
            switch (cmd) {
                case "ToP_curPerformerInfo":
                    /**
                     * 刚进入房间时，返回当前的演艺人身信息
                     */
                    CurPerformerInfoBean cpib = activity.mGson.fromJson(json,
                            CurPerformerInfoBean.class);
                            EventBus.getDefault().post(cpib);
                    break;
                case "ToP_public_chat":
                    /**
                     * 收到房间内所有人所发送的消息
                     */
                    PublicChatBean chatBean = activity.mGson.fromJson(json,
                            PublicChatBean.class);
                            EventBus.getDefault().post(chatBean);
                    break;
                case "ToP_NotifyPresentFlower":
                    /**
                     * 房间内有人送了礼物
                     */
                    NotifyPresentFlowerBean presentFlower = activity.mGson.fromJson(json,
                            NotifyPresentFlowerBean.class);
                    // toString runs before the count check, so a null bean throws here and is
                    // caught below.
                    Log.w("DuDuShowActivity", presentFlower.toString());
                    // Gift notices with a count of 0 are logged but not posted.
                    if (presentFlower.getNum() != 0 ) {
                        EventBus.getDefault().post(presentFlower);
                    }
                    break;
                case "ToP_userEnterRoom":
                    /**
                     * 房间内有人进入
                     */
                    UserEnterRoomBean enterRoom =  activity.mGson.fromJson(json,
                            UserEnterRoomBean.class);
                        EventBus.getDefault().post(enterRoom);
                    break;
                case "ToP_singerReceiveGift":
                    /**
                     * 演艺人收到礼物
                     */
                    SingerReceiveGiftBean singerReceiveGift = activity.mGson.fromJson(json,
                            SingerReceiveGiftBean.class);
                        EventBus.getDefault().post(singerReceiveGift);
                    break;
                // Online and offline notices are accepted but not acted on.
                case "ToP_singerOnline":
                    /**
                     * 演艺人上线
                     */
                    break;
                case "ToP_singerOffline":
                    /**
                     * 演艺人离线
                     */
                    break;
                case "ToP_followUser":
                    /**
                     * 关注用户的结果
                     */
                    FollowUserBean bean = activity.mGson.fromJson(json, FollowUserBean.class);
                    EventBus.getDefault().post(bean);
                    break;
                case "ToP_flowerInfo":
                    /**
                     * 收免费礼物的cd倒计时
                     */
                    FlowerInfoBean flowerInfo = activity.mGson.fromJson(json, FlowerInfoBean.class);
                    // The free-gift cooldown is only stored, not posted; readers pick it up from
                    // DuduUserSP.
                    DuduUserSP.getInstance().setDuduFreeGiftCd(flowerInfo.getDwFlowerCD());
                    break;
                case "ToP_returnSendGift":
                    /**
                     * 送礼物结果
                     */
                    ReturnSendGiftBean returnSendGift = activity.mGson.fromJson(json, ReturnSendGiftBean.class);
                        EventBus.getDefault().post(returnSendGift);
                    break;
                case "ToP_userCoin":
                    /**
                     * 朵朵币变化
                     */
                    UserCoinBean userCoin = activity.mGson.fromJson(json, UserCoinBean.class);
                        EventBus.getDefault().post(userCoin);
                    break;
                case "ToP_loginStatus":
                    //登录的状态值,
                    // 0: 登录成功;
                    // 1: 登录失败;
                    // 2: 游客状态
                    EventLogger.logEvent("event_dudu_get_login_status");
                    LoginStatusBean loginStatus = activity.mGson.fromJson(json,
                            LoginStatusBean.class);
                    // Status values other than 0, 1 and 2 record only the generic status event
                    // logged above.
                    if (loginStatus.getStatus() == 0) {
                        //登录成功
                        EventLogger.logEvent("event_dudu_show_server_login_success");
                    } else if (loginStatus.getStatus() == 1) {
                        //登录失败
                        EventLogger.logEvent("event_dudu_show_server_login_fail");
                    } else if (loginStatus.getStatus() == 2) {
                        //游客状态
                        EventLogger.logEvent("event_dudu_show_server_login_guest");
                    }
                    break;
                case "ToP_enterRoomSelf":
                    //给自己发送进入房间成功的消息
                    EventLogger.logEvent("event_dudu_enter_room_self");
                    SelfEnterRoomBean selfEnterRoomBean = activity.mGson.fromJson(json, SelfEnterRoomBean.class);
                    EventBus.getDefault().post(selfEnterRoomBean);
                    // After the entry event is posted, the activity's reloader is paused.
                    activity.mReloader.pause();
                break;
                case "ToP_RickRankWeek":
                    Log.d("DuDuShowActivity", "json:" +  json);
                    // Rank JSON is handed over unparsed, and only when the activity's current
                    // fragment is a NoticeFragment; otherwise it is dropped.
                    if (activity.mFragment != null && activity.mFragment instanceof NoticeFragment) {
                        ((NoticeFragment) activity.mFragment).onUpdateWeek(json);
                    }
                    break;
                case "ToP_RickRankDaily":
                    Log.d("DuDuShowActivity", "json:" +  json);
                    if (activity.mFragment != null && activity.mFragment instanceof NoticeFragment) {
                        ((NoticeFragment) activity.mFragment).onUpdateDaily(json);
                    }
                    break;
                case "ToP_broadcast":
                    // Broadcasts are parsed into a generic map rather than a bean. An unparsable
                    // message, a missing type or info (whose toString throws and is caught just
                    // below) or an empty value ends the call.
                    Map<?, ?> infoMap = MapUtils.getMapForJson(json);
                    if (infoMap == null) {
                        return;
                    }
                    String type;
                    String info;
                    try {
                        type = infoMap.get("type").toString();
                        info = infoMap.get("info").toString();
                    } catch (Exception e) {
                        return;
                    }
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(info)) {
                        return;
                    }
                    // Only these three types are posted, as the whole map, so subscribers read the
                    // type themselves; any other type is dropped.
                    switch (type) {
                        case "PresentItem":
                        case "UpdateWealthLevel":
                        case "rankChange":
                            EventBus.getDefault().post(infoMap);
                            break;
                    }
                    break;
                case "ToP_NotifyUpdateWealthStar":
                    NotifyUpdateWealthStar wealthStarBean = activity.mGson.fromJson(json,
                            NotifyUpdateWealthStar.class);
                    // Wealth star notices with a level of 0 or below are not posted.
                    if (wealthStarBean != null && wealthStarBean.getWealthLevel() > 0) {
                        EventBus.getDefault().post(wealthStarBean);
                    }
                    break;
                case "ToP_NotifySelfUserInfo":
                    NotifySelfUserInfoBean userInfoBean = activity.mGson.fromJson(json,
                            NotifySelfUserInfoBean.class);
                    // For a "user" identity whose nick is just the numeric user id as text, e.g.
                    // userid 4321 with nick "4321", the activity is asked to upload a nickname
                    // using the stored uid and token. This happens only when both are non-zero.
                    if (userInfoBean != null && "user".equals(userInfoBean.getIdentity())) {
                        String str = String.valueOf(userInfoBean.getUserid());
                        int uid = DuduUserSP.getInstance().getUid();
                        int token = DuduUserSP.getInstance().getToken();
                        if (str.equals(userInfoBean.getNick()) && uid != 0 && token != 0) {
                            activity.uploadNickToServer(uid, token);
                        }
                    }
                    // The user info is posted whether or not the upload branch ran.
                    EventBus.getDefault().post(userInfoBean);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
