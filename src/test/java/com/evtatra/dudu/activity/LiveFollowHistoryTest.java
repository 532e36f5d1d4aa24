/*
 * Robolectric tests of the profile's follow list and watch history, built on the Live helpers and
 * LiveProfileTest.openProfile. Follows are added straight to the signed-in user's account on the
 * server and history entries to the local database, and each screen is opened from the intent that
 * a profile click starts. DuDuShowActivityTest also uses the static helpers: row waits until a
 * list position has a bound view holder, answer taps a button in a tagged dialog fragment, and
 * tagged reads the push-tag set kept in the umeng_push_tags preferences.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatra.dudu.adapter.DuduFollowAdapter;
import com.evtatra.dudu.bean.DuduFollowBean;
import com.evtatra.dudu.model.DuduShowHistoryModel;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.server.StubServer;
import com.evtatra.universalb.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's follow list and watch history. */
@RunWith(RobolectricTestRunner.class)
public class LiveFollowHistoryTest {
    /**
     * The list fills after an asynchronous load, so this waits up to 10 s for the position to be
     * bound and throws AssertionError if it never is.
     */
    static View row(RecyclerView list, int position) throws Exception {
        Live.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String followLabel(RecyclerView list) throws Exception {
        return ((TextView) row(list, 0).findViewById(R.id.tv_follow)).getText().toString();
    }

    /** Taps a button of the dialog the screen shows under the tag. */
    public static void answer(FragmentActivity screen, String tag, int button) {
        // Idling first lets the dialog fragment be committed and shown; idling afterwards runs the
        // click's posted work before the caller checks anything.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static boolean tagged(Context context, String tag) {
        // A missing set reads as empty, so a preference that was never written counts as untagged.
        return context.getSharedPreferences("umeng_push_tags", Context.MODE_PRIVATE)
                .getStringSet("tags", new HashSet<String>()).contains(tag);
    }

    /**
     * The profile is opened first, so the live account exists; follows are added to it before the
     * list is requested, and the wait ends once the list has one row per singer.
     */
    static RecyclerView openFollows(String user, int... singers) throws Exception {
        DuduUserInfoActivity profile = LiveProfileTest.openProfile(user);
        for (int singer : singers) {
            Live.account().follows.add(singer);
        }
        profile.findViewById(R.id.ll_follow).performClick();
        DuduFollowActivity follows = Robolectric.buildActivity(DuduFollowActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.rv_follow);
        Live.await(() -> list.getAdapter().getItemCount() == singers.length);
        return list;
    }

    @Test
    public void followListOpensARoomTellsAnOfflineOneAndUnfollowsAndFollowsAgain() throws Exception {
        RecyclerView list = openFollows("follow-user", 1001, 1005);
        DuduFollowActivity follows = (DuduFollowActivity) list.getContext();
        // Singer 1001 is online, so tapping its row opens its room with the room id and chat URL
        // as extras; 1005 is offline, so its row shows a toast instead.
        row(list, 0).performClick();
        Intent room = shadowOf(follows).getNextStartedActivity();
        assertEquals(DuDuShowActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("8801", room.getStringExtra("live_video_room"));
        assertEquals("http://show.example/frontend/phone/index/8801", room.getStringExtra("live_chat_url"));
        row(list, 1).performClick();
        assertEquals("主播不在线", ShadowToast.getTextOfLatestToast());

        // Unfollowing needs the confirm dialog, while following again needs none and also adds the
        // follow1001 push tag.
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        answer(follows, "FollowFragment", R.id.tv_confirm);
        Live.await(() -> !Live.account().follows.contains(1001) && "关注".equals(followLabel(list)));
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        Live.await(() -> Live.account().follows.contains(1001) && "已关注".equals(followLabel(list)));
        Live.await(() -> tagged(follows, "follow1001"));
    }

    @Test
    public void cancellingTheUnfollowKeepsTheFollowAndItsPushTag() throws Exception {
        RecyclerView list = openFollows("cancel-user", 1002);
        DuduFollowActivity follows = (DuduFollowActivity) list.getContext();
        // The tag is written first so the test can check that cancelling leaves it in place;
        // commit writes synchronously.
        follows.getSharedPreferences("umeng_push_tags", Context.MODE_PRIVATE).edit()
                .putStringSet("tags", new HashSet<>(java.util.Collections.singleton("follow1002"))).commit();
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        answer(follows, "FollowFragment", R.id.tv_cancel);
        // A plain sleep is used because nothing should change here, so there is no condition to
        // await.
        Thread.sleep(300);
        assertEquals("已关注", followLabel(list));
        assertTrue(Live.account().follows.contains(1002));
        assertTrue(tagged(follows, "follow1002"));
    }

    @Test
    public void retryAfterANetworkFailureShowsTheListWithoutTheFailure() throws Exception {
        DuduUserInfoActivity profile = LiveProfileTest.openProfile("retry-user");
        Live.account().follows.add(1001);
        profile.findViewById(R.id.ll_follow).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        int closed;
        // Binding to port 0 and closing the socket at once yields a local port with nothing
        // listening on it, so pointing the proxy there makes the first load fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        DuduFollowActivity follows;
        try {
            System.setProperty("http.proxyPort", String.valueOf(closed));
            follows = Robolectric.buildActivity(DuduFollowActivity.class, intent).setup().get();
            Live.await(() -> follows.viewNetworkFail != null);
        } finally {
            // Placed in finally so it runs even when the wait times out; the refresh below depends
            // on it.
            StubServer.start();
        }
        follows.findViewById(R.id.tv_refresh).performClick();
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.rv_follow);
        Live.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, follows.swipeRefreh.getVisibility());
        assertEquals(View.GONE, follows.viewNetworkFail.getVisibility());
    }

