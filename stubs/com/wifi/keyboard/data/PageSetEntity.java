// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// a page set (one toolbar tab: its icon, name and pages). An emoticon page is a PageSetEntity
// too, as the callers' page instantiators take one: it holds its slice of the emoticons with the
// set's lines, columns ("row") and delete-button position.
package com.wifi.keyboard.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageSetEntity<T extends PageEntity> extends PageEntity<PageSetEntity> {
    protected final String iconUri;
    protected final String setName;
    protected final List<T> pageEntityList;

    protected final int line;
    protected final int row;
    protected final List<?> emoticonList;
    protected final PageSetPosition delBtnPosition;

    public PageSetEntity(PageSetBuilder builder) {
        this(builder, builder.emoticonList, builder.pageEntityList);
    }

    /** A page of the set the builder makes: its emoticons and no pages of its own. */
    PageSetEntity(PageSetBuilder builder, List<?> emoticons) {
        this(builder, emoticons, Collections.emptyList());
    }

    private PageSetEntity(PageSetBuilder builder, List<?> emoticons, List<T> pages) {
        pageEntityList = new ArrayList<>(pages);
        iconUri = builder.iconUri;
        setName = builder.setName;
        line = builder.line;
        row = builder.row;
        emoticonList = emoticons;
        delBtnPosition = builder.delBtnPosition;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getSetName() {
        return setName;
    }

    public List<T> getPageEntityList() {
        return pageEntityList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public List<?> getEmoticonList() {
        return emoticonList;
    }

    public PageSetPosition getDelBtnPosition() {
        return delBtnPosition;
    }
}
