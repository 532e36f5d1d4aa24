// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the pager adapter over the pages of all its page sets, one after another in the order added.
package com.wifi.keyboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.wifi.keyboard.data.PageEntity;
import com.wifi.keyboard.data.PageSetEntity;

import java.util.ArrayList;

public class PageSetAdapter extends PagerAdapter {
    private final ArrayList<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            mPageSetEntityList.add(pageSetEntity);
        }
    }

    public void addPageSetEntity(PageSetEntity pageSetEntity) {
        add(pageSetEntity);
    }

    /** The pager position of the set's first page. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            if (set == pageSetEntity) {
                return start;
            }
            start += set.getPageEntityList().size();
        }
        return 0;
    }

    /** The set the page at this pager position belongs to, or null past the last page. */
    public PageSetEntity getPageSetEntity(int position) {
        for (PageSetEntity set : mPageSetEntityList) {
            if (position < set.getPageEntityList().size()) {
                return set;
            }
            position -= set.getPageEntityList().size();
        }
        return null;
    }

    public PageEntity getPageEntity(int position) {
        PageSetEntity set = getPageSetEntity(position);
        return set == null ? null : (PageEntity) set.getPageEntityList().get(position - getPageSetStartPosition(set));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            count += set.getPageEntityList().size();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity page = getPageEntity(position);
        View view = page.instantiateItem(container, position, page);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
