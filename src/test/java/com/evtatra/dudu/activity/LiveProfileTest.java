/*
 * Robolectric tests of the live profile opened from the live tab's user button. openProfile signs
 * in a user, opens the tab and waits until the account holds the nick. It then taps the button and
 * builds DuduUserInfoActivity from the intent that home started. The tests check the level icon
 * and the coins still needed, then drive DuduEditActivity. A new nick must be saved to both the
 * account and the open profile, and an empty nick must be refused with a toast.
 */
package com.evtatra.dudu.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universal.ui.activity.HomeActivity;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live profile from the live tab's user button: level, nick, and the nick editor. */
@RunWith(RobolectricTestRunner.class)
public class LiveProfileTest {
    /** The live tab registers the account; its user button opens the profile. */
    static DuduUserInfoActivity openProfile(String user) throws Exception {
        // Each test passes its own user name, so accounts do not carry over between tests.
        Live.signIn(user, "小红");
        HomeActivity home = LiveHomeTest.openLiveTab();
        // The button is tapped only after registration has set the nick; until then the profile
        // would have no nick to show.
        Live.await(() -> Live.account() != null && "小红".equals(Live.account().nick));
        home.findViewById(R.id.text_btn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DuduUserInfoActivity profile = Robolectric.buildActivity(DuduUserInfoActivity.class, intent).setup().get();
        final TextView nick = (TextView) profile.findViewById(R.id.tv_nick);
        // The profile fills its nick asynchronously, so the text is polled.
        Live.await(() -> "小红".equals(nick.getText().toString()));
        return profile;
    }

    @Test
    public void profileShowsLevelAndNickAndTheEditorSavesANewNick() throws Exception {
        final DuduUserInfoActivity profile = openProfile("profile-user");
        final TextView nick = (TextView) profile.findViewById(R.id.tv_nick);
        // A new account must show the grey level-0 wealth icon, created from that exact resource,
        // and need 100 coins to reach the next level.
        assertEquals(R.drawable.dudu_emoji_wealth_0_grey,
                shadowOf(((ImageView) profile.findViewById(R.id.iv_wealth)).getDrawable()).getCreatedFromResId());
        assertEquals("离下一等级还差 100 金豆",
                ((TextView) profile.findViewById(R.id.tv_wealth_need_coins)).getText().toString());

        profile.findViewById(R.id.iv_edit).performClick();
        DuduEditActivity edit = Robolectric.buildActivity(DuduEditActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The editor's own edit button is tapped before the text is set, as a user would.
        edit.findViewById(R.id.iv_edit).performClick();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("新昵称");
        edit.findViewById(R.id.text_btn).performClick();
        // Saving updates the account and then the profile screen that is still open; both are
        // reached asynchronously and polled.
        Live.await(() -> "新昵称".equals(Live.account().nick));
        Live.await(() -> "新昵称".equals(nick.getText().toString()));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNickIsRefused() throws Exception {
        DuduUserInfoActivity profile = openProfile("empty-nick-user");
        profile.findViewById(R.id.iv_edit).performClick();
        DuduEditActivity edit = Robolectric.buildActivity(DuduEditActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.iv_edit).performClick();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("");
        edit.findViewById(R.id.text_btn).performClick();
        // The refusal shows a toast and leaves the old nick both on the editor's label and on the
        // account.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", ((TextView) edit.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("小红", Live.account().nick);
    }
}
