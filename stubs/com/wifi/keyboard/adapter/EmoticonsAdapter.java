// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// the cells of one emoticon page: line x row cells, the page's emoticons first, empty cells
// after them and the delete button in the last cell when the page puts it there.
package com.wifi.keyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wifi.keyboard.data.PageSetEntity;
import com.wifi.keyboard.data.PageSetPosition;
import com.wifi.keyboard.interfaces.EmoticonClickListener;
import com.wifi.keyboard.interfaces.EmoticonDisplayListener;

import java.util.List;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final PageSetEntity mPageEntity;
    protected final List<?> mData;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected double mItemHeightRatio;

    public EmoticonsAdapter(Context context, PageSetEntity pageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mPageEntity = pageEntity;
        mData = pageEntity.getEmoticonList();
        mOnEmoticonClickListener = onEmoticonClickListener;
    }

    /** A cell is never taller than this many times its width. */
    public void setItemHeightRatio(double ratio) {
        mItemHeightRatio = ratio;
    }

    public void setDisplayListener(EmoticonDisplayListener<? super T> listener) {
        mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        return mPageEntity.getDelBtnPosition() == PageSetPosition.LAST
                ? mPageEntity.getLine() * mPageEntity.getRow() : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return mPageEntity.getDelBtnPosition() == PageSetPosition.LAST && position == getCount() - 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder holder;
        if (convertView == null) {
            holder = new EmoticonViewHolder();
            FrameLayout root = new FrameLayout(mContext);
            FrameLayout background = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            background.setPadding(pad, pad, pad, pad);
            background.addView(image, new FrameLayout.LayoutParams(-1, -1));
            root.addView(background, new FrameLayout.LayoutParams(-1, -1));
            holder.rootView = root;
            holder.backgroundView = background;
            holder.emoticonView = image;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (EmoticonViewHolder) convertView.getTag();
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight(parent)));
        final boolean isDelBtn = isDelBtn(position);
        final Object item = getItem(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, holder, item, isDelBtn);
        } else {
            holder.rootView.setOnClickListener(item == null && !isDelBtn ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, 1, isDelBtn);
                    }
                }
            });
        }
        return convertView;
    }

    /** The page's height shared by its lines, capped by the ratio to the cell width. */
    private int itemHeight(ViewGroup parent) {
        int height = parent.getHeight() / Math.max(1, mPageEntity.getLine());
        int width = parent.getWidth() / Math.max(1, mPageEntity.getRow());
        if (mItemHeightRatio > 0 && width > 0) {
            height = Math.min(height, (int) (width * mItemHeightRatio));
        }
        return height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
