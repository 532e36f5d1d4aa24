package com.evtatra.dudu.gift;

import com.wifi.keyboard.data.PageSetEntity;

import java.util.List;

/**
 * 此类继承自PageSetEntity<GiftPageEntity>，新增属性{line,row}。
 * {@link GiftPageSetEntity#mLine}表示gridView的行数
 * {@link GiftPageSetEntity#mRow}表示gridView的列数
 */
public class GiftPageSetEntity<T> extends PageSetEntity<GiftPageEntity> {
    /**
     * mLine is the grid's row count and mRow its column count per page; both come from the
     * builder.
     */
    final int mLine;
    final int mRow;
    final List<T> mGiftList;

    /**
     * Keeps the builder's gift list reference as is, without copying it.
     */
    public GiftPageSetEntity(GiftPageSetEntity$Builder builder) {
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

}
