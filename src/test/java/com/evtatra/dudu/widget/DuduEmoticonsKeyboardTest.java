package com.evtatra.dudu.widget;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.widget.GridView;

import com.evtatra.dudu.PluginFiles;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.dudu.utils.DuduUserSP;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.universalb.R;
import com.wifi.keyboard.bean.Emoticon;
import com.wifi.keyboard.listener.EmoticonClickListener;
import com.wifi.keyboard.widget.ChatsEditText;
import com.wifi.keyboard.widget.EmoticonSpan;
import com.wifi.keyboard.widget.EmoticonsPageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuduEmoticonsKeyboardTest {
    private Activity activity;
    private DuduEmoticonsKeyboard ekBar;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginFiles.install(activity);
        ekBar = new DuduEmoticonsKeyboard(activity, null);
        activity.setContentView(ekBar);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ekBar.releaseThread();
        DuduImageLoader.release();
        DuduUserSP.getInstance().setDuduFreeGiftCd(0);
    }

    @Test
    public void emoticonPickedFromThePagesShowsAsImageAndDeletesWhole() {
        final ChatsEditText etChat = ekBar.getEtChat();
        DuduUtils.initEmoticonsEditText(etChat);
        ekBar.setAdapter(DuduUtils.getPageSetAdapter(activity, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    DuduUtils.delClick(etChat);
                } else {
                    etChat.getText().insert(etChat.getSelectionStart(), ((Emoticon) o).getText());
                }
            }
        }));
        ekBar.findViewById(R.id.btn_face).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ekBar.isEmoticonPop());

        ViewPager pages = (ViewPager) ekBar.findViewById(R.id.vp_emoticons);
        assertEquals(1, pages.getAdapter().getCount());
        GridView grid = ((EmoticonsPageView) pages.getChildAt(0)).getEmoticonsGridView();
        assertEquals(21, grid.getCount());
        etChat.setText("hi ");
        etChat.setSelection(3);
        grid.getChildAt(1).performClick();
        Editable text = etChat.getText();
        assertEquals("hi [dudu_emoji_1]", text.toString());
        EmoticonSpan[] spans = text.getSpans(0, text.length(), EmoticonSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertNotNull(spans[0].getDrawable());

        grid.getChildAt(20).performClick();
        assertEquals("hi ", etChat.getText().toString());

        ekBar.reset();
        assertFalse(ekBar.isEmoticonPop());
    }

    @Test
    public void flowerButtonWaitsOutTheFreeFlowerCooldown() {
        DuduUserSP.getInstance().setDuduFreeGiftCd(2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ekBar.getGiftCharge().isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ekBar.getGiftCharge().isEnabled());
    }
}