    /**
     * Saves one history entry with a fixed nick and level; the list shows the later time first.
     */
    static void watched(int singer, String room, long time) {
        DuduShowHistoryModel model = new DuduShowHistoryModel();
        model.setSingerid(singer);
        model.setRoomid(room);
        model.setNick("singer" + singer);
        model.setLevel(12);
        model.setTime(time);
        WifiDbController.getInstance().saveShowHistory(model);
    }

    @Test
    public void historyOpensARoomTellsAnOfflineOneAndDeletesAll() throws Exception {
        DuduUserInfoActivity profile = LiveProfileTest.openProfile("history-user");
        watched(1005, "8805", 1000);
        watched(1001, "8801", 2000);
        profile.findViewById(R.id.ll_history).performClick();
        DuduHistoryActivity history = Robolectric.buildActivity(DuduHistoryActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_history);
        // Waits until the second entry's room id reads "0", which the screen sets for the offline
        // singer 1005; only then are both rows in their final state.
        Live.await(() -> "0".equals(history.lists.get(1).getRoomid()));

        row(list, 0).performClick();
        Intent room = shadowOf(history).getNextStartedActivity();
        assertEquals("8801", room.getStringExtra("live_video_room"));
        assertEquals("http://show.example/frontend/phone/index/8801", room.getStringExtra("live_chat_url"));
        row(list, 1).performClick();
        assertEquals("主播不在线", ShadowToast.getTextOfLatestToast());

        // Deleting all entries asks first through DuDuCommonDialog; confirming empties the table
        // and shows the empty view.
        history.findViewById(R.id.text_btn).performClick();
        answer(history, "DuDuCommonDialog", R.id.tv_confirm);
        assertTrue(WifiDbController.getInstance().findShowHistories().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aFollowListGivenToTheAdapterAtOnceBindsItsRows() {
        // Binds a row straight through an adapter that was built with its list, with no load
        // involved, to check that the first bind already sets the follow label.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DuduFollowAdapter adapter = new DuduFollowAdapter(activity, Collections.singletonList(new Gson().fromJson(
                "{\"channelId\":\"8802\",\"singerNick\":\"小美\",\"level\":3}", DuduFollowBean.DataEntity.class)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DuduFollowAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("已关注", ((TextView) holder.itemView.findViewById(R.id.tv_follow)).getText().toString());
    }
}
