/*
 * Splits a list of gifts into pages of line × row items for a paged gift panel. The builder
 * collects the grid size, the gift list, the page view factory and the inherited set name, icon
 * and indicator flag. build() cuts the list into GiftPageEntity pages and then passes itself to
 * the constructor, which copies the grid size and the full list.
 */
package com.evtatra.dudu.gift;

import com.wifi.keyboard.data.PageSetBuilder;
import com.wifi.keyboard.data.PageSetEntity;
import com.wifi.keyboard.listener.PageViewInstantiateListener;

import java.util.List;

/**
 * 此类继承自PageSetEntity<GiftPageEntity>，新增属性{line,row}。
 * {@link GiftPageSetEntity#mLine}表示gridView的行数
 * {@link GiftPageSetEntity#mRow}表示gridView的列数
 */
public class GiftPageSetEntity<T> extends PageSetEntity<GiftPageEntity> {
    final int mLine;
    final int mRow;
    final List<T> mGiftList;

    public GiftPageSetEntity(Builder builder) {
        super(builder);
        mLine = builder.line;
        mRow = builder.row;
        mGiftList = builder.giftList;
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public List<T> getGiftList() {
        return mGiftList;
    }

    public static class Builder<T> extends PageSetBuilder {
        protected int line;
        protected int row;
        protected List<T> giftList;
        protected PageViewInstantiateListener pageViewInstantiateListener;

        /*
         * 行数
         */
        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        /*
         * 列数
         */
        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        /*
         * 传递数据结果集
         */
        public Builder setGiftList(List<T> giftList) {
            this.giftList = giftList;
            return this;
        }

        /*
         * 实例化GiftPageSetEntity的itemView(GiftPageView)的接口
         */
        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
            this.pageViewInstantiateListener = pageViewInstantiateListener;
            return this;
        }

        /**
         * These overrides return this Builder, so a chain such as setSetName(...).setGiftList(...)
         * keeps access to the gift-specific setters.
         */
        @Override
        public Builder setShowIndicator(boolean isShowIndicator) {
            this.isShowIndicator = isShowIndicator;
            return this;
        }

        @Override
        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        @Override
        public Builder setSetName(String setName) {
            this.setName = setName;
            return this;
        }

        /*
         * 按每页 line * row 个礼物把结果集拆分成多页
         */
        @Override
        public GiftPageSetEntity<T> build() {
            // setGiftList must be called before build, because the list's size drives the paging.
            final int allSize = giftList.size();    //测量结果集总数
            final int eachPageSize = line * row;
            pageCount = (int) Math.ceil(giftList.size() / (eachPageSize * 1.0));    //通过结果集的总数，算出分页数

            int start = 0;
            int end = eachPageSize > allSize ? allSize : eachPageSize;

            // Clearing the inherited page list lets the same builder be built again without
            // duplicating pages.
            if (!pageEntityList.isEmpty()) {
                pageEntityList.clear();
            }

            for (int i = 0; i < pageCount; i++) {
                GiftPageEntity item = new GiftPageEntity();
                item.setLine(line);
                item.setRow(row);
                // subList gives views backed by giftList, so that list must not be structurally
                // changed after build.
                item.setGiftList(giftList.subList(start, end));
                item.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pageEntityList.add(item);
                // After page i the window moves to [(i+1)·size, (i+2)·size) and is clipped at the
                // list end; with 19 gifts the pages are [0,8), [8,16) and [16,19).
                start = eachPageSize + i * eachPageSize;
                end = eachPageSize + (i + 1) * eachPageSize;
                if (end >= allSize) end = allSize;
            }
            return new GiftPageSetEntity<>(this);
        }

    }
}
