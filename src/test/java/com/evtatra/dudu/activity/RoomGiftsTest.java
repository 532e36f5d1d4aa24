/*
 * Robolectric tests of the live room's gift panel, combo, gift banner, free flower and emoticon
 * input, on top of Room's signed-in entry from the live tab. The room talks to its chat page
 * through a WebView. fromPage delivers the page's messages to the JavaScript interface, and
 * commands and lastCommand read back the JSON the room sent as javascript URLs. Each test acts on
 * the views and then checks those commands. singer() first announces performer 1001, whom presents
 * and flowers go to. Time moves on the main looper clock through idle, except in the combo test,
 * whose timer runs on its own thread in real time.
 */
package com.evtatra.dudu.activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtatra.dudu.gift.GiftPageView;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.universalb.R;
import com.wifi.keyboard.widget.ChatsEditText;
import com.wifi.keyboard.widget.EmoticonSpan;
import com.wifi.keyboard.widget.EmoticonsPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The live room's gifts and emoticons: gift panel, present, combo, big-gift banner, free flower, emoticon chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftsTest extends Room {

    private TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /** Opens the gift panel from the singer's card: tap the singer's avatar, then the card's gift button. */
    private View openGifts() {
        // The panel is reached in two steps: the singer's avatar opens the SingerInfoDialog card,
        // and the card's gift button shows giftsKeyboard. The idles let the dialog and the panel
        // appear before each next step.
        room.findViewById(R.id.fl_singer_info).performClick();
        idle(100);
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("SingerInfoDialog");
        card.getDialog().findViewById(R.id.tv_singer_gift).performClick();
        idle(300);
        return room.giftsKeyboard;
    }

    /** Picks the gift at this place in the first page's first row and the quantity at this place in the list, and presents it. */
    private void present(View panel, int gift, int quantity) {
        ViewPager pages = (ViewPager) panel.findViewById(R.id.vp_gifts);
        // gift is a child position in the first page's grid and quantity is a spinner position.
        // Idling after each choice lets its handler run before the present button is tapped.
        GridView grid = ((GiftPageView) pages.getChildAt(0)).getGridView();
        grid.getChildAt(gift).performClick();
        idle(100);
        ((Spinner) panel.findViewById(R.id.spinner)).setSelection(quantity);
        idle(100);
        panel.findViewById(R.id.tv_gift_present).performClick();
        idle(300);
    }

    @Test
    public void giftPanelPagesThroughTheTypesAndPresentsTheChosenGiftAndQuantity() throws Exception {
        enter(0);
        singer();
        View panel = openGifts();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The balance shown on the panel comes from the page's coin message.
        fromPage("ToP_userCoin", "{\"coin\":120}");
        assertEquals("120", text(panel, R.id.tv_gift_balance).getText().toString());

        ViewPager pages = (ViewPager) panel.findViewById(R.id.vp_gifts);
        ViewGroup tabs = (ViewGroup) panel.findViewById(R.id.ly_gift_types);
        // Tabs and pager stay in step both ways: tapping tab 1 moves the pager to page 1, and
        // paging back to 0 selects tab 0.
        assertEquals("豪华", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        pages.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        idle(100);

        // The gift at index 3 with spinner position 2 must go out as itemId 4, num 66, from a
        // spinner of five quantities. Presenting also hides the panel.
        present(panel, 3, 2);
        assertEquals(5, ((Spinner) panel.findViewById(R.id.spinner)).getCount());
        assertEquals("{\"num\":66,\"itemId\":4}", lastCommand("ToS_send_gift"));
        assertEquals(View.GONE, panel.getVisibility());
        // A later coin message updates both the panel and the coins stored in DuduUserSP.
        fromPage("ToP_userCoin", "{\"coin\":100}");
        assertEquals("100", text(panel, R.id.tv_gift_balance).getText().toString());
        assertEquals(100, DuduUserSP.getInstance().getDuduCoins());
    }

    @Test
    public void aBigPresentOffersTheComboWhichResendsItWithinItsWindowOnly() throws Exception {
        enter(0);
        singer();
        // This time the panel opens from the chat bar's gift button.
        room.ekBar.getBtnGift().performClick();
        idle(300);
        assertEquals(View.VISIBLE, room.giftsKeyboard.getVisibility());
        present(room.giftsKeyboard, 3, 1);
        View combo = room.findViewById(R.id.gift_combo);
        // Presenting alone does not show the combo. It appears only after the page reports that
        // the singer received the gift and 400 ms have run.
        assertEquals(View.GONE, combo.getVisibility());
        fromPage("ToP_singerReceiveGift", "{\"dwItemId\":4,\"dwItemNum\":99,\"dwSelf\":0,\"performerNick\":\"小美\","
                + "\"userInfo\":{\"nickName\":\"阿明\"}}");
        idle(400);
        assertEquals(View.VISIBLE, combo.getVisibility());
        View button = room.findViewById(R.id.ly_gift_combo);
        // A tap inside the window sends a second ToS_send_gift with item 4 and number 99.
        button.performClick();
        List<String> sent = commands("ToS_send_gift");
        assertEquals(2, sent.size());
        assertEquals("{\"num\":99,\"itemId\":4}", sent.get(1));

        // The window is counted by the combo's own timer thread in real time (5 s).
        await(() -> {
            // Idling inside the poll lets the hide posted by the timer thread run on the main
            // looper.
            idle(100);
            return combo.getVisibility() == View.GONE;
        });
        // Once the window has closed, a tap sends nothing, so the count stays at two.
        button.performClick();
        assertEquals(2, commands("ToS_send_gift").size());
    }

    private void received(String who, int gift, int number, int hits) {
        // No idle follows, so several receipts can reach the room before the main looper runs and
        // queue on the banner.
        page().sendJsonToPhone("ToP_singerReceiveGift", "{\"dwItemId\":" + gift + ",\"dwItemNum\":" + number + ",\"dwHits\":" + hits
                + ",\"dwSelf\":1,\"performerNick\":\"小美\",\"userInfo\":{\"nickName\":\"" + who + "\"}}");
    }

    @Test
    public void bigGiftsQueueOnTheBannerAndSmallOnesStayOff() throws Exception {
        enter(0);
        singer();
        View banner = room.findViewById(R.id.gift_anim_view);
        // A small gift (id 2, three of them) leaves the banner hidden. Gift 5 then shows 阿强 first,
        // while 阿红's gift 8 waits in the queue.
        received("阿亮", 2, 3, 1);
        assertEquals(View.GONE, banner.getVisibility());
        received("阿强", 5, 10, 3);
        received("阿红", 8, 1, 1);
        TextView nick = text(banner, R.id.tv_receive_gift_name);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("阿强", nick.getText().toString());
        // Robolectric's frames move its clock on while an animation runs: the queue plays out in one go.
        idle(100);
        assertEquals("阿红", nick.getText().toString());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void freeFlowerWaitsOutTheCooldownThePageGivesThenGoesToTheSinger() throws Exception {
        enter(0);
        singer();
        // The page sets a 2 s cooldown. After 1 s the flower button is disabled and the countdown
        // label shows; 3 s later the button is enabled again.
        fromPage("ToP_flowerInfo", "{\"dwFlowerCD\":2}");
        idle(1000);
        View flower = room.ekBar.getGiftCharge();
        assertFalse(flower.isEnabled());
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_flower_cd).getVisibility());
        idle(3000);
        assertTrue(flower.isEnabled());
        flower.performClick();
        idle(100);
        // The flower goes to performer 1001 as one flower with the user's uid. The chat's last row
        // then reads "送给小美1个", and the flower counter shows 1.
        assertEquals("{\"userid\":" + DuduUserSP.getInstance().getUid() + ",\"dwPerformerId\":1001,\"wdFlower\":1}",
                lastCommand("ToS_sendFlower"));
        List<String> chat = chat();
        assertTrue(chat.toString(), chat.get(chat.size() - 1).contains("送给小美1个"));
        assertEquals("1", ((TextView) room.findViewById(R.id.giraffe_flower_num)).getText().toString());
    }

    @Test
    public void emoticonTypedShowsAsAnImageDeletesWholeAndIsSentInAChatLine() throws Exception {
        enter(0);
        room.ekBar.findViewById(R.id.btn_face).performClick();
        idle(100);
        // The face button pops the emoticon panel, whose first page has 21 cells.
        assertTrue(room.ekBar.isEmoticonPop());
        ViewPager pages = (ViewPager) room.ekBar.findViewById(R.id.vp_emoticons);
        GridView grid = ((EmoticonsPageView) pages.getChildAt(0)).getEmoticonsGridView();
        assertEquals(21, grid.getCount());
        ChatsEditText chat = room.ekBar.getEtChat();
        chat.setText("hi ");
        // With the cursor after "hi ", cell 1 inserts the text "[dudu_emoji_1]" covered by one
        // EmoticonSpan that starts at 3 and carries a drawable.
        chat.setSelection(3);
        grid.getChildAt(1).performClick();
        Editable typed = chat.getText();
        assertEquals("hi [dudu_emoji_1]", typed.toString());
        EmoticonSpan[] spans = typed.getSpans(0, typed.length(), EmoticonSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, typed.getSpanStart(spans[0]));
        assertNotNull(spans[0].getDrawable());
        // The last cell, index 20, deletes the whole token at once rather than one character.
        grid.getChildAt(20).performClick();
        assertEquals("hi ", chat.getText().toString());

        grid.getChildAt(2).performClick();
        room.ekBar.getBtnSend().performClick();
        // On send, the typed emoticon from cell 2 goes out as "【/2】" inside the chat JSON. The
        // input field is then cleared and the panel closed.
        assertEquals("{\"userid\":" + DuduUserSP.getInstance().getUid() + ",\"msg\":\"hi 【/2】\"}", lastCommand("ToS_public_chat"));
        assertEquals("", chat.getText().toString());
        assertFalse(room.ekBar.isEmoticonPop());
    }
}
