/*
 * Runs the My tab's features end to end under Robolectric. Every test builds a fresh MyTab, whose
 * home field is the HomeActivity, taps its views and follows the screens that open through
 * MyTab.opened. Sign-in goes through SignIn.withQq or MyTab.signIn. Results are read back from
 * UserInfoPrefs, SPController, the WifiDbController message table, ShadowToast and ShadowDialog.
 * The message tests store rows built by message() for the signed-in uid before opening
 * MessageActivity, and confirm each delete through LiveFollowHistoryTest.answer on the
 * DuDuCommonDialog dialog. Several flows rely on order: a tap made while signed out asks for a
 * sign-in, and the same tap after signing in does the job.
 */
package com.evtatra.universal.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtatra.dudu.activity.DuduHomeActivity;
import com.evtatra.dudu.activity.DuduMoneyActivity;
import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.Event_msgEntity;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.ui.activity.AccountManageActivity;
import com.evtatra.universal.ui.activity.ExchangeActivity;
import com.evtatra.universal.ui.activity.HtmlActivity;
import com.evtatra.universal.ui.activity.MessageActivity;
import com.evtatra.universal.ui.activity.SettingActivity;
import com.evtatra.universalb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.evtatra.dudu.activity.LiveFollowHistoryTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Test
    public void signInFromTheAvatarThenSignOut() throws Exception {
        MyTab tab = new MyTab();
        tab.signIn("avatar-user");
        // After signIn, the tab's name field shows the user name.
        assertEquals("avatar-user", tab.text(R.id.et_user_name));

        tab.tap(R.id.iv_user_icon);
        // The avatar opens AccountManageActivity, which shows the same account name.
        AccountManageActivity account = MyTab.opened(tab.home, AccountManageActivity.class);
        assertEquals("avatar-user", ((TextView) account.findViewById(R.id.tv_account_name)).getText().toString());
        // Idling lets the logout finish the account screen and reach the tab. The name field falls
        // back to user_icon_desc, and the stored uid becomes the empty string.
        account.findViewById(R.id.btn_logout).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(account.isFinishing());
        assertEquals(tab.home.getString(R.string.user_icon_desc), tab.text(R.id.et_user_name));
        assertEquals("", UserInfoPrefs.getInstance().getUid());
        // Signed out, the avatar asks for a sign-in again.
        tab.tap(R.id.iv_user_icon);
        // Once signed out, the avatar tap shows a fragment tagged login.
        SignIn.await(() -> tab.home.getSupportFragmentManager().findFragmentByTag("login") != null);
    }

    @Test
    public void dailySignInAddsPointsOnceAndSaysSoTheNextTime() throws Exception {
        MyTab tab = new MyTab();
        // The first tap happens while signed out. Only the tap after withQq does the daily
        // sign-in.
        tab.tap(R.id.tv_sign);
        SignIn.withQq(tab.home, "sign-user");
        tab.tap(R.id.tv_sign);
        // The wait ends once the increase label reads +50. The 50 points must then appear in three
        // places: UserInfoPrefs, the points component's value and one stored event message.
        SignIn.await(() -> "+50".equals(tab.text(R.id.tv_integral_increase)));
        assertEquals(50, UserInfoPrefs.getInstance().getAccPoints());
        assertEquals("50", ((TextView) tab.fragment().getView().findViewById(R.id.cv_my_integral)
                .findViewById(R.id.tv_component_value)).getText().toString());
        assertEquals(1, WifiDbController.getInstance().findEventMsgs().size());

        // Opened again the same day, the tab says the day's sign-in is done and leads to the exchange.
        MyTab again = new MyTab();
        assertEquals(again.home.getString(R.string.go_to_exchange), again.text(R.id.tv_sign));
        assertEquals(again.home.getString(R.string.format_continuous_sign_days, 1, 60),
                again.text(R.id.tv_sign_obtain_integral));
        // A tap now opens ExchangeActivity instead of signing in again, so the points stay at 50.
        again.tap(R.id.tv_sign);
        MyTab.opened(again.home, ExchangeActivity.class);
        assertEquals(50, UserInfoPrefs.getInstance().getAccPoints());
    }

    private static Event_msgEntity message(String from) {
        // open_id is read from UserInfoPrefs when message() is called. Both tests call it after
        // signIn, so the rows belong to that user. The sender and the description share one text,
        // so a row can be recognised by it.
        Event_msgEntity message = new Event_msgEntity();
        message.setEvent_type(1);
        message.setOpen_id(UserInfoPrefs.getInstance().getUid());
        message.setEvent_from(from);
        message.setEvent_describe(from);
        message.setEvent_time("2024-05-01 10:00:00");
        return message;
    }

    @Test
    public void messagesSelectDeleteSelectedDeleteAllAndEmpty() throws Exception {
        MyTab tab = new MyTab();
        tab.signIn("message-user");
        // The rows are saved as first, second and then third. The list shows the newest first, so
        // third is at position 0.
        for (String from : new String[]{"first", "second", "third"}) {
            WifiDbController.getInstance().saveEventMsg(message(from));
        }
        tab.tap(R.id.sv_message_record);
        MessageActivity messages = MyTab.opened(tab.home, MessageActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView newest = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_free_time);
        assertEquals("third", newest.getText().toString());

        // text_btn switches the list into selection mode. The looper is advanced 100 ms before the
        // delete bar, ll_delete, is checked.
        messages.findViewById(R.id.text_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ll_delete).getVisibility());
        // Deleting with nothing selected does not delete; it only shows the
        // selected_number_is_zero toast.
        messages.findViewById(R.id.btn_delete_item).performClick();
        assertEquals(messages.getString(R.string.selected_number_is_zero), ShadowToast.getTextOfLatestToast());
        // Tapping a row in selection mode selects it, and the delete button's label shows the
        // count: format_delete_selected with 1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(messages.getString(R.string.format_delete_selected, 1),
                ((TextView) messages.findViewById(R.id.btn_delete_item)).getText().toString());
        messages.findViewById(R.id.btn_delete_item).performClick();
        // The delete waits for a confirm in DuDuCommonDialog. After it, both the adapter and the
        // table hold 2 rows.
        answer(messages, "DuDuCommonDialog", R.id.tv_confirm);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, WifiDbController.getInstance().findEventMsgs().size());

        // Delete all also asks for a confirm. It leaves the adapter and the table empty and shows
        // the rl_empty view.
        messages.findViewById(R.id.btn_delete_all).performClick();
        answer(messages, "DuDuCommonDialog", R.id.tv_confirm);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, WifiDbController.getInstance().findEventMsgs().size());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.rl_empty).getVisibility());
    }

    private static Object checkMark(RecyclerView list, int position) {
        // The tag of the image_checked view holds the row's checked state, compared below with the
        // Boolean values false and true.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_checked).getTag();
    }

    @Test
    public void checkMarksStayWithTheirRowsAfterADelete() throws Exception {
        MyTab tab = new MyTab();
        tab.signIn("marks-user");
        // Twenty rows give the list room to scroll, so rows leaving the screen are bound again on
        // the way back.
        for (int i = 1; i <= 20; i++) {
            WifiDbController.getInstance().saveEventMsg(message("message " + i));
        }
        tab.tap(R.id.sv_message_record);
        MessageActivity messages = MyTab.opened(tab.home, MessageActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        messages.findViewById(R.id.text_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 0 is selected and deleted. The one-second idle lets the removal finish, leaving 19
        // rows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        messages.findViewById(R.id.btn_delete_item).performClick();
        answer(messages, "DuDuCommonDialog", R.id.tv_confirm);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(19, list.getAdapter().getItemCount());
        // Position 2 is marked after the delete. After scrolling to the end and back, row 0, a
        // different message from the deleted one, must be unmarked, and row 2 must still be
        // marked.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Scrolled to the end and back, the first rows are bound again.
        list.scrollToPosition(18);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(false, checkMark(list, 0));
        assertEquals(true, checkMark(list, 2));
    }

    @Test
    public void openingTheMessagesClearsTheNewMessageAlert() throws Exception {
        // The stored flag makes the tab show the new-message alert when it is built.
        SPController.getInstance().putValue("notification_new_message_key", true);
        MyTab tab = new MyTab();
        View alert = tab.home.findViewById(R.id.iv_message_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());
        tab.signIn("alert-user");
        tab.tap(R.id.sv_message_record);
        MyTab.opened(tab.home, MessageActivity.class);
        // Opening the messages hides the alert and writes the flag back as false.
        assertEquals(View.GONE, alert.getVisibility());
        assertFalse(SPController.getInstance().getValue("notification_new_message_key", false));

        // The next new message: the check area clears it the same way.
        SPController.getInstance().putValue("notification_new_message_key", true);
        MyTab again = new MyTab();
        // With the flag set again, the new-message badge in the tab's view is visible, and the
        // check area clears it and the home alert the same way.
        View badge = again.fragment().getView().findViewById(R.id.iv_new_message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        again.tap(R.id.rl_check);
        MyTab.opened(again.home, MessageActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, again.home.findViewById(R.id.iv_message_alert).getVisibility());
    }

    @Test
    public void inviteDialogButtons() throws Exception {
        MyTab tab = new MyTab();
        tab.tap(R.id.sv_invite_friend);
        Dialog invite = ShadowDialog.getLatestDialog();
        // Signed out, the invite dialog shows its unlogin_share section.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_unlogin_share).getVisibility());
        // share_goto opens HtmlActivity, titled share_award_rules, with the bundled share-rule
        // page loaded in its WebView.
        invite.findViewById(R.id.share_goto).performClick();
        HtmlActivity rules = MyTab.opened(tab.home, HtmlActivity.class);
        assertEquals(rules.getString(R.string.share_award_rules),
                ((TextView) rules.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertEquals("file:///android_asset/share-rule.html",
                shadowOf((WebView) rules.findViewById(R.id.html_web_view)).getLastLoadedUrl());
        // landing closes the dialog. The sign-in that follows changes what the dialog shows the
        // next time.
        invite.findViewById(R.id.landing).performClick();
        assertFalse(invite.isShowing());
        SignIn.withQq(tab.home, "invite-user");

        // The test keeps using the same Dialog object, so the tab shows that instance again, now
        // with the ll_login_share section visible.
        tab.tap(R.id.sv_invite_friend);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_login_share).getVisibility());
        // Before the package is registered, the share answers with please_insatll_wechat. After
        // installPackage registers it, the next share gives share_success.
        invite.findViewById(R.id.tv_wechat).performClick();
        assertEquals(tab.home.getString(R.string.please_insatll_wechat), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg("com.tencent.mm"));
        invite.findViewById(R.id.tv_pengyou).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(tab.home.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The first QQ share only explains how a QQ invitation works.
        ShadowToast.reset();
        invite.findViewById(R.id.tv_qq).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(tab.home.getSupportFragmentManager().findFragmentByTag("qq_share_tips"));
        assertEquals(0, ShadowToast.shownToastCount());
        invite.findViewById(R.id.tv_qq).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(tab.home.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.iv_close).performClick();
        assertFalse(invite.isShowing());
    }

    private static String next(MyTab tab) {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // screen opened.
        return shadowOf(tab.home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsLiveAndCoinsRowsOpenTheirScreens() throws Exception {
        MyTab tab = new MyTab();
        // Settings and live open their screens at once, whether signed in or not.
        tab.tap(R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), next(tab));
        tab.tap(R.id.sv_live);
        assertEquals(DuduHomeActivity.class.getName(), next(tab));
        // Coins need a signed-in user.
        tab.tap(R.id.sv_conis);
        SignIn.withQq(tab.home, "coins-user");
        tab.tap(R.id.sv_conis);
        assertEquals(DuduMoneyActivity.class.getName(), next(tab));
    }

    private static android.content.pm.PackageInfo pkg(String name) {
        // Only the package name is filled in, which is all installPackage needs here.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }
}
