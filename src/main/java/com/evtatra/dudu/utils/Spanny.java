package com.evtatra.dudu.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each piece is appended with the span that covers it.
 * An empty piece gets a one-character placeholder so that an image span has text to draw over.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text, Object span) {
        append(text, span);
    }

    public Spanny append(CharSequence text, Object span) {
        CharSequence piece = text == null || text.length() == 0 ? " " : text;
        int start = length();
        super.append(piece);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
