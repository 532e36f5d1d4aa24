/*
 * Follows the My tab into the screens it opens: points history, free time, points exchange, tracks
 * and the lucky wheel. Each test checks what a screen shows and what it writes back to
 * UserInfoPrefs, WifiDbController or the tab's own views. Points come from the daily sign-in, and
 * the tests wait for them to reach 50 in UserInfoPrefs before reading or spending them. exchange
 * finds an entry in the sectioned exchange list by its title, because section headers also take
 * positions in that list.
 */
package com.evtatra.universal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.bean.InfosEntity;
import com.evtatra.universal.bean.TrackInfo;
import com.evtatra.universal.ui.activity.ExchangeActivity;
import com.evtatra.universal.ui.activity.ExchangeSuccessActivity;
import com.evtatra.universal.ui.activity.FotoPlaceActivity;
import com.evtatra.universal.ui.activity.FreeTimeActivity;
import com.evtatra.universal.ui.activity.IntegralActivity;
import com.evtatra.universal.ui.activity.MessageActivity;
import com.evtatra.universal.ui.adapter.ExchangeAdapter;
import com.evtatra.universal.widget.pinnedheaderlistview.SectionedBaseAdapter;
import com.evtatra.universalb.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the My tab opens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsAndFreeTimeScreensShowTheAccount() throws Exception {
        MyTab tab = new MyTab();
        tab.signIn("points-user");
        tab.tap(R.id.tv_sign);
        // The sign-in is not finished when tap returns, so the test waits for the 50 points before
        // opening the points screen.
        SignIn.await(() -> UserInfoPrefs.getInstance().getAccPoints() == 50);
        tab.tap(R.id.cv_my_integral);
        IntegralActivity points = MyTab.opened(tab.home, IntegralActivity.class);
        assertEquals("50", text(points, R.id.tv_integral_total));
        // Besides the total of 50, the points list must hold exactly three rows.
        assertEquals(3, ((ListView) points.findViewById(R.id.lv_integral)).getAdapter().getCount());

        // 90 minutes of surplus time is shown as format_hour_minute with 1 and 30, since 90 = 1 ×
        // 60 + 30.
        UserInfoPrefs.getInstance().setSurplusTime(90);
        tab.tap(R.id.sv_freetime);
        FreeTimeActivity time = MyTab.opened(tab.home, FreeTimeActivity.class);
        assertEquals(time.getString(R.string.format_hour_minute, 1, 30), text(time, R.id.tv_free_time));
    }

    /** Taps the exchange button of the entry with this name. */
    private static void exchange(ListView list, String name) {
        // Header positions are skipped, so only entry rows with tv_ac_title are built, each fresh
        // with a null convertView. Idling after the click runs what it posts. If no title matches,
        // an AssertionError carrying the name is thrown.
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.isSectionHeader(i) ? null : adapter.getView(i, null, list);
            if (row != null && name.equals(((TextView) row.findViewById(R.id.tv_ac_title)).getText().toString())) {
                row.findViewById(R.id.btn_exchange).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void exchangeSpendsPointsAndOpensTheSuccessScreen() throws Exception {
        MyTab tab = new MyTab();
        tab.tap(R.id.sv_integral_exchange);
        ExchangeActivity exchange = MyTab.opened(tab.home, ExchangeActivity.class);
        ListView list = (ListView) exchange.findViewById(R.id.lv_exchange);
        // The exchange entries arrive after the screen opens, so the test waits for a non-empty
        // adapter.
        SignIn.await(() -> list.getAdapter().getCount() > 0);
        // Signed out, an exchange asks for a sign-in.
        exchange(list, "30分钟免费时长");
        assertEquals(exchange.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

        // Once signed in, the daily sign-in gives 50 points. That is too few for the data entry,
        // which shows integral_not_enough.
        tab.signIn("exchange-user");
        tab.tap(R.id.tv_sign);
        SignIn.await(() -> UserInfoPrefs.getInstance().getAccPoints() == 50);
        exchange(list, "中国移动30M流量");
        assertEquals(exchange.getString(R.string.integral_not_enough), ShadowToast.getTextOfLatestToast());
        exchange(list, "30分钟免费时长");
        // peekNextStartedActivity leaves the intent in place, so MyTab.opened can still take it.
        SignIn.await(() -> shadowOf(exchange).peekNextStartedActivity() != null);
        ExchangeSuccessActivity success = MyTab.opened(exchange, ExchangeSuccessActivity.class);
        // The time entry costs all 50 points. Points drop to 0, surplus time rises to 30, and both
        // the success screen's text_btn and the tab's points component read 0.
        assertEquals("0", text(success, R.id.text_btn));
        assertEquals(0, UserInfoPrefs.getInstance().getAccPoints());
        assertEquals(30, UserInfoPrefs.getInstance().getSurplusTime());
        assertEquals("0", ((TextView) tab.fragment().getView().findViewById(R.id.cv_my_integral)
                .findViewById(R.id.tv_component_value)).getText().toString());
    }

    @Test
    public void enterEntryCanBeTappedInARowThatShowedASoldOutOne() throws Exception {
        MyTab tab = new MyTab();
        tab.tap(R.id.sv_integral_exchange);
        ExchangeActivity exchange = MyTab.opened(tab.home, ExchangeActivity.class);
        // Two entries are parsed straight from JSON. The first has type 4, needJf 50 and flag
        // true. The second has type 1 and a butImgUrl.
        Gson gson = new Gson();
        SparseArray<List<InfosEntity>> sections = new SparseArray<>();
        sections.put(0, Arrays.asList(
                gson.fromJson("{\"id\": 6, \"type\": 4, \"d1\": \"新手游戏礼包\", \"needJf\": 50, \"flag\": true,"
                        + " \"imgUrl\": \"http://img.example/exchange/gift.png\"}", InfosEntity.class),
                gson.fromJson("{\"id\": 8, \"type\": 1, \"d1\": \"今日活动\", \"imgUrl\": \"http://img.example/exchange/gift.png\","
                        + " \"butImgUrl\": \"http://img.example/exchange/enter.png\"}", InfosEntity.class)));
        ExchangeAdapter adapter = new ExchangeAdapter(exchange, sections, 0);
        ListView list = (ListView) exchange.findViewById(R.id.lv_exchange);
        // The first entry's button is disabled. The same row is then passed back as convertView
        // for the second entry, whose button must read enter and be enabled again, so binding must
        // reset the enabled state.
        View row = adapter.getItemView(0, 0, null, list);
        assertFalse(row.findViewById(R.id.btn_exchange).isEnabled());
        row = adapter.getItemView(0, 1, row, list);
        assertEquals(exchange.getString(R.string.enter), ((TextView) row.findViewById(R.id.btn_exchange)).getText().toString());
        assertTrue(row.findViewById(R.id.btn_exchange).isEnabled());
    }

    @Test
    public void tracksScreenRemovesATrack() throws Exception {
        // Sizes are given in bytes: 200 × 1024 = 204800 and 2 × 1024 × 1024 = 2097152.
        WifiDbController.getInstance().saveTrackInfo(new TrackInfo("home", "m1", 200 * 1024, "长安街1号", 0));
        WifiDbController.getInstance().saveTrackInfo(new TrackInfo("cafe", "m2", 2 * 1024 * 1024, "未找到位置", 0));
        MyTab tab = new MyTab();
        tab.tap(R.id.cv_my_track);
        FotoPlaceActivity tracks = MyTab.opened(tab.home, FotoPlaceActivity.class);
        ListView list = (ListView) tracks.findViewById(R.id.lv_foto_place);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking a row reveals its iv_remove button.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(getMainLooper()).idle();
        View remove = list.getChildAt(0).findViewById(R.id.iv_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // The row height is saved before the remove. After the one-second idle, the row that takes
        // the first place, cafe, must have that same height. The list and findLargeTrackInfos must
        // both hold one track.
        int rowHeight = list.getChildAt(0).getHeight();
        remove.performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, WifiDbController.getInstance().findLargeTrackInfos().size());
        assertEquals("cafe", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals(rowHeight, list.getChildAt(0).getHeight());
    }

    @Test
    public void luckyDrawUsesTheDaysFreeDraw() throws Exception {
        MyTab tab = new MyTab();
        tab.signIn("lucky-user");
        // Before the day's draw, the lucky row's description is lucky_draw_desc.
        assertEquals(tab.home.getString(R.string.lucky_draw_desc),
                ((TextView) tab.fragment().getView().findViewById(R.id.sv_lucky_draw).findViewById(R.id.tv_selector_desc)).getText().toString());
        tab.tap(R.id.sv_lucky_draw);
        LuckyWheelActivity lucky = MyTab.opened(tab.home, LuckyWheelActivity.class);
        lucky.findViewById(R.id.btn_lucky_start).performClick();
        shadowOf(getMainLooper()).idle();
        // Pressing start uses the free draw, and tv_lucky_free switches to lucky_draw_used.
        assertEquals(lucky.getString(R.string.lucky_draw_used), text(lucky, R.id.tv_lucky_free));
        // The outcome is random: what the toast says is what was stored.
        String outcome = ShadowToast.getTextOfLatestToast();
        List<Event_msgEntity> stored = WifiDbController.getInstance().findEventMsgs();
        // No prize stores nothing. Any other outcome has its digits pulled out of the toast: a
        // toast containing 50 gives amount 50, which must be 30, 50 or 70. One type-8 message is
        // stored, whose sender text is the toast, and it appears in MessageActivity.
        if (lucky.getString(R.string.lucky_draw_no_prize).equals(outcome)) {
            assertEquals(0, stored.size());
        } else {
            int amount = Integer.parseInt(outcome.replaceAll("\\D", ""));
            assertTrue(amount == 30 || amount == 50 || amount == 70);
            assertEquals(lucky.getString(R.string.lucky_draw_prize, amount), outcome);
            assertEquals(1, stored.size());
            assertEquals(8, stored.get(0).getEvent_type());
            assertEquals(outcome, stored.get(0).getEvent_from());
            tab.tap(R.id.sv_message_record);
            RecyclerView list = (RecyclerView) MyTab.opened(tab.home, MessageActivity.class).findViewById(R.id.recycler_view);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(outcome, ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.text_free_time)).getText().toString());
        }
        // After the draw, the lucky row's description in the tab is empty.
        assertEquals("", ((TextView) tab.fragment().getView().findViewById(R.id.sv_lucky_draw)
                .findViewById(R.id.tv_selector_desc)).getText().toString());
        // A second press, with the free draw used, only shows the lucky_draw_used toast.
        lucky.findViewById(R.id.btn_lucky_start).performClick();
        assertEquals(lucky.getString(R.string.lucky_draw_used), ShadowToast.getTextOfLatestToast());
    }
}
