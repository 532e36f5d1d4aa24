package com.evtatra.dudu.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.dudu.PluginFiles;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.fragment.SignIn;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static com.evtatra.publics.download.DownloadTests.network;
import static org.robolectric.Shadows.shadowOf;

/** What the live room tests share: a signed-in user on Wi-Fi entering a room from the live tab; the page's side. */
@Config(shadows = Room.PageWebView.class)
abstract class Room {
    ActivityController<DuDuShowActivity> controller;
    DuDuShowActivity room;
    HomeActivity home;

    /** The chat page's WebView, keeping every URL the room loads (the commands to the page). */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final List<String> LOADED = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            LOADED.add(url);
            super.loadUrl(url);
        }
    }

    @Before
    public void setUp() throws Exception {
        Live.signIn("room-user", "阿明");
        PageWebView.LOADED.clear();
        PluginFiles.install(RuntimeEnvironment.getApplication());
        for (Map.Entry<String, String> unit : DuduConstant.getDuduUnits().entrySet()) {
            File from = unit.getKey().endsWith(".apk") ? new File("target/live/ResApk.apk")
                    : new File("stubs/server/data/live/plugin", unit.getKey());
            Files.copy(from.toPath(), new File(unit.getValue(), unit.getKey()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle(3000);
        DuduImageLoader.release();
    }

    /** Runs the main looper with its clock this far ahead. */
    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done says so; answers come from other threads (30 s at most). */
    static void await(BooleanSupplier done) {
        SignIn.await(done, 30000);
    }

    /** Opens the live tab's room list and enters the room at this position (8801 first). */
    DuDuShowActivity enter(int position) throws Exception {
        home = LiveHomeTest.openLiveTab();
        final GridView grid = (GridView) home.findViewById(R.id.gridView);
        Live.await(() -> grid.getAdapter().getCount() == 4 && DuduUserSP.getInstance().getToken() != 0);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return enter(shadowOf(home).getNextStartedActivity());
    }

    DuDuShowActivity enter(Intent intent) {
        controller = Robolectric.buildActivity(DuDuShowActivity.class, intent).setup();
        room = controller.get();
        idle(100);
        return room;
    }

    WebViewJSInterface page() {
        return (WebViewJSInterface) shadowOf(room.webView).getJavascriptInterface("myAndroid");
    }

    /** The page's answer to the room, delivered as the page's script would. */
    void fromPage(String command, String json) {
        page().sendJsonToPhone(command, json);
        idle(100);
    }

    /** The JSON of the last command of this name sent to the page, or null. */
    static String lastCommand(String command) {
        List<String> all = commands(command);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static List<String> commands(String command) {
        List<String> found = new ArrayList<>();
        for (String url : PageWebView.LOADED) {
            if (url.startsWith("javascript:controller.getJsonFrom(MsgToPhone." + command + ", ")) {
                found.add(url.replaceAll("^[^,]*, |\\)$", ""));
            }
        }
        return found;
    }

    /** The chat list's rows as shown, without spaces. */
    List<String> chat() {
        ListView list = (ListView) room.findViewById(R.id.lv_dudu_show);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.tv_msg);
            String shown = text != null ? text.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_gift_nick)).getText() + "" + ((TextView) row.findViewById(R.id.tv_gift_msg)).getText();
            rows.add(shown.replace(" ", ""));
        }
        return rows;
    }

    void singer() {
        fromPage("ToP_curPerformerInfo", "{\"performerId\":1001,\"nick\":\"小美\",\"level\":12,\"fansNum\":88}");
    }
}
