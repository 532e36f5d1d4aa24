// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// a filter an EmoticonsEditText runs on every text change (to turn emoticon tokens into images).
package com.wifi.keyboard.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public abstract class TextFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /** The app's drawable of this name, or null when there is none. */
    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
