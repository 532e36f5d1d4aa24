// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// builds a page set, splitting its emoticons into pages of line x row cells (one cell fewer
// where the delete button takes the last one).
package com.wifi.keyboard.data;

import com.wifi.keyboard.interfaces.ViewInstantiator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageSetBuilder<T> {
    protected int pageCount;
    protected boolean isShowIndicator = true;
    protected String iconUri;
    protected String setName;
    protected List pageEntityList = new ArrayList();

    protected int line;
    protected int row;
    protected List<? extends T> emoticonList = Collections.emptyList();
    protected ViewInstantiator viewInstantiator;
    protected PageSetPosition delBtnPosition;

    public PageSetBuilder<T> setLine(int line) {
        this.line = line;
        return this;
    }

    public PageSetBuilder<T> setRow(int row) {
        this.row = row;
        return this;
    }

    public PageSetBuilder<T> setEmoticonList(List<? extends T> emoticonList) {
        this.emoticonList = emoticonList;
        return this;
    }

    public PageSetBuilder<T> setViewInstantiator(ViewInstantiator<PageSetEntity> viewInstantiator) {
        this.viewInstantiator = viewInstantiator;
        return this;
    }

    public PageSetBuilder<T> setDelBtnPosition(PageSetPosition delBtnPosition) {
        this.delBtnPosition = delBtnPosition;
        return this;
    }

    public PageSetBuilder<T> setShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        return this;
    }

    public PageSetBuilder<T> setIconUri(String iconUri) {
        this.iconUri = iconUri;
        return this;
    }

    public PageSetBuilder<T> setSetName(String setName) {
        this.setName = setName;
        return this;
    }

    public PageSetEntity build() {
        int perPage = line * row - (delBtnPosition == PageSetPosition.LAST ? 1 : 0);
        int size = emoticonList.size();
        pageCount = perPage > 0 ? (size + perPage - 1) / perPage : 0;
        pageEntityList.clear();
        for (int i = 0; i < pageCount; i++) {
            PageSetEntity page = new PageSetEntity(this, emoticonList.subList(i * perPage, Math.min(size, (i + 1) * perPage)));
            page.setIPageViewInstantiateItem(viewInstantiator);
            pageEntityList.add(page);
        }
        return new PageSetEntity(this);
    }
}
