/*
 * Copies view references from an inflated layout into MyFragment's package-visible fields, and
 * later clears them. MyFragment.onCreateView passes its root view through ButterKnife.inject,
 * which reaches inject here. ButterKnife.reset in MyFragment.onDestroyView reaches reset. Both
 * methods touch the same twenty-one fields. A field added to one method must therefore be added to
 * the other and declared in MyFragment with a matching type.
 */
package com.evtatra.universal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.universal.widget.UserComponentView;
import com.evtatra.universal.widget.UserSelectorView;
import com.evtatra.universalb.R;

/**
 * T is bounded by MyFragment so the assignments compile against its members. Those fields must
 * stay non-private so this class, in the same package, can write them.
 */
public class MyFragment$$ViewInjector<T extends MyFragment> implements Injector<T> {
    /**
     * Every statement takes the same two steps. findRequiredView searches source for the id and
     * fails with an error naming the field if it is absent. castView then casts the result to the
     * field's declared type, again naming the field on a mismatch. No binding here is optional, so
     * removing any of these ids from the layout makes injection of the whole screen fail.
     */
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.svInviteFriend = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_invite_friend, "field 'svInviteFriend'"), R.id.sv_invite_friend, "field 'svInviteFriend'");
        target.svObtainIntegral = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_obtain_integral, "field 'svObtainIntegral'"), R.id.sv_obtain_integral, "field 'svObtainIntegral'");
        target.svLuckyDraw = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_lucky_draw, "field 'svLuckyDraw'"), R.id.sv_lucky_draw, "field 'svLuckyDraw'");
        target.svFreetime = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_freetime, "field 'svFreetime'"), R.id.sv_freetime, "field 'svFreetime'");
        target.svIntegralExchange = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_integral_exchange, "field 'svIntegralExchange'"), R.id.sv_integral_exchange, "field 'svIntegralExchange'");
        target.svMessageRecord = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_message_record, "field 'svMessageRecord'"), R.id.sv_message_record, "field 'svMessageRecord'");
        target.svMytrack = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_mytrack, "field 'svMytrack'"), R.id.sv_mytrack, "field 'svMytrack'");
        target.cvMyIntegral = (UserComponentView) finder.castView((View) finder.findRequiredView(source, R.id.cv_my_integral, "field 'cvMyIntegral'"), R.id.cv_my_integral, "field 'cvMyIntegral'");
        target.cvMyTime = (UserComponentView) finder.castView((View) finder.findRequiredView(source, R.id.cv_my_time, "field 'cvMyTime'"), R.id.cv_my_time, "field 'cvMyTime'");
        target.cvMyTrack = (UserComponentView) finder.castView((View) finder.findRequiredView(source, R.id.cv_my_track, "field 'cvMyTrack'"), R.id.cv_my_track, "field 'cvMyTrack'");
        target.ivUserIcon = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'"), R.id.iv_user_icon, "field 'ivUserIcon'");
        target.ivSetting = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'"), R.id.iv_setting, "field 'ivSetting'");
        target.tvCheck = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'"), R.id.tv_check, "field 'tvCheck'");
        // The tvUserName field is bound to the et_user_name id. Renaming either side means editing
        // this line and the @InjectView annotation in MyFragment together.
        target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'tvUserName'"), R.id.et_user_name, "field 'tvUserName'");
        target.tvIntegralIncrease = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_increase, "field 'tvIntegralIncrease'"), R.id.tv_integral_increase, "field 'tvIntegralIncrease'");
        target.tvSignObtainIntegral = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_obtain_integral, "field 'tvSignObtainIntegral'"), R.id.tv_sign_obtain_integral, "field 'tvSignObtainIntegral'");
        target.tvSign = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'"), R.id.tv_sign, "field 'tvSign'");
        target.ivNewMessage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_new_message, "field 'ivNewMessage'"), R.id.iv_new_message, "field 'ivNewMessage'");
        target.rlCheck = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_check, "field 'rlCheck'"), R.id.rl_check, "field 'rlCheck'");
        target.svConis = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_conis, "field 'svConis'"), R.id.sv_conis, "field 'svConis'");
        target.svLive = (UserSelectorView) finder.castView((View) finder.findRequiredView(source, R.id.sv_live, "field 'svLive'"), R.id.sv_live, "field 'svLive'");
    }

    /**
     * Nulls every field that inject set, so the fragment keeps no references to the discarded view
     * hierarchy. Between this call and the next inject, any code touching these fields
     * dereferences null.
     */
    @Override
    public void reset(T target) {
        target.svInviteFriend = null;
        target.svObtainIntegral = null;
        target.svLuckyDraw = null;
        target.svFreetime = null;
        target.svIntegralExchange = null;
        target.svMessageRecord = null;
        target.svMytrack = null;
        target.cvMyIntegral = null;
        target.cvMyTime = null;
        target.cvMyTrack = null;
        target.ivUserIcon = null;
        target.ivSetting = null;
        target.tvCheck = null;
        target.tvUserName = null;
        target.tvIntegralIncrease = null;
        target.tvSignObtainIntegral = null;
        target.tvSign = null;
        target.ivNewMessage = null;
        target.rlCheck = null;
        target.svConis = null;
        target.svLive = null;
    }
}
