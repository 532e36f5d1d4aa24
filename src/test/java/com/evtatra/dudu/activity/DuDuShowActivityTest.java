/*
 * Robolectric tests of the live room, driven through the enter, idle, await, page, singer, chat
 * and lastCommand helpers of Room and its room, controller and home fields. Stream playback is
 * read from the shadowed VideoView, and faked decoder errors move the room through its stream
 * addresses and then to a recommendations panel. Page commands are injected as JSON through the
 * page's JS interface and checked in the chat list, the rank boards, the push tags and the
 * marquee, while the commands the room sends back are read with lastCommand. Other tests cover the
 * mobile-network prompt, WebView link handling and reload, and the back key.
 */
package com.evtatra.dudu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.evtatra.dudu.activity.LiveFollowHistoryTest.answer;
import static com.evtatra.dudu.activity.LiveFollowHistoryTest.tagged;
import static com.evtatra.publics.download.DownloadTests.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room: stream, page commands, chat, rank, follow, recommendations, marquee, leaving. */
@RunWith(RobolectricTestRunner.class)
public class DuDuShowActivityTest extends Room {
    /**
     * Prefix of the first stream address, to which the room id is appended; room 8801 plays this
     * prefix followed by 8801.
     */
    private static final String STREAM = "rtmp://rtmp.stream.example/live/";

    private String playing() {
        // Returns the URI currently set on the player view, or null while none has been set.
        return shadowOf((VideoView) room.findViewById(R.id.giraffe_video)).getVideoURIString();
    }

    private void decoderFails() {
        // Calls the player's error listener with what 1 (MEDIA_ERROR_UNKNOWN) and extra -1004
        // (MEDIA_ERROR_IO); the 100 ms idle gives the room time to switch to its next address.
        shadowOf((VideoView) room.findViewById(R.id.giraffe_video)).getOnErrorListener().onError(null, 1, -1004);
        idle(100);
    }

    @Test
    public void entersTheRoomPlaysItsStreamAndTheNextOnAFailure() throws Exception {
        enter(0);
        await(() -> playing() != null);
        // The first address is the rtmp one, and the chat page is loaded with the signed-in uid
        // and token as query parameters.
        assertEquals(STREAM + "8801", playing());
        assertEquals("http://show.example/frontend/phone/index/8801?userid=" + DuduUserSP.getInstance().getUid()
                + "&token=" + DuduUserSP.getInstance().getToken(), PageWebView.LOADED.get(0));
        decoderFails();
        // One failure moves playback to the HLS address of the same room.
        assertEquals("http://hls.stream.example/live/8801/index.m3u8", playing());
    }

    @Test
    public void afterEveryStreamFailsRecommendationsOpenAnotherRoom() throws Exception {
        Intent opened = enter(0).getIntent();
        await(() -> playing() != null);
        // Three failures use up every address, after which the room hides the player box and shows
        // its recommendations.
        decoderFails();
        decoderFails();
        decoderFails();
        final RecyclerView list = (RecyclerView) room.recommendView.findViewById(R.id.rcv_recommend);
        // Waits for three items both in the adapter and as laid-out children, so that
        // getChildAt(1) below returns a row.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(View.VISIBLE, room.recommendView.getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.giraffe_box).getVisibility());
        // Choosing a recommendation finishes the room with a result that carries the new room id
        // and chat URL; the home screen turns that result into a new start of the room.
        list.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        assertTrue(room.isFinishing());
        Intent result = shadowOf(room).getResultIntent();
        assertEquals("8802", result.getStringExtra(DuDuShowActivity.LIVE_VIDEO_ROOM));
        assertEquals("http://show.example/frontend/phone/index/8802", result.getStringExtra(DuDuShowActivity.LIVE_CHAT_URL));
        // Delivers the result to home as if the room had been started for a result with the intent
        // it was opened with.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, result);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("8802", next.getStringExtra(DuDuShowActivity.LIVE_VIDEO_ROOM));
        // The old room is destroyed before the new one is entered.
        controller.pause().stop().destroy();
        enter(next);
        await(() -> (STREAM + "8802").equals(playing()));
    }

