/*
 * Keeps a table of scanned access points in step with the device and shows it as this tab's list.
 * onCreateView registers a receiver for network-state, Wi-Fi-state and scan broadcasts; each
 * broadcast either feeds a connection change to onNetworkState or rewrites the stored points
 * through storeScan, then redraws through showPoints. A tapped row sets pendingSsid and goes to
 * WifiConnector when it is a preset point, or to connect otherwise, after a password prompt when
 * nothing stored would let it join. startTrack and endTrack bracket each stay on a network by
 * received bytes and start time, and startTrack also shows the welfare dialog. The receiver, the
 * switch controller and the connector callback are registered in onCreateView and released in
 * onDestroyView.
 */
package com.evtatra.universal.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.publics.advert.AdvertView;
import com.evtatra.publics.advert.AdvertsConstant;
import com.evtatra.publics.advert.AdvertsManager;
import com.evtatra.publics.wifi.connect.ConnectResultListener;
import com.evtatra.publics.wifi.connect.JokeProvider;
import com.evtatra.publics.wifi.connect.NetworkStateNotifier;
import com.evtatra.publics.wifi.connect.WifiConnector;
import com.evtatra.publics.wifi.connect.WifiHelper;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.publics.wifi.model.status.ConnectStatus;
import com.evtatra.publics.wifi.utils.TryWifiInfo;
import com.evtatra.publics.wifi.utils.WifiConfigBuilder;
import com.evtatra.publics.wifi.utils.WifiNameUtils;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.publics.wifi.utils.WifiStatusUtils;
import com.evtatra.publics.wifi.utils.WifiSwitchController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.TrackInfo;
import com.evtatra.universal.ui.activity.LotteryActivity;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.activity.NetSpeedActivity;
import com.evtatra.universal.ui.activity.ScanActivity;
import com.evtatra.universal.ui.adapter.WifiListAdapter;
import com.evtatra.universal.ui.dialog.WelfareDialogFragment;
import com.evtatra.universal.widget.materialswitch.SwitchButton;
import com.evtatra.universalb.R;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's Wi-Fi tab: the Wi-Fi switch, the current connection, a joke, and the networks
 * in range (the points the device's scan reports, kept in WifiDbController; the known ones first).
 * Tapping a carrier hotspot signs in through WifiConnector; any other network is joined through
 * WifiManager, asking for the password when none is known.
 */
public class WifiConnectFragment extends Fragment implements AdapterView.OnItemClickListener,
        ConnectResultListener, View.OnClickListener {

    /** wftOpenKey fields: the connect was started from the network list, by a tap. */
    static final int FORM_LIST = 1;
    /**
     * Passed with FORM_LIST as the last two arguments of WifiConnector.connect for every list tap.
     */
    static final int TYPE_TAP = 1;
    /**
     * Request code of the speed test; onActivityResult acts only on this code.
     */
    static final int REQUEST_NET_SPEED = 1;

    /**
     * Taken from the application context rather than the activity.
     */
    private WifiManager wifiManager;
    /**
     * Binds the on-screen switch; registered in onCreateView and unregistered in onDestroyView.
     */
    private WifiSwitchController switchController;
    /**
     * Receives the known and the new points on every showPoints.
     */
    private WifiListAdapter adapter;
    /**
     * Written by showPoints, onNetworkState, onItemClick, connect and callBackWft; while
     * pendingSsid is set, showPoints leaves it alone unless a connection exists.
     */
    private TextView statusView;
    /**
     * Visible only while connectedSsid returns a name.
     */
    private View disconnectView;
    /** The action bar's entry to the activity page. */
    private TextView activityEntry;
    /** The network being joined, until it is on or the try fails. */
    private String pendingSsid;

    /** The stay on the current network, saved as a TrackInfo when it ends. */
    private String trackSsid, trackBssid;
    /**
     * trackRxStart is the device-wide received-byte count when the stay began; trackSsid being
     * null means no stay is open.
     */
    private long trackRxStart, trackStartMillis;
    /** Minutes of use the welfare dialog counts down before its first claim opens. */
    private static final int WELFARE_USE_MINUTES = 5;
    /**
     * Shown once a network is on: with a countdown until one has finished (the app-use flag),
     * after that with its claim open at once.
     */
    private final WelfareDialogFragment welfareDialog = new WelfareDialogFragment();

    /**
     * Receives the three actions added to the filter in onCreateView; both branches end in
     * showPoints.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // isInitialStickyBroadcast is true for the network state replayed at registration,
                // so onNetworkState can tell it from a live change.
                onNetworkState(info, isInitialStickyBroadcast());
            } else {
                // A new scan, or Wi-Fi turned on or off (off stores an empty scan).
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
                        && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED
                        && !isInitialStickyBroadcast()) {
                    // Only a live change to the enabled state schedules the reminder and asks for
                    // a fresh scan; the results already held are stored right below either way.
                    NetworkStateNotifier.getInstance().scheduleScanReminder();
                    wifiManager.startScan();
                }
                // Runs for scan results and for every Wi-Fi state change, not only the enabled
                // one.
                storeScan();
            }
            showPoints();
        }
    };

    /**
     * True while the app may not switch Wi-Fi by itself: the user has to be prompted first, so
     * the switch stays off and refuses to turn on.
     */
    public static boolean needPrompt(Context context) {
        // Checks this app's own package; true when CHANGE_WIFI_STATE is not granted.
        return context.getPackageManager().checkPermission(Manifest.permission.CHANGE_WIFI_STATE,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_connect, container, false);
        Context context = getActivity();
        // The service is looked up on the application context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ((TextView) view.findViewById(R.id.tv_actionbar_title)).setText(R.string.tab_wifi);
        // The back arrow is hidden on this tab.
        view.findViewById(R.id.iv_actionbar_back).setVisibility(View.GONE);
        // The action bar's text button is reused as the lottery entry; onClick recognises it by
        // identity, not by id.
        activityEntry = (TextView) view.findViewById(R.id.text_btn);
        activityEntry.setText(R.string.lottery_entry);
        activityEntry.setVisibility(View.VISIBLE);
        activityEntry.setOnClickListener(this);
        view.findViewById(R.id.tv_wifi_scan).setOnClickListener(this);
        view.findViewById(R.id.tv_wifi_speed).setOnClickListener(this);
        statusView = (TextView) view.findViewById(R.id.tv_wifi_status);
        disconnectView = view.findViewById(R.id.tv_wifi_disconnect);
        disconnectView.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_wifi_joke)).setText(JokeProvider.getInstance().randomJoke());
        ListView listView = (ListView) view.findViewById(R.id.lv_wifi);
        // The empty view shows whenever the adapter holds no points, for example while Wi-Fi is
        // off.
        listView.setEmptyView(view.findViewById(R.id.tv_wifi_empty));
        adapter = new WifiListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        switchController = new WifiSwitchController(context, (SwitchButton) view.findViewById(R.id.sb_wifi_switch));
        switchController.register();
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the activity; onDestroyView unregisters it from getActivity(), so both
        // calls must see the same activity.
        context.registerReceiver(networkReceiver, filter);
        // This fragment gets WifiConnector's results through callBackWft until onDestroyView
        // clears the callback.
        WifiConnector.getInstance().setCallback(this);
        // startScan only requests a scan whose results arrive later as
        // SCAN_RESULTS_AVAILABLE_ACTION, so the list is first filled from results the device
        // already has.
        wifiManager.startScan();
        storeScan();
        showPoints();
        new AdvertsManager(context).displayAdvertImage((AdvertView) view.findViewById(R.id.advert_footer),
                AdvertsConstant.TYPE_BOTTOM_POP);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration from onCreateView is undone here, so the receiver and the connector
        // never call into a view that is gone.
        switchController.unregister();
        getActivity().unregisterReceiver(networkReceiver);
        WifiConnector.getInstance().clearCallback();
    }

    /** Stores the device's scan (none while Wi-Fi is off) in the points table. */
    private void storeScan() {
        // While Wi-Fi is disabled the helper is not asked; a null from the helper also ends up as
        // an empty list below.
        List<ScanResult> scan = wifiManager.isWifiEnabled() ? WifiHelper.getInstance().getScanResults() : null;
        if (scan == null) {
            scan = new ArrayList<ScanResult>();
        }
        WifiDbController db = WifiDbController.getInstance();
        db.markMissingPoints(scan);
        // Reduces the scan to one result per SSID, keeping the strongest signal: "Cafe" at -70
        // then -55 stores -70 first and replaces it, as -55 > -70.
        Map<String, ScanResult> strongest = new HashMap<String, ScanResult>();
        for (ScanResult r : scan) {
            ScanResult other = strongest.get(r.SSID);
            // Results with an empty SSID are never put into the map, so hidden networks are not
            // stored.
            if (!TextUtils.isEmpty(r.SSID) && (other == null || r.level > other.level)) {
                strongest.put(r.SSID, r);
            }
        }
        // Fetched once and shared by every savedNetworkId lookup in the loop.
        List<WifiConfiguration> configs = WifiHelper.getInstance().getConfiguredNetworks();
        for (ScanResult r : strongest.values()) {
            storePoint(db, r, configs);
        }
    }

    /** Shows the stored points in range and the connection. */
    private void showPoints() {
        WifiDbController db = WifiDbController.getInstance();
        String current = connectedSsid();
        // Both queries get the current SSID, which may be null when not connected.
        adapter.setPoints(db.findKnownPoints(current), db.findNewPoints(current));
        if (current != null) {
            // A connection means any join in progress is over, so the pending name is dropped.
            pendingSsid = null;
            statusView.setText(getString(R.string.wifi_connected, current));
        } else if (pendingSsid == null) {
            statusView.setText(R.string.wifi_not_connected);
        }
        disconnectView.setVisibility(current != null ? View.VISIBLE : View.GONE);
    }

    private void storePoint(WifiDbController db, ScanResult r, List<WifiConfiguration> configs) {
        // Points are keyed by SSID.
        WifiPoint point = db.findPointBySsid(r.SSID);
        try {
            // A new point takes BSSID, security parsed from the capabilities string, signal and
            // the device's saved network id.
            if (point == null) {
                point = new WifiPoint(r.SSID, r.BSSID, WifiPoint.securityOf(r.capabilities));
                point.setRssi(r.level);
                point.setNetworkId(savedNetworkId(r.SSID, configs));
                db.getDbUtils().save(point);
            } else {
                // For a known point only rssi and bssid are written, so a stored password and
                // network id survive each scan.
                point.setRssi(r.level);
                point.setBssid(r.BSSID);
                db.getDbUtils().update(point, "rssi", "bssid");
            }
        } catch (DbException e) {
            // A failed write skips this point only; the rest of the scan is still stored.
            e.printStackTrace();
        }
    }

    /** The id the device saved the network under among its saved networks, or -1. */
    private int savedNetworkId(String ssid, List<WifiConfiguration> configs) {
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // WifiConfiguration.SSID holds the name as the framework stores it, so the plain
                // SSID is encoded before comparing; the first match wins.
                if (WifiNameUtils.encode(ssid).equals(config.SSID)) {
                    return config.networkId;
                }
            }
        }
        // Null configs or no match give -1, the id WifiManager uses for no network.
        return -1;
    }

    /** The SSID of the network the device is on, or null. */
    private String connectedSsid() {
        WifiInfo info = WifiHelper.getInstance().getConnectionInfo();
        // A network id of -1 means the device is not on a configured network.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = WifiNameUtils.formatSsid(info.getSSID());
        // An empty or unknown-SSID name after formatting also counts as not connected.
        return TextUtils.isEmpty(ssid) || WifiNameUtils.isUnknownSsid(ssid) ? null : ssid;
    }

    private void onNetworkState(NetworkInfo info, boolean sticky) {
        if (info == null) {
            return;
        }
        // The replayed sticky state is not passed on to the notifier; only live changes are.
        if (!sticky) {
            NetworkStateNotifier.getInstance().onNetworkStateChanged(info);
        }
        if (info.isConnected()) {
            startTrack();
        } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
            endTrack();
        }
        String status = WifiStatusUtils.getStatus(getActivity(), info.getDetailedState());
        // Detailed-state text is shown only before a connection; once connected, the receiver's
        // showPoints writes the connected text.
        if (!TextUtils.isEmpty(status) && !info.isConnected()) {
            statusView.setText(status);
        }
    }

    private void startTrack() {
        WifiInfo info = WifiHelper.getInstance().getConnectionInfo();
        String ssid = WifiNameUtils.formatSsid(info.getSSID());
        // Repeated connected broadcasts for the same network neither restart the stay nor show the
        // dialog again.
        if (ssid.equals(trackSsid)) {
            return;
        }
        // A stay on another network is saved first, so switching without a DISCONNECTED broadcast
        // still records it.
        endTrack();
        trackSsid = ssid;
        trackBssid = info.getBSSID();
        trackRxStart = TrafficStats.getTotalRxBytes();
        trackStartMillis = System.currentTimeMillis();
        // Arguments are set only while the dialog is not added.
        if (!welfareDialog.isAdded()) {
            Bundle countdown = null;
            if (!UserInfoPrefs.getInstance().getAppWeluse()) {
                countdown = new Bundle();
                countdown.putInt(WelfareDialogFragment.KEY_MIN, WELFARE_USE_MINUTES);
                // 5 minutes gives 5 * 60 * 1000 = 300000 ms; the long literal keeps the product in
                // long arithmetic. With the flag set the arguments stay null.
                countdown.putLong(WelfareDialogFragment.KEY_TIMEMILLIS, WELFARE_USE_MINUTES * 60 * 1000L);
            }
            welfareDialog.setArguments(countdown);
        }
        // Shown for every new stay.
        welfareDialog.show(getFragmentManager());
    }

    private void endTrack() {
        // With no open stay, nothing is saved.
        if (trackSsid == null) {
            return;
        }
        // Example: 1000000 bytes at start and 1250000 now saves 250000; a counter that went down
        // saves 0 instead of a negative count.
        long rxBytes = Math.max(0, TrafficStats.getTotalRxBytes() - trackRxStart);
        WifiDbController.getInstance().saveTrackInfo(
                new TrackInfo(trackSsid, trackBssid, rxBytes, TrackInfo.NO_ADDRESS, trackStartMillis));
        // Clearing the name closes the stay, so a second endTrack saves nothing.
        trackSsid = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WifiPoint point = adapter.getItem(position);
        // Set before any join starts, so showPoints keeps the connecting text until a connection
        // or a failure.
        pendingSsid = point.getSsid();
        statusView.setText(getString(R.string.wifi_connecting, point.getSsid()));
        if (WifiConnector.getInstance().isPresetPoint(point)) {
            // Preset points are joined by WifiConnector, whose progress comes back through
            // callBackWft.
            WifiConnector.getInstance().connect(point, FORM_LIST, TYPE_TAP);
        } else if (point.getSecurity() == WifiPoint.SECURITY_NONE || point.getNetworkId() != -1
                || !TextUtils.isEmpty(point.getPassword()) || !TextUtils.isEmpty(point.getPasswordMinor())) {
            // An open network, a saved network id or either stored password is enough to join
            // without asking.
            connect(point);
        } else {
            askPassword(point);
        }
    }

    private void askPassword(final WifiPoint point) {
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.wifi_password_title, point.getSsid()))
                .setView(input)
                .setNegativeButton(R.string.wifi_cancel, null)
                .setPositiveButton(R.string.wifi_connect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text, even empty, goes onto the point; connect writes it to
                        // the table only when the join goes through.
                        point.setPassword(input.getText().toString());
                        connect(point);
                    }
                }).show();
    }

    /** Joins a network that is not a carrier hotspot, and records the try. */
    private void connect(WifiPoint point) {
        WifiDbController db = WifiDbController.getInstance();
        // The try counter is the stored index plus one (2 becomes 3) and is saved before the join,
        // whether or not it works.
        db.saveTryWifiInfo(new TryWifiInfo(point.getSsid(), db.getTryWifiIndex(point.getSsid()) + 1));
        WifiConfiguration config = new WifiConfigBuilder(point).buildWifiConfiguration();
        // With no built configuration the device's saved id is used, which may be -1.
        int networkId = config != null ? wifiManager.addNetwork(config) : point.getNetworkId();
        // An id of -1 or a refused enable ends the try with an empty failure detail and clears the
        // pending name.
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            pendingSsid = null;
            statusView.setText(getString(R.string.wifi_connect_fail, point.getSsid(), ""));
            return;
        }
        // The configuration is saved before reconnecting.
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
        // Writing back networkId and password lets the next tap on this point join without asking.
        point.setNetworkId(networkId);
        try {
            db.getDbUtils().update(point, "networkId", "password");
        } catch (DbException e) {
            e.printStackTrace();
        }
        // pendingSsid stays set, so the connecting text remains until a broadcast brings the
        // connection.
        showPoints();
    }

    @Override
    public void callBackWft(WifiPoint point, ConnectStatus status, String message, int code) {
        // Results can arrive after the fragment has left its activity; they are dropped then.
        if (!isAdded()) {
            return;
        }
        if (status == ConnectStatus.FAIL) {
            pendingSsid = null;
            statusView.setText(getString(R.string.wifi_connect_fail, point.getSsid(), message));
        } else if (status == ConnectStatus.CONNECTED || status == ConnectStatus.DISCONNECTED) {
            // showPoints clears the pending name once a connection exists.
            showPoints();
        } else if (!TextUtils.isEmpty(message)) {
            // Any other status shows its message as progress, only when non-empty.
            statusView.setText(point.getSsid() + " " + message);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == disconnectView) {
            // A nonzero connector state leaves the disconnect to WifiConnector; otherwise
            // WifiManager drops the network.
            if (WifiConnector.getInstance().getWifiState() != 0) {
                WifiConnector.getInstance().disconnectIfActive();
            } else {
                wifiManager.disconnect();
            }
        } else if (v == activityEntry) {
            startActivity(new Intent(getActivity(), LotteryActivity.class));
        } else if (v.getId() == R.id.tv_wifi_scan) {
            startActivity(new Intent(getActivity(), ScanActivity.class));
        } else if (v.getId() == R.id.tv_wifi_speed) {
            // Started for a result so the speed test can send the user back here.
            startActivityForResult(new Intent(getActivity(), NetSpeedActivity.class), REQUEST_NET_SPEED);
        }
    }

    /** The speed test's "go online" comes back to this tab. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speed test's GOTOINTERNET result switches the host to tab 0; the cast requires
        // the host activity to be HomeActivity.
        if (requestCode == REQUEST_NET_SPEED && resultCode == NetSpeedActivity.GOTOINTERNET) {
            ((HomeActivity) getActivity()).showTab(0);
        }
    }
}
