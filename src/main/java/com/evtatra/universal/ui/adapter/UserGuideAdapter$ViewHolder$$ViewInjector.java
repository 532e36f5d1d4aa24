/*
 * Binds tvGuideName and ivGuideIcon of a UserGuideAdapter.ViewHolder for ButterKnife.inject. A
 * missing view, or one of the wrong type, fails with the quoted field name. reset clears both
 * fields so the holder drops its views.
 */
package com.evtatra.universal.ui.adapter;

import com.evtatra.universalb.R;

public class UserGuideAdapter$ViewHolder$$ViewInjector<T extends UserGuideAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {


    @Override
    public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
        target.tvGuideName = finder.castView(
                finder.findRequiredView(source, R.id.tv_guide_name, "field 'tvGuideName'"),
                R.id.tv_guide_name, "field 'tvGuideName'");
        target.ivGuideIcon = finder.castView(
                finder.findRequiredView(source, R.id.iv_guide_icon, "field 'ivGuideIcon'"),
                R.id.iv_guide_icon, "field 'ivGuideIcon'");
    }

    @Override
    public void reset(T target) {
        target.tvGuideName = null;
        target.ivGuideIcon = null;
    }
}
