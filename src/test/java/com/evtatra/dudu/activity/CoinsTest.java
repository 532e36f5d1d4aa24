/*
 * Robolectric tests of the coin screens, each run against the started local server with a freshly
 * registered account. The @Before step registers through the weblogic command and stores the
 * returned imid and token; the @After step tears down every activity opened, drops the pay SDK
 * instance and clears the billing-paid switch. Tests walk from the balance screen to the pay
 * screen, the web pay page and the records list. They check screen text, the local pay log read
 * from the content provider, and the server's own counters through CoinsRoutes.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.server.CoinsRoutes;
import com.evtatra.server.SdkRoutes;
import com.evtatra.server.StubServer;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.UserInfoBean;
import com.evtatra.universal.model.database.WifiInfoSettings;
import com.evtatra.universalb.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.websdk.payment.ui.WebPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.evtatra.universal.ui.fragment.SignIn.await;
import static com.quadania.mobileappsdk.common.SdkHost.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin balance, recharge through the pay SDK, the pay records and the pay introduction. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    /**
     * Every controller built through open, plus the one built by hand in the balance test, so
     * signOut can pause, stop and destroy each of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Server-side id of this test's account; it is also the suffix of the Wi-Fi uid w<uid> under
     * which the points uploads are counted.
     */
    private int uid;

    /** A live account of its own for each test, signed in as DuduHomeActivity leaves it. */
    @Before
    public void signIn() throws Exception {
        StubServer.start();
        // System.nanoTime makes the wifiuuid differ on each run, so each test gets a new account
        // with zero coins and no records instead of sharing state with another test.
        String json = "{\"wifiuuid\":\"coins-" + System.nanoTime() + "\",\"wifitoken\":\"t\"}";
        JsonObject account = JsonParser.parseReader(new InputStreamReader(
                new URL("http://register.example:9999/weblogic?cmd=31&json=" + json).openStream())).getAsJsonObject();
        // imid becomes the uid, and the token is read as an int, so a non-numeric token would make
        // this step fail.
        uid = account.get("imid").getAsInt();
        DuduUserSP.getInstance().setUid(uid);
        DuduUserSP.getInstance().setToken(account.get("token").getAsInt());
    }

    @After
    public void signOut() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Resetting the SDK instance and the paid switch keeps one test's pay outcome out of the
        // next; with the switch false, recharges are unpaid unless a test turns it on.
        IZTLibBase.delInstance();
        SdkRoutes.setBillingPaid(false);
    }

    /**
     * setup runs create, start, resume and visible; draining the main looper afterwards lets
     * posted work finish before the caller reads any view.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** The screen the click on this view of a screen opens. */
    private <T extends Activity> T click(Activity from, int id, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each click is matched with its own start;
        // the assertion fails early if the click opened a different screen.
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsTheStoredCoinsThenTheServersAndLeadsToHelpAndRecords() {
        DuduUserSP.getInstance().setDuduCoins(7);
        // Only create has run at this point, so the assertion below sees the value stored in
        // preferences before resume asks the server for the balance.
        ActivityController<DuduMoneyActivity> controller = Robolectric.buildActivity(DuduMoneyActivity.class).create();
        opened.add(controller);
        DuduMoneyActivity money = controller.get();
        assertEquals("7", text(money, R.id.tv_coins));
        controller.start().resume().visible();
        // The fresh account holds 0 coins on the server, so the shown 7 is replaced by 0 and the
        // stored value is overwritten as well.
        await(() -> text(money, R.id.tv_coins).equals("0"));
        assertEquals(0, DuduUserSP.getInstance().getDuduCoins());

        PayIntroduceActivity help = click(money, R.id.text_btn, PayIntroduceActivity.class);
        assertEquals("充值说明", text(help, R.id.tv_actionbar_title));
        // The help screen's start intent was already consumed above, so this click's intent is the
        // next one read from the same balance screen.
        click(money, R.id.tv_pay_history, PayRecordActivity.class);
    }

    /** From the coins screen: recharge a typed amount (else the first choice, 1 yuan) until the pay page's Alipay answers. */
    private String recharge(String typed, String fen) throws Exception {
        // Counts the rows left by earlier recharges in the same test; the new order must be
        // appended at index kept.
        int kept = payLog().size();
        // Each call opens a new balance screen, so opened.get(0) stays the first balance screen
        // for the tests that read it later.
        DuduPayActivity pay = click(open(DuduMoneyActivity.class, null), R.id.btn_recharge, DuduPayActivity.class);
        // null taps the first fixed choice, which is logged as 100 fen; a typed yuan amount such
        // as 2.35 is logged as 235 fen.
        if (typed == null) {
            pay.findViewById(R.id.btn_item1).performClick();
        } else {
            ((EditText) pay.findViewById(R.id.editText)).setText(typed);
        }
        pay.findViewById(R.id.btn_recharge).performClick();
        // The order request answers on another thread and the pay page is started only after it
        // returns, so the test waits for that start rather than for a fixed time.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        List<String[]> log = payLog();
        assertEquals(kept + 1, log.size());
        // Column 1 holds the amount in fen and column 2 the status, which stays "0" while the
        // order is unpaid.
        assertEquals(fen, log.get(kept)[1]);
        assertEquals("0", log.get(kept)[2]);
        WebPayActivity page = open(WebPayActivity.class, shadowOf(pay).getNextStartedActivity());
        // Follows the page's Alipay link; what happens next depends on the billing switch in
        // SdkRoutes.
        follow((WebView) page.findViewById(R.id.webView), "支付宝");
        return log.get(kept)[0];
    }

    /** The local pay log: order, amount and status of each row. */
    private static List<String[]> payLog() {
        List<String[]> rows = new ArrayList<>();
        // Reads every row of the PAYINFO table with no selection or sort order; each row becomes
        // order_id, dudurmb and pay_status.
        try (Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(WifiInfoSettings.PAYINFO.CONTENT_WIFI_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(c.getColumnIndex("order_id")), c.getString(c.getColumnIndex("dudurmb")),
                        c.getString(c.getColumnIndex("pay_status"))});
            }
        }
        return rows;
    }

    @Test
    public void unpaidRechargeSaysSoAndThePayLogAndPayRecordsKeepTheAttempt() throws Exception {
        // The typed 2.35 yuan is logged as 235 fen, while the server keeps the order under the key
        // 1-<uid> with the amount as typed.
        String order = recharge("2.35", "235");
        assertEquals("2.35", SdkRoutes.placed("1-" + uid).get(order)[0]);
        // With billing unpaid, the app shows its network-failure toast; the attempt stays in the
        // log with status 0, and no coins are credited.
        await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(order, payLog().get(0)[0]);
        assertEquals("0", payLog().get(0)[2]);
        assertEquals(0, CoinsRoutes.coins(uid));

        // opened.get(0) is the balance screen that recharge opened.
        PayRecordActivity records = click(opened.get(0).get(), R.id.tv_pay_history, PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        // An unfinished record shows the order id, the amount in fen and the in-progress label.
        assertEquals(Arrays.asList(order, "235", "充值中"), row(list, 0));
    }

    /** Order, coins and status of a shown pay record. */
    private static List<String> row(RecyclerView list, int i) {
        // The list must be measured and laid out at 480x800 before it creates child rows, because
        // without a layout getChildAt returns null; with the list at its top, child index i is
        // adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(i);
        return Arrays.asList(((TextView) row.findViewById(R.id.tv_record)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_coins)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_pay_status)).getText().toString());
    }

    @Test
    public void paidRechargeIsExchangedIntoCoinsAndUploaded() throws Exception {
        // Saving the Wi-Fi user w<uid> before the recharge gives the app an account to which it
        // can upload the exchanged coins.
        UserInfoBean wifiUser = new UserInfoBean();
        wifiUser.setUid("w" + uid);
        UserInfoPrefs.getInstance().saveUserInfo(wifiUser);
        SdkRoutes.setBillingPaid(true);
        recharge(null, "100");
        // Finishes when the points server has counted 100 for the Wi-Fi uid and the pay log row is
        // gone, which shows the paid order was consumed.
        await(() -> CoinsRoutes.uploadedCoins("w" + uid) == 100 && payLog().isEmpty());
        assertEquals(100, CoinsRoutes.coins(uid));
        assertEquals(100, DuduUserSP.getInstance().getDuduCoins());
        // The first balance screen that recharge opened shows the new balance once the exchange
        // has finished.
        DuduMoneyActivity money = (DuduMoneyActivity) opened.get(0).get();
        assertEquals("100", text(money, R.id.tv_coins));
    }

    @Test
    public void anUploadThePointsServerRefusesKeepsThePayLogForTheNext() throws Exception {
        // The first paid recharge runs with no Wi-Fi user saved, yet the coins still reach 100.
        // Its log row must survive, so the second recharge, made once a Wi-Fi user exists, uploads
        // both orders for a total of 200.
        SdkRoutes.setBillingPaid(true);
        recharge(null, "100");
        await(() -> DuduUserSP.getInstance().getDuduCoins() == 100);
        UserInfoBean wifiUser = new UserInfoBean();
        wifiUser.setUid("w" + uid);
        UserInfoPrefs.getInstance().saveUserInfo(wifiUser);
        recharge(null, "100");
        await(() -> CoinsRoutes.uploadedCoins("w" + uid) == 200 && payLog().isEmpty());
        assertEquals(200, CoinsRoutes.coins(uid));
    }

    @Test
    public void payRecordsNewestFirstWithPullToRefreshAndTheEmptyCase() {
        PayRecordActivity records = open(PayRecordActivity.class, null);
        View empty = records.findViewById(R.id.rl_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // Two server records are added after the empty screen has loaded, so only onRefresh can
        // fetch them: an unfinished 6 yuan order and an older, finished 0.53 yuan order.
        CoinsRoutes.record(uid, "ZT-old", "0.53", "2016-05-01 10:00:00", true);
        CoinsRoutes.record(uid, "ZT-new", "6", "2016-05-02 09:00:00", false);
        records.onRefresh();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        // The newest record comes first, and the coins column is the yuan amount times 100: 6
        // shows as 600 and 0.53 as 53.
        assertEquals(Arrays.asList("ZT-new", "600", "充值中"), row(list, 0));
        assertEquals(Arrays.asList("ZT-old", "53", "充值成功"), row(list, 1));
        // The refresh spinner must stop once the list has loaded.
        assertTrue(!records.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void payRecordWithoutAnAmountShowsNoCoins() {
        // A record with a null amount must show 0 coins instead of failing to bind.
        CoinsRoutes.record(uid, "ZT-none", null, "2016-05-03 08:00:00", false);
        PayRecordActivity records = open(PayRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("ZT-none", "0", "充值中"), row(list, 0));
    }
}