    @Test
    public void switchingRoomsDropsTheOldStreamsAndChatPage() throws Exception {
        enter(0);
        await(() -> playing() != null);
        // A new intent for another room switches the stream and reloads the chat page for that
        // room; a later failure must then fall back to that room's HLS address.
        controller.newIntent(new Intent().putExtra(DuDuShowActivity.LIVE_VIDEO_ROOM, "8803")
                .putExtra(DuDuShowActivity.LIVE_CHAT_URL, "http://show.example/frontend/phone/index/8803"));
        await(() -> (STREAM + "8803").equals(playing()));
        assertTrue(PageWebView.LOADED.get(PageWebView.LOADED.size() - 1).startsWith("http://show.example/frontend/phone/index/8803?"));
        decoderFails();
        assertEquals("http://hls.stream.example/live/8803/index.m3u8", playing());
    }

    @Test
    public void mobileNetworkAsksBeforePlayingUnlessTheSettingSaysSo() throws Exception {
        // Reports a mobile connection, so the connectivity broadcast makes the room ask before
        // playing, and nothing plays until the user confirms.
        network(ConnectivityManager.TYPE_MOBILE);
        enter(0);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> room.commonDialog != null && room.commonDialog.isShowing());
        assertEquals(null, playing());
        room.commonDialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        idle(100);
        assertEquals(STREAM + "8801", playing());
        // Confirming stores setting_play_video_key as true in preferences, and that value carries
        // over to the next room entered.
        assertTrue(SPController.getInstance().getValue("setting_play_video_key", false));
        controller.pause().stop().destroy();

