/*
 * Holds one page of gifts, its gift list with line and row counts, and builds that page's view on
 * demand.
 */
package com.evtatra.dudu.gift;

import android.view.View;
import android.view.ViewGroup;

import com.wifi.keyboard.data.PageEntity;

import java.util.List;

public class GiftPageEntity<T> extends PageEntity<GiftPageEntity> {

    private int mLine;
    private int mRow;
    private List<T> mGiftList;

    public List<T> getGiftList() {
        return mGiftList;
    }

    public void setGiftList(List<T> giftList) {
        mGiftList = giftList;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        mLine = line;
    }

    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        mRow = row;
    }

    /**
     * A registered mPageViewInstantiateListener from PageEntity supplies the view instead;
     * otherwise one GiftPageView is created, stored as the root view and returned on every later
     * call.
     */
    @Override public View instantiateItem(ViewGroup container, int position, GiftPageEntity object) {
        View rootView = null;

        if (mPageViewInstantiateListener != null){
            rootView = mPageViewInstantiateListener.instantiateItem(container, position, this);
        }else {
            if (getRootView() == null){
                GiftPageView giftPageView = new GiftPageView(container.getContext());
                // mRow is used as the grid's column count, so a value of 4 places four gifts side
                // by side.
                giftPageView.setNumColumns(mRow);
                setRootView(giftPageView);
            }
            rootView = getRootView();
        }

        return rootView;
    }

}
