/*
 * Robolectric tests of the live tab on the home screen. openLiveTab launches HomeActivity and taps
 * the live tab, and each test then polls with Live.await until the room grid holds four rooms. The
 * first test checks that the account registers with the live service once across two openings and
 * keeps its uid. The second follows a room click through LoadPluginsActivity and a hand-driven
 * PluginService until the room activity starts. Other tests call PluginService.onStartCommand
 * directly with a missing or a truncated jniLibs.zip and read the states its listener reports; the
 * last checks how DuduAvatarAdapter treats a recycled row.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.evtatra.dudu.adapter.DuduAvatarAdapter;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.dudu.common.DuduConstant;
import com.evtatra.dudu.service.PluginService;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.SerializableMap;
import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universal.ui.activity.LoadPluginsActivity;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universalb.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab: the room list, the account register, and opening a room through the plugin. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {
    /**
     * setup() takes HomeActivity from the package's launch intent through create, start and
     * resume. Draining the main looper after the tab click runs the work the click posted before
     * the caller reads any view. LiveProfileTest and Room reuse this helper.
     */
    static HomeActivity openLiveTab() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evtatra.universal");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        home.findViewById(R.id.tab_live).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    @Test
    public void liveTabListsTheRoomsAndRegistersOnceWithNickInfoAndMedal() throws Exception {
        Live.signIn("home-user", "小明");
        HomeActivity home = openLiveTab();
        final GridView grid = (GridView) home.findViewById(R.id.gridView);
        // The room list is filled from another thread, so the count is polled rather than asserted
        // at once.
        Live.await(() -> grid.getAdapter().getCount() == 4);
        // Registration is done only when the account holds the uploaded nick and the exact medal
        // value, and DuduUserSP records the upload as well.
        Live.await(() -> Live.account() != null && Live.account().infoUploaded
                && "小明".equals(Live.account().nick) && Live.account().medals == 0x08000000
                && DuduUserSP.getInstance().isUploadDudu());
        // The uid is kept so the second opening can be shown to reuse this account.
        int uid = DuduUserSP.getInstance().getUid();

        HomeActivity again = openLiveTab();
        Live.await(() -> ((GridView) again.findViewById(R.id.gridView)).getAdapter().getCount() == 4);
        // Opening the tab again must find the stored account: the uid is unchanged and the
        // register counter stays at one.
        assertEquals(uid, DuduUserSP.getInstance().getUid());
        assertEquals(1, Live.account().registers);
    }

    @Test
    public void openingARoomInstallsThePendingPluginThenOpensTheRoom() throws Exception {
        Live.signIn("plugin-user", "小明");
        // Each entry maps a unit's file name to its directory. Deleting every file leaves all
        // units pending, so a room click must pass through the plugin loader first.
        for (Map.Entry<String, String> unit : DuduConstant.getDuduUnits().entrySet()) {
            new File(unit.getValue(), unit.getKey()).delete();
        }
        HomeActivity home = openLiveTab();
        final GridView grid = (GridView) home.findViewById(R.id.gridView);
        Live.await(() -> grid.getAdapter().getCount() == 4);
        // Position 1 is the second room, which the extras checked at the end identify as 8802.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent load = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadPluginsActivity.class.getName(), load.getComponent().getClassName());
        // The service is built by hand and its binder is registered, so the loader's bind to
        // PluginService is answered by this instance.
        PluginService service = Robolectric.buildService(PluginService.class, load).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PluginService.class), service.onBind(load));
        LoadPluginsActivity loader = Robolectric.buildActivity(LoadPluginsActivity.class, load).setup().get();
        // The loader may start other services first, so intents are skipped until one names
        // PluginService.
        Intent started = shadowOf(loader).getNextStartedService();
        while (!PluginService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(loader).getNextStartedService();
        }
        // Delivering the start intent runs the install that the loader is waiting on.
        service.onStartCommand(started, 0, 1);
        // The loader finishes itself after the install. It must report RESULT_OK and leave no unit
        // pending.
        Live.await(loader::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loader).getResultCode());
        assertTrue(DuduConstant.getPendingUnits().isEmpty());

        // Feeding the loader's result back to home makes it go on to the room it held, checked by
        // room id and chat URL.
        shadowOf(home).receiveResult(load, Activity.RESULT_OK, null);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(DuDuShowActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("8802", room.getStringExtra("live_video_room"));
        assertEquals("http://show.example/frontend/phone/index/8802", room.getStringExtra("live_chat_url"));
    }

    /** The plugin service with a listener that keeps the states it reports. */
    private static PluginService pluginService(List<Integer> states) {
        // The listener gets a state and a progress value for each report; only the states are
        // kept.
        PluginService service = Robolectric.buildService(PluginService.class).create().get();
        service.setListener((state, progress) -> states.add(state));
        return service;
    }

    @Test
    public void aPluginStartWithoutUnitsStillFetchesTheArchive() throws Exception {
        Live.signIn("plugin-nounits", "小明");
        // The archive is deleted before the start, so no earlier copy is present, and again
        // afterwards, so it does not reach other tests.
        File zip = new File(FileUtil.getDownLoadDir(), "jniLibs.zip");
        zip.delete();
        // The list is synchronized because the listener can report from a worker thread while
        // await polls on the test thread.
        List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());
        pluginService(states).onStartCommand(new Intent(), 0, 1);
        Live.await(() -> states.contains(3));
        zip.delete();
    }

    @Test
    public void aBrokenPluginArchiveIsReportedAsAFailedInstall() throws Exception {
        // A zip cut off in the middle of its only entry.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("gift_config.txt"));
        // The 64 KiB of seeded random bytes are the same on every run and barely compress. Writing
        // half the stream therefore cuts inside the only entry and drops the zip's central
        // directory.
        byte[] noise = new byte[64 * 1024];
        new Random(1).nextBytes(noise);
        out.write(noise);
        out.close();
        File zip = new File(FileUtil.getDownLoadDir(), "jniLibs.zip");
        FileOutputStream file = new FileOutputStream(zip);
        file.write(bytes.toByteArray(), 0, bytes.size() / 2);
        file.close();

        Bundle extras = new Bundle();
        SerializableMap units = new SerializableMap();
        // The unit is keyed by the entry name and maps to a "units" directory next to the archive.
        units.setMap(Collections.singletonMap("gift_config.txt", new File(zip.getParent(), "units").getPath()));
        extras.putSerializable("units", units);
        List<Integer> states = new ArrayList<>();
        PluginService service = pluginService(states);
        // The assertion follows directly with a plain list, so both failure reports must arrive on
        // the calling thread. Each of the two starts reports state 4 once.
        service.onStartCommand(new Intent().putExtras(extras), 0, 1);
        service.onStartCommand(new Intent().putExtras(extras), 0, 2);
        assertEquals(Arrays.asList(4, 4), states);
        zip.delete();
    }

    @Test
    public void aRoomWithoutAFaceShowsNoneOfTheRecycledRowsPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String face = "http://img.example/face/8801.png";
        DuduAvatarsBean list = new DuduAvatarsBean();
        List<DuduAvatarsBean.AvatarEntity> rooms = new ArrayList<>();
        // Two rooms: the first with a face URL, the second with an empty face.
        for (String url : new String[]{face, ""}) {
            DuduAvatarsBean.AvatarEntity room = list.new AvatarEntity();
            room.setFace(url);
            room.setNick("小美");
            room.setOnline_num("3");
            rooms.add(room);
        }
        DuduAvatarAdapter adapter = new DuduAvatarAdapter(activity, 1800);
        adapter.setAvatars(rooms);
        GridView grid = new GridView(activity);
        // A new row for room 0 puts the face URL into both the avatar and the small icon, seen
        // through each controller's string form.
        View row = adapter.getView(0, null, grid);
        SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.iv_avatar);
        SimpleDraweeView icon = (SimpleDraweeView) row.findViewById(R.id.iv_user_icon);
        assertTrue(String.valueOf(avatar.getController()).contains(face));
        assertTrue(String.valueOf(icon.getController()).contains(face));

        // Passing the same row as convertView recycles it for room 1. With its empty face, both
        // views must drop the old URL rather than keep room 0's picture.
        adapter.getView(1, row, grid);
        assertFalse(String.valueOf(avatar.getController()).contains(face));
        assertFalse(String.valueOf(icon.getController()).contains(face));
    }
}
