/*
 * Sends account requests through ZTRequestProxy to the StubServer, whose SdkRoutes hold the
 * accounts, SMS codes, tokens and second-step checks. Each request goes through call(), which
 * passes in an anonymous ZTAsyncHttpResponseHandler and polls until that handler receives the JSON
 * response. Several flows chain responses, where a token, session or auth code from one answer
 * becomes input to the next request. The last tests cover ConvertAccountResponseHandler's error
 * path and the ZTGiantCommonUtils validators, which report problems as toasts or dialogs.
 */
package com.quadania.mobileappsdk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.evtatra.server.SdkRoutes;
import com.quadania.mobileappsdk.http.AsyncHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import android.content.Context;
import android.net.ConnectivityManager;

import static android.os.Looper.getMainLooper;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account calls a login screen makes, and the checks it makes before them. */
@RunWith(RobolectricTestRunner.class)
public class ZTRequestProxyTest extends SdkHost {

    /** Sends one account call and waits for the answer its handler gets. */
    private JSONObject call(Consumer<ZTAsyncHttpResponseHandler> request) {
        // A one-element array lets the anonymous handler hand its response back. If the response
        // never arrives, await fails with "timed out".
        final JSONObject[] got = new JSONObject[1];
        request.accept(new ZTAsyncHttpResponseHandler(host) {
            @Override
            public void handleHttpResponse(JSONObject response) {
                got[0] = response;
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void passwordLoginSendsTheDesEncodedPassword() {
        // The correct password gives code 0 and echoes the account. A password that differs by one
        // character gives the error message instead.
        JSONObject ok = call(h -> ZTRequestProxy.requestGiantNetworkLogin(host, null, "zhangsan", "abc123", h));
        assertEquals(0, ok.optInt("code"));
        assertEquals("zhangsan", ok.optString("account"));
        assertEquals("账号或密码错误", call(h -> ZTRequestProxy.requestGiantNetworkLogin(host, null, "zhangsan", "abc124", h)).optString("msg"));
    }

    @Test
    public void tokenAndSecurityCardLoginsAskForTheSecondStep() {
        // this password's cipher text has a '+', which the protocol sends as "%2B"
        JSONObject step = call(h -> ZTRequestProxy.requestGiantNetworkLogin(host, null, "lisi", "bb1234", h));
        // Code 2 means a second step is required. The temp_token and jsessionid from this answer
        // must be passed into the check, where a wrong passcode gives code 1 and the right one
        // gives 0.
        assertEquals(2, step.optInt("code"));
        String tmp = step.optString("temp_token"), session = step.optString("jsessionid");
        assertEquals(1, call(h -> ZTRequestProxy.requestGiantNetworkCheckPassPodForLogin(host, null, "lisi", tmp, session, "111111", h)).optInt("code"));
        assertEquals(0, call(h -> ZTRequestProxy.requestGiantNetworkCheckPassPodForLogin(host, null, "lisi", tmp, session, "246810", h)).optInt("code"));

        JSONObject card = call(h -> ZTRequestProxy.requestGiantNetworkLogin(host, null, "wangwu", "abc123", h));
        // A security-card login returns the coordinates it asks for, and the check sends one
        // answer for each coordinate. Only the set "12", "34", "56" passes.
        assertEquals("A1,B2,C3", card.optString("coordinate"));
        String cardTmp = card.optString("temp_token"), cardSession = card.optString("jsessionid");
        assertEquals("密保卡错误", call(h -> ZTRequestProxy.requestGiantNetworkCheckMbkForLogin(host, null, "wangwu", cardTmp, cardSession, "12", "34", "99", h)).optString("msg"));
        assertEquals(0, call(h -> ZTRequestProxy.requestGiantNetworkCheckMbkForLogin(host, null, "wangwu", cardTmp, cardSession, "12", "34", "56", h)).optInt("code"));
    }

    @Test
    public void mobileLoginThenConvertWithItsToken() {
        assertEquals(1, call(h -> ZTRequestProxy.requestGiantMobileLogin(host, null, "13800138000", "wrong1", h)).optInt("code"));
        JSONObject login = call(h -> ZTRequestProxy.requestGiantMobileLogin(host, null, "13800138000", "abc123", h));
        assertEquals("zhangsan", login.optString("account"));
        // The token from the mobile login converts only once, and a second use is refused.
        // requestConvert with the token from the new convert then yields the same uid as the
        // login.
        JSONObject converted = call(h -> ZTRequestProxy.requestNewConvert(host, null, "zhangsan", login.optString("token"), h));
        assertEquals(0, converted.optInt("code"));
        assertEquals("令牌无效", call(h -> ZTRequestProxy.requestNewConvert(host, null, "zhangsan", login.optString("token"), h)).optString("msg"));
        JSONObject channel = call(h -> ZTRequestProxy.requestConvert(host, "zhangsan", converted.optString("token"), "1", h));
        assertEquals(login.optString("uid"), channel.optString("uid"));
    }

    @Test
    public void registerByPhoneBindAndChangePasswords() {
        String mobile = "13900001111";
        assertEquals("该手机号已注册", call(h -> ZTRequestProxy.requestrRegistSMS(host, null, "13800138000", h)).optString("msg"));
        // An already registered number is refused. For a new number, SdkRoutes.sms returns the
        // code the server issued, which completes the registration.
        assertEquals(0, call(h -> ZTRequestProxy.requestrRegistSMS(host, null, mobile, h)).optInt("code"));
        assertEquals("验证码错误", call(h -> ZTRequestProxy.requestRegistPhone(host, null, mobile, "x", h)).optString("msg"));
        JSONObject user = call(h -> ZTRequestProxy.requestRegistPhone(host, null, mobile, SdkRoutes.sms(mobile), h));
        assertEquals(mobile, user.optString("account"));

        // a password by SMS, then changed with the old one
        call(h -> ZTRequestProxy.requestFindPasswordSMS(host, null, mobile, h));
        // Sets a password by SMS code, changes it using the old password, and checks the new one
        // by logging in with it.
        assertEquals(0, call(h -> ZTRequestProxy.requestChangePwdBySMS(host, null, mobile, SdkRoutes.sms(mobile), "pass01", h)).optInt("code"));
        assertEquals("旧密码错误", call(h -> ZTRequestProxy.requestChangePassword(host, null, mobile, "pass00", "pass02", h)).optString("msg"));
        assertEquals(0, call(h -> ZTRequestProxy.requestChangePassword(host, null, mobile, "pass01", "pass02", h)).optInt("code"));
        assertEquals(0, call(h -> ZTRequestProxy.requestGiantMobileLogin(host, null, mobile, "pass02", h)).optInt("code"));

        // binding needs the signed-in account's auth code
        String other = "13900002222";
        assertEquals("请先登录", call(h -> ZTRequestProxy.requestBindCode(host, null, other, h)).optString("msg"));
        // Binding is refused until an auth_code is stored in prefs. This one comes from a fresh
        // login. After that, sending the bind code and binding return the other number.
        ZTSharedPrefs.putPair(host, "auth_code", call(h -> ZTRequestProxy.requestGiantMobileLogin(host, null, mobile, "pass02", h)).optString("auth_code"));
        call(h -> ZTRequestProxy.requestBindCode(host, null, other, h));
        assertEquals(other, call(h -> ZTRequestProxy.requestBindPhone(host, null, other, SdkRoutes.sms(other), h)).optString("mobile"));
    }

    @Test
    public void aFailedConvertClosesTheLoadingDialog() {
        // the older convert call's handler, when the server answers an error
        ProgressDialog loading = new ProgressDialog(host);
        loading.show();
        // The handler is given a dialog that is already showing, and the request goes to a path
        // the server does not serve. The error is reported as answer kind 1 with -1, and the
        // dialog is dismissed.
        new AsyncHttpClient().get("http://account.gamecenter.example/api/account/gone", new ConvertAccountResponseHandler(loading));
        assertEquals(-1, answer(1)[0]);
        assertFalse(loading.isShowing());
    }

    @Test
    public void validatorsAndMd5() {
        // getMD5Str returns lowercase hex. Each failing validator returns false and shows its
        // reason as a toast, except changePasswordBySMSValidate, which shows an AlertDialog.
        assertEquals("e99a18c428cb38d5f260853678922e03", ZTGiantCommonUtils.getMD5Str("abc123"));
        assertTrue(ZTGiantCommonUtils.loginValidate(host, "zhangsan", "abc123"));
        assertFalse(ZTGiantCommonUtils.loginValidate(host, "", "abc123"));
        assertToast("用户名不能为空");
        assertFalse(ZTGiantCommonUtils.registValidate(host, "zhangsan", "abc_123"));
        assertToast("密码格式错误，请输入数字或者字母");
        assertTrue(ZTGiantCommonUtils.registerPhoneValidate(host, "13900001111", "123456"));
        assertFalse(ZTGiantCommonUtils.registerPhoneValidate(host, "13900001111", ""));
        assertToast("验证码不能为空");
        assertTrue(ZTGiantCommonUtils.changePasswordValidate(host, "zhangsan", "abc123", "abc124"));
        assertFalse(ZTGiantCommonUtils.changePasswordBySMSValidate(host, "13900001111", "123456", "abc"));
        shadowOf(getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("密码格式错误，请输入数字或者字母", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, loginValidate fails even for valid input and shows the network
        // toast.
        net.setActiveNetworkInfo(null);
        assertFalse(ZTGiantCommonUtils.loginValidate(host, "zhangsan", "abc123"));
        assertToast("网路未连接，请检查网络");
    }

    private static void assertToast(String text) {
        // The toast may be posted to the main looper, so it is idled before the latest toast text
        // is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
