package com.evtatra.dudu.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evtatra.dudu.PluginFiles;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.universalb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftAnimViewTest {
    @After
    public void tearDown() {
        DuduImageLoader.release();
    }

    @Test
    public void bannerQueueShowsASingleGiftQueuedBehindACombo() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginFiles.install(activity);
        GiftAnimView banner = new GiftAnimView(activity, null);
        banner.setVisibility(View.GONE);
        activity.setContentView(banner);
        shadowOf(getMainLooper()).idle();
        banner.addDatas(gift("combo", 3));
        banner.addDatas(gift("single", 1));
        TextView nick = (TextView) banner.findViewById(R.id.tv_receive_gift_name);
        assertEquals("combo", nick.getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("single", nick.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static SingerReceiveGiftBean gift(String nick, int hits) {
        SingerReceiveGiftBean bean = new SingerReceiveGiftBean();
        SingerReceiveGiftBean.UserInfoEntity user = new SingerReceiveGiftBean.UserInfoEntity();
        user.setNickName(nick);
        bean.setUserInfo(user);
        bean.setDwItemId(7);
        bean.setDwItemNum(10);
        bean.setDwHits(hits);
        return bean;
    }
}
