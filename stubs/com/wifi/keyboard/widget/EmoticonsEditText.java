// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// an EditText that runs its emoticon filters on every change of its text.
package com.wifi.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.wifi.keyboard.filter.TextFilter;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsEditText extends EditText {
    private List<TextFilter> mFilterList;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoticonFilter(TextFilter filter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(filter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by the EditText constructor already, before any filter is added.
        if (mFilterList != null) {
            for (TextFilter filter : mFilterList) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }
}
