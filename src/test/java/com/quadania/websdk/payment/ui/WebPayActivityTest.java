/*
 * Robolectric tests that drive the SDK's payment entry points through the SdkHost base class and
 * then act on the WebPayActivity the host starts. pay() asks the SDK for an order, checks the
 * order answer read with 19, starts the pay page from the host's next started intent and keeps the
 * page and its WebView in fields. follow() then clicks a link on that page by its text, and
 * answer(3) reads the final result, whose first element is 0 in the paid test and -1 in the
 * others.
 */
package com.quadania.websdk.payment.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.evtatra.server.SdkRoutes;
import com.evtatra.universalb.R;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.SdkHost;
import com.quadania.mobileappsdk.common.ZTPayInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying as DuduPayActivity does: the SDK creates the order, the pay page offers the ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest extends SdkHost {
    /**
     * Set by each pay() call and read by follow() and the page assertions, so a test must call
     * pay() before using either.
     */
    private WebPayActivity page;
    private WebView web;

    /**
     * Pays the given cents through payQuadaNia with fixed product and role values, requires the
     * order answer to start with 0, and returns the order_id from its data; the 600 passed by the
     * first test shows as fee=6.00 in the pay page address.
     */
    private String pay(int cents) {
        ZTPayInfo info = new ZTPayInfo();
        info.setAmount(cents);
        info.setProductId("1001");
        info.setProductName("金豆");
        info.setExtra("{\"uid\":42}");
        info.setAdapter("mztgame");
        assertTrue(sdk.payQuadaNia(info, "1-42", "1", "1", "嘟嘟42", ""));
        Object[] order = answer(19);
        assertEquals(0, order[0]);
        // setup() takes the activity through create, start and resume, so whatever the page loads
        // in those steps is recorded before the tests read the WebView.
        page = Robolectric.buildActivity(WebPayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        web = page.findViewById(R.id.webView);
        return data(order).optString("order_id");
    }

    private void follow(String text) throws Exception {
        follow(web, text);
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        String orderId = pay(600);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sdk.ball.pay.payvendor.example/app/paylist?appid=" + GAME));
        // order3rd carries the id the SDK returned, tying the web pay list to this order.
        assertTrue(url, url.contains("fee=6.00") && url.contains("order3rd=" + orderId) && url.endsWith("is_client=0"));
        follow("支付宝");
        // Billing is not set paid here, so the Alipay path ends with -1 and the same order id,
        // SdkRoutes still holds the order unpaid, and the page closes.
        Object[] result = answer(3);
        assertEquals(-1, result[0]);
        assertEquals(orderId, data(result).optString("order_id"));
        assertFalse(SdkRoutes.isPaid(orderId));
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayPaidWhenBillingIsSetPaid() throws Exception {
        // The billing switch lives in SdkRoutes beyond this test, so the finally block turns it
        // off again; left on, later tests would see their orders paid.
        SdkRoutes.setBillingPaid(true);
        try {
            String orderId = pay(100);
            follow("支付宝");
            Object[] result = answer(3);
            assertEquals(0, result[0]);
            assertEquals(orderId, data(result).optString("order_id"));
            assertTrue(SdkRoutes.isPaid(orderId));
        } finally {
            SdkRoutes.setBillingPaid(false);
        }
    }

    @Test
    public void orderRefusedOrAlreadyPendingOrExitedFromThePage() throws Exception {
        ZTPayInfo nothing = new ZTPayInfo();
        nothing.setProductId("1001");
        // An info with only a product id: the first call is accepted, an identical second one is
        // refused with false, and the answer read with 3 is -1.
        assertTrue(sdk.payQuadaNia(nothing, "1-42", "1", "1", "嘟嘟42", ""));
        assertFalse(sdk.payQuadaNia(nothing, "1-42", "1", "1", "嘟嘟42", ""));
        assertEquals(-1, answer(3)[0]);
        pay(600);
        // The cancel link (取消) leaves the page with -1 and finishes it.
        follow("取消");
        assertEquals(-1, answer(3)[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void payOrderPaysAnExistingOrder() throws Exception {
        ZTPayInfo none = new ZTPayInfo();
        // With nothing set the order can't be created: the caller gets -1 and an alert says order
        // creation failed (创建订单失败).
        sdk.payOrderQuadaNia(none);
        assertEquals(-1, answer(3)[0]);
        assertEquals("创建订单失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        IZTLibBase.getUserInfo().set("accid", "42");
        ZTPayInfo info = new ZTPayInfo();
        info.setAmount(300);
        info.setProductId("1001");
        assertTrue(sdk.createOrderQuadaNia(info));
        JSONObject order = data(answer(19));
        ZTPayInfo existing = new ZTPayInfo();
        existing.setOrderId(order.optString("order_id"));
        existing.setJsonExtra(order.optJSONObject("extra"));
        // Paying an order that already exists repeats its order_id in the answer read with 19,
        // opens WebPayActivity, and hands the same id to GammPayFactory as order3rd.
        sdk.payOrderQuadaNia(existing);
        assertEquals(order.optString("order_id"), data(answer(19)).optString("order_id"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.optString("order_id"), com.quadania.websdk.payment.util.GammPayFactory.getInstance().get("order3rd"));
    }

    @Test
    public void wechatWithoutItsAppOffersTheDownloadAndInstallsIt() throws Exception {
        pay(600);
        // With no WeChat client the page offers a download; without external storage the confirm
        // button only shows the toast that the SD card is unusable, once the main looper has run.
        follow("微信支付");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有微信客户端,请先下载安装", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("sd卡不可用", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, so the test waits until the page has started an
        // activity; the started intent installs an APK whose file length is checked.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(313, new java.io.File(install.getData().getPath()).length());

        // Declining the download ends the payment with -1 and closes the page.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, answer(3)[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPluginDownloadTheServerRefusesAnswersTheCaller() throws Exception {
        pay(600);
        follow("微信支付");
        // The page's download address is replaced after the dialog appears and before confirming;
        // the caller then gets -1, the page finishes and no install starts.
        page.alipayMap.put("download", "http%3A%2F%2Fsdk.ball.pay.payvendor.example%2Fapp%2Fdownload%2Fnone.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(-1, answer(3)[0]);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
