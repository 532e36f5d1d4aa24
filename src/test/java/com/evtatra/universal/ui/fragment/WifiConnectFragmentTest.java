/*
 * Runs the Wi-Fi tab as the home screen's first tab against Robolectric's Wi-Fi manager, which
 * setUp fills with three scanned networks. The networks are CafeOpen, which is open; HomeWPA,
 * which uses WPA2-PSK; and ChinaNet, which is open. Helpers read the list rows as SSIDs, tap a row
 * by its SSID, and read the status line, the connected SSID, the saved configurations and the
 * posted notification titles. System events are delivered as application broadcasts followed by an
 * idle of the main looper. Each test then checks what the tab does to the Wi-Fi manager, the
 * WifiDbController database, the notifications and the EventBus.
 */
package com.evtatra.universal.ui.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.server.StubServer;
import com.evtatra.universal.widget.materialswitch.SwitchButton;
import com.evtatra.universalb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi tab, started as the home screen's first tab, on Robolectric's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectFragmentTest {
    private Application app;
    private WifiManager wifi;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on and the scan results are set before start(), so the list the tab
        // builds when it starts already sees these three networks.
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CafeOpen", "02:00:00:00:00:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("HomeWPA", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("ChinaNet", "02:00:00:00:00:03", "[ESS]", -60, 2462)));
    }

    private void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs the work the activity posts while it starts, such as filling the list, so
        // rows() and status() read the finished screen.
        shadowOf(getMainLooper()).idle();
    }

    private List<String> rows() {
        ListView list = home.findViewById(R.id.lv_wifi);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a WifiPoint, so rows() returns the SSIDs in the order the list
            // shows them.
            names.add(((WifiPoint) list.getAdapter().getItem(i)).getSsid());
        }
        return names;
    }

    private void tap(String ssid) {
        ListView list = home.findViewById(R.id.lv_wifi);
        int position = rows().indexOf(ssid);
        // The row position is also passed as the row id, and no view is passed because the item
        // click listener is expected to need only the position.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private String status() {
        return ((TextView) home.findViewById(R.id.tv_wifi_status)).getText().toString();
    }

    private String connectedSsid() {
        return wifi.getConnectionInfo().getSSID();
    }

    private WifiConfiguration saved(String ssid) {
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            // WifiManager keeps configuration SSIDs in double quotes, so the plain name is quoted
            // before the comparison. For example, CafeOpen matches the value "\"CafeOpen\"". If
            // nothing matches, the method returns null, and the disconnect test relies on that.
            if (("\"" + ssid + "\"").equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }

    public static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers that the activity registered run on the main looper, so the broadcast has no
        // effect on the screen until this idle.
        shadowOf(getMainLooper()).idle();
    }

    public static Intent networkState(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        // Builds a Wi-Fi NetworkInfo with subtype 0 that is marked available and has the given
        // detailed and coarse states. The intent carries it under EXTRA_NETWORK_INFO, the same way
        // a real network-state broadcast does.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0,
                true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private List<String> noticeTitles() {
        List<String> titles = new ArrayList<>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a notification with no title into "null" instead of throwing.
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    @Test
    public void tabListsTheScannedNetworksKnownFirstAndAJoke() throws Exception {
        // This point is saved in the database but is not in the scan results. Because the test
        // expects exactly 3 rows, it checks that only scanned networks are listed. The two open
        // networks take the first two rows in either order, and the secured HomeWPA comes last.
        WifiPoint gone = new WifiPoint("GoneCafe", "02:00:00:00:00:09", WifiPoint.SECURITY_NONE);
        WifiDbController.getInstance().getDbUtils().save(gone);
        start();
        List<String> rows = rows();
        assertEquals(3, rows.size());
        assertTrue(rows.subList(0, 2).containsAll(Arrays.asList("CafeOpen", "ChinaNet")));
        assertEquals("HomeWPA", rows.get(2));
        assertEquals(home.getString(R.string.wifi_not_connected), status());
        String joke = ((TextView) home.findViewById(R.id.tv_wifi_joke)).getText().toString();
        // The joke must be non-empty, must not start or end with whitespace, and must not contain
        // the sequence "#@".
        assertTrue(joke, joke.length() > 0 && joke.equals(joke.trim()) && !joke.contains("#@"));
    }

    @Test
    public void switchTurnsWifiOffAndOn() {
        start();
        SwitchButton button = home.findViewById(R.id.sb_wifi_switch);
        assertTrue(button.isChecked());
        // The click turns the radio off right away and disables the switch. The switch is enabled
        // again, unchecked, only when the WIFI_STATE_DISABLED broadcast arrives, and by then the
        // list is empty.
        button.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(button.isEnabled());
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertTrue(button.isEnabled());
        assertFalse(button.isChecked());
        assertTrue(rows().isEmpty());
        button.performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void tapOnAnOpenNetworkJoinsItAndRecordsTheTry() {
        start();
        tap("CafeOpen");
        // The open network is joined without a dialog. Afterwards its try index is 1 and it no
        // longer appears among the rows.
        assertEquals("\"CafeOpen\"", connectedSsid());
        assertEquals(home.getString(R.string.wifi_connected, "CafeOpen"), status());
        assertEquals(1, WifiDbController.getInstance().getTryWifiIndex("CafeOpen"));
        assertFalse(rows().contains("CafeOpen"));
    }

    @Test
    public void tapOnAWpaNetworkAsksThePasswordAndJoins() {
        start();
        tap("HomeWPA");
        // The password dialog is the latest AlertDialog, and its custom view is the EditText. The
        // configuration keeps the key in quotes, while the database point keeps the password as
        // typed, together with a real network id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("secret123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("\"secret123\"", saved("HomeWPA").preSharedKey);
        assertEquals("\"HomeWPA\"", connectedSsid());
        WifiPoint point = WifiDbController.getInstance().findPointBySsid("HomeWPA");
        assertEquals("secret123", point.getPassword());
        assertTrue(point.getNetworkId() != -1);
    }

    @Test
    public void carrierHotspotSignsInAndIsForgottenOnDisconnect() {
        start();
        tap("ChinaNet");
        assertEquals("\"ChinaNet\"", connectedSsid());
        assertEquals(home.getString(R.string.wifi_connected, "ChinaNet"), status());
        // The saved configuration is tied to the BSSID of the scanned access point. The disconnect
        // view removes the configuration completely, so saved() returns null afterwards.
        assertEquals("02:00:00:00:00:03", saved("ChinaNet").BSSID);
        home.findViewById(R.id.tv_wifi_disconnect).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(saved("ChinaNet"));
    }

    @Test
    public void carrierHotspotReportsTheFailure() {
        // With addNetwork failing, the status line shows the failure string filled in with the
        // SSID and a reason text, and the manager reports no connection.
        shadowOf(wifi).setAddNetworkFailure();
        start();
        tap("ChinaNet");
        assertEquals(home.getString(R.string.wifi_connect_fail, "ChinaNet", "连接热点失败"), status());
        assertEquals(WifiManager.UNKNOWN_SSID, connectedSsid());
    }

    @Test
    public void connectAndDisconnectGiveNoticesAndSaveATrack() {
        TrackCounter subscriber = new TrackCounter();
        // The default EventBus is shared by the whole process, so the finally block unregisters
        // the subscriber even when an assertion fails. Otherwise it would keep receiving events in
        // later tests.
        EventBus.getDefault().register(subscriber);
        try {
            start();
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("CafeOpen");
            shadowOf(info).setBSSID("02:00:00:00:00:01");
            shadowOf(info).setNetworkId(0);
            // The connection info is set before the CONNECTED broadcast, because the receiver
            // reads the SSID and BSSID from the manager and not from the intent. They are cleared
            // again before the DISCONNECTED broadcast.
            shadowOf(wifi).setConnectionInfo(info);
            broadcast(networkState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED));
            assertTrue(noticeTitles().contains("已连接 CafeOpen"));
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
            broadcast(networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED));
            assertTrue(noticeTitles().contains("已断开WiFi网络"));
            // A single connect and disconnect saves exactly one track for this SSID and BSSID
            // pair, and posts exactly one Boolean event, which is false.
            assertEquals(1, WifiDbController.getInstance().findTrackInfos("CafeOpen", "02:00:00:00:00:01").size());
            assertEquals(Arrays.asList(false), subscriber.events);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Stands in for MyFragment, which recounts the tracks on Boolean(false). */
    public static class TrackCounter {
        final List<Boolean> events = new ArrayList<>();

        /**
         * EventBus from de.greenrobot finds handlers by the public method name onEvent and by the
         * parameter type, so this method receives every Boolean posted on the default bus.
         */
        public void onEvent(Boolean event) {
            events.add(event);
        }
    }

    @Test
    public void wifiTurnedOnRemindsOfTheKnownPointsNearby() throws Exception {
        start();
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The reminder comes from a java.util.Timer thread 6 s later in real time: wait for it generously.
        long end = System.currentTimeMillis() + 30000;
        // The timer thread does not use the main looper, so idling does not help here. The loop
        // polls in real time for up to 30 s, checking every 200 ms.
        while (!noticeTitles().contains("发现附近有2个免费WiFi") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // The list of titles is the failure message, so a timeout shows which notifications did
        // arrive.
        assertTrue(noticeTitles().toString(), noticeTitles().contains("发现附近有2个免费WiFi"));
    }
}