        // Because of the stored setting, the second room plays at once and the same broadcast
        // raises no dialog.
        enter(1);
        await(() -> playing() != null);
        assertEquals(STREAM + "8802", playing());
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertTrue(room.commonDialog == null || !room.commonDialog.isShowing());
    }

    @Test
    public void pageCommandsReachTheChatList() throws Exception {
        enter(0);
        singer();
        WebViewJSInterface page = page();
        // The own-uid self-info command produces the welcome row; the next three commands add a
        // public chat row, a gift row and a level-up row, in that order, while ToP_userEnterRoom
        // goes to the entry banner instead of the list.
        page.sendJsonToPhone("ToP_NotifySelfUserInfo", "{\"userid\":" + DuduUserSP.getInstance().getUid() + ",\"nick\":\"阿明\",\"identity\":\"user\"}");
        page.sendJsonToPhone("ToP_public_chat", "{\"userNick\":\"阿强\",\"msg\":\"大家好\"}");
        page.sendJsonToPhone("ToP_singerReceiveGift", "{\"dwItemId\":2,\"dwItemNum\":3,\"dwSelf\":1,\"performerNick\":\"小美\","
                + "\"userInfo\":{\"nickName\":\"阿亮\"}}");
        page.sendJsonToPhone("ToP_NotifyUpdateWealthStar", "{\"wealthLevel\":3,\"wealthStar\":2}");
        page.sendJsonToPhone("ToP_userEnterRoom", "{\"info\":{\"nickName\":\"阿红\",\"byWealthLevel\":2,\"byWealthStar\":1}}");
        idle(100);
        List<String> chat = chat();
        String[] rows = {"欢迎阿明进入直播间", "阿强: 大家好", "阿亮：送给 小美 3个掌声", "恭喜你升级为 "};
        assertEquals(rows.length, chat.size());
        for (int i = 0; i < rows.length; i++) {
            // Spaces are removed from each expected row, so the shown row must contain that
            // spaceless text.
            assertTrue(chat.get(i), chat.get(i).contains(rows[i].replace(" ", "")));
        }
        TextView banner = (TextView) ((android.view.ViewGroup) room.findViewById(R.id.fl_enter_room)).getChildAt(0);
        assertTrue(banner.getText().toString(), banner.getText().toString().contains("阿红进入直播间"));
    }

    @Test
    public void rankTabShowsTheDailyAndWeeklyBoardsOrTheEmptyView() throws Exception {
        enter(0);
        page().sendJsonToPhone("ToP_RickRankDaily", "[{\"topN\":1,\"nick\":\"阿明\",\"dwConsumeDaily\":520},"
                + "{\"topN\":2,\"nick\":\"阿强\",\"dwConsumeDaily\":300}]");
        page().sendJsonToPhone("ToP_RickRankWeek", "[]");
        idle(100);
        ((android.view.ViewGroup) room.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(1).performClick();
        idle(100);
        RecyclerView board = (RecyclerView) room.findViewById(R.id.recycler_view);
        board.measure(0, 0);
        board.layout(0, 0, 480, 800);
        assertEquals(2, board.getAdapter().getItemCount());
        assertEquals(View.GONE, room.findViewById(R.id.sl_empty).getVisibility());
        // The weekly board received an empty array, so switching to it shows the empty view.
        room.findViewById(R.id.btn_week_list).performClick();
        assertEquals(0, board.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, room.findViewById(R.id.sl_empty).getVisibility());
    }

    @Test
    public void followsAndUnfollowsOnlyOnConfirm() throws Exception {
        enter(0);
        singer();
        // Following sends the ToS_follow_singer command at once, with no dialog, and the
        // follow1001 push tag appears only when the answer arrives.
        room.llFollow.performClick();
        assertEquals("{\"opCode\":0,\"performerId\":0}", lastCommand("ToS_follow_singer"));
        await(() -> tagged(room, "follow1001"));
        assertEquals("粉丝", room.tvFollow.getText().toString());

        // Tapping again while following opens the FollowFragment dialog; cancelling sends nothing,
        // so the last command is still the follow and the tag stays.
        room.llFollow.performClick();
        idle(100);
        answer(room, "FollowFragment", R.id.tv_cancel);
        idle(500);
        assertEquals("{\"opCode\":0,\"performerId\":0}", lastCommand("ToS_follow_singer"));
        assertTrue(tagged(room, "follow1001"));

        room.llFollow.performClick();
        idle(100);
        // Confirming sends opCode 1 for performer 1001, and the tag is removed once the answer
        // arrives.
        answer(room, "FollowFragment", R.id.tv_confirm);
        assertEquals("{\"opCode\":1,\"performerId\":1001}", lastCommand("ToS_follow_singer"));
        await(() -> !tagged(room, "follow1001"));
        assertFalse(room.llFollow.isSelected());
    }

    @Test
    public void quickPhraseIsSentAndTheSecretChatOpens() throws Exception {
        enter(0);
        singer();
        RecyclerView phrases = (RecyclerView) room.ekBar.findViewById(R.id.rcv_chats);
        // The phrase list is laid out so its first row exists; tapping that row sends the phrase
        // with the uid as a ToS_public_chat command and leaves the input empty.
        phrases.measure(0, 0);
        phrases.layout(0, 0, 480, 800);
        phrases.getChildAt(0).findViewById(R.id.tv_content).performClick();
        assertEquals("{\"userid\":" + DuduUserSP.getInstance().getUid() + ",\"msg\":\"主播好漂亮\"}", lastCommand("ToS_public_chat"));
        assertEquals("", room.ekBar.getEtChat().getText().toString());

        // ToP_enterRoomSelf makes the secret-chat entry visible; opening it shows a first message
        // from the performer, and trying to send is refused with a busy toast.
        page().sendJsonToPhone("ToP_enterRoomSelf", "{}");
        idle(600);
        assertEquals(View.VISIBLE, room.rlChatSecret.getVisibility());
        room.rlChatSecret.performClick();
        idle(600);
        assertEquals(View.VISIBLE, room.viewChatSecret.getVisibility());
        TextView first = (TextView) room.viewChatSecret.findViewById(R.id.tv_content);
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("小美对你说："));
        room.viewChatSecret.findViewById(R.id.btn_secret_send).performClick();
        assertEquals("主播正忙，暂时不能私聊", ShadowToast.getTextOfLatestToast());
        room.viewChatSecret.findViewById(R.id.iv_secret_close).performClick();
        idle(600);
        assertEquals(View.GONE, room.viewChatSecret.getVisibility());
    }

    private void broadcast(String who) {
        // Sends a PresentItem broadcast that names room 8803; the marquee text joins the giver,
        // the performer, the count and the item name.
        page().sendJsonToPhone("ToP_broadcast", "{\"type\":\"PresentItem\",\"info\":{\"presentusernick\":\"" + who + "\","
                + "\"singername\":\"甜甜\",\"itemnum\":10,\"itemName\":\"香吻\",\"itemid\":5,\"roomId\":8803}}");
        idle(300);
    }

    @Test
    public void marqueeShowsBroadcastsWhileThePlayerBarIsHiddenAndOpensTheirRoom() throws Exception {
        enter(0);
        broadcast("阿亮");
        assertEquals(View.VISIBLE, room.llBroadcast.getVisibility());
        assertTrue(room.tvMarquee.getText().toString(), room.tvMarquee.getText().toString().contains("阿亮送给甜甜10个香吻"));
        View player = room.findViewById(R.id.giraffe_box);
        // A tap on the player, with down and then up 50 ms later at the same point, shows the top
        // bar; while the bar shows, the marquee stays hidden, even for a new broadcast.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(300);
        assertEquals(View.VISIBLE, room.findViewById(R.id.giraffe_top_box).getVisibility());
        assertEquals(View.GONE, room.llBroadcast.getVisibility());
        broadcast("阿强");
        assertEquals(View.GONE, room.llBroadcast.getVisibility());
        // After 3 s the top bar hides itself, and the queued broadcast then appears on the
        // marquee.
        idle(3000);
        assertEquals(View.GONE, room.findViewById(R.id.giraffe_top_box).getVisibility());
        assertEquals(View.VISIBLE, room.llBroadcast.getVisibility());
        assertTrue(room.tvMarquee.getText().toString().contains("阿强送给甜甜"));
        // Clicking the marquee finishes the room with the broadcast's room id as its result.
        room.tvMarquee.performClick();
        assertTrue(room.isFinishing());
        assertEquals("8803", shadowOf(room).getResultIntent().getStringExtra(DuDuShowActivity.LIVE_VIDEO_ROOM));
    }

    @Test
    public void aBroadcastThatCannotBeReadIsSkippedAndTheNextIsShown() throws Exception {
        enter(0);
        // Here info is a string rather than an object, so the broadcast cannot be read; the room
        // must skip it and still show the next one.
        page().sendJsonToPhone("ToP_broadcast", "{\"type\":\"PresentItem\",\"info\":\"soon\"}");
        idle(300);
        broadcast("阿强");
        assertEquals(View.VISIBLE, room.llBroadcast.getVisibility());
        assertTrue(room.tvMarquee.getText().toString(), room.tvMarquee.getText().toString().contains("阿强送给甜甜10个香吻"));
    }

    @Test
    public void thePageFollowsItsOwnLinksButNoOtherSite() throws Exception {
        enter(0);
        WebViewClient client = shadowOf(room.webView).getWebViewClient();
        // false lets the WebView load a page on the show host itself, while true keeps it from
        // loading another site.
        assertFalse(client.shouldOverrideUrlLoading(room.webView, "http://show.example/frontend/phone/index/8802"));
        assertTrue(client.shouldOverrideUrlLoading(room.webView, "http://news.example/today"));
    }

    @Test
    public void aPageThatFailsToLoadIsReloadedAfterAPauseNotAtOnce() throws Exception {
        enter(0);
        WebViewClient client = shadowOf(room.webView).getWebViewClient();
        String url = PageWebView.LOADED.get(0);
        // Simulates a load that starts, fails on host lookup and then finishes; the reload is
        // delayed, so none has happened yet, and exactly one has happened after 5.1 s of looper
        // time.
        client.onPageStarted(room.webView, url, null);
        client.onReceivedError(room.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(room.webView, url);
        assertEquals(0, shadowOf(room.webView).getReloadInvocations());
        idle(5100);
        assertEquals(1, shadowOf(room.webView).getReloadInvocations());
    }

    @Test
    public void backClosesThePanelThenLeavesOnTheSecondPress() throws Exception {
        enter(0);
        // Opens the gift panel; the first back press closes it, the second shows a press-again
        // toast without finishing, and the third finishes the room.
        room.giftsViewPopup();
        idle(300);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        room.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        idle(300);
        assertEquals(View.GONE, room.giftsKeyboard.getVisibility());
        room.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出直播间", ShadowToast.getTextOfLatestToast());
        assertFalse(room.isFinishing());
        room.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the room must unregister it from the default EventBus.
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(room));
    }
}
