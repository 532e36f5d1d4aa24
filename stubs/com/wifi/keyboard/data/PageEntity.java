// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// one page of a pager; its view is made by the instantiator it was given, or is the view it keeps.
package com.wifi.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import com.wifi.keyboard.interfaces.ViewInstantiator;

public class PageEntity<T> {
    protected View mRootView;
    protected ViewInstantiator<T> mPageViewInstantiateListener;

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setIPageViewInstantiateItem(ViewInstantiator<T> listener) {
        mPageViewInstantiateListener = listener;
    }

    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, pageEntity);
        }
        return getRootView();
    }
}
