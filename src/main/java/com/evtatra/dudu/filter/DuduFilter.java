/*
 * Turns tokens such as [dudu_emoji_3] in an EditText into inline emoticon images. filter removes
 * the EmoticonSpans from the edit position to the end of the text, scans that tail with
 * DUDU_RANCE, looks up each token in DuduEmoticons.sDuduEmoticonHashMap, and calls
 * emoticonDisplayApkRes to attach a square drawable span over the token. The other static helpers
 * attach the same span type from a file path or through getDrawable. The emoji size is read from
 * the EditText once and then cached in emojiSize.
 */
package com.evtatra.dudu.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.wifi.keyboard.filter.TextFilter;
import com.wifi.keyboard.utils.KeyboardUtils;
import com.wifi.keyboard.widget.EmoticonSpan;
import com.evtatra.dudu.common.DuduEmoticons;
import com.evtatra.dudu.utils.DuduImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DuduFilter extends TextFilter {

    /**
     * 使用图片自身的尺寸
     */
    public static final int WRAP_DRAWABLE = -1;

    /**
     * Matches a literal "[", then "dudu_emoji_", then one or more digits, then "]":
     * "[dudu_emoji_12]" matches, but "[dudu_emoji_]" and "[dudu_emoji_a]" do not.
     */
    public static final Pattern DUDU_RANCE = Pattern.compile("\\[dudu_emoji_[0-9]+\\]");
    public static Matcher getMatcher(CharSequence text) {
        return DUDU_RANCE.matcher(text);
    }

    private int emojiSize = -1;

    @Override
    public void filter(EditText editText, CharSequence text, int startPosition, int lengthBefore, int lengthAfter) {
        // The value -1 means not yet measured, so the text size is read on the first call only and
        // reused on later calls.
        emojiSize = emojiSize == -1 ? KeyboardUtils.getTextSize(editText) : emojiSize;
        // Old spans from the edit point onward are dropped first, so tokens that were edited away
        // lose their image before the tail is rescanned.
        clearSpan(editText.getText(), startPosition, text.toString().length());
        // Match offsets are relative to the substring, so startPosition is added back below: with
        // startPosition 5, a token at 0..15 in the tail gets a span over 5..20.
        Matcher matcher = getMatcher(text.toString().substring(startPosition, text.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String faceRance = matcher.group();
                String faceImg = DuduEmoticons.sDuduEmoticonHashMap.get(faceRance);
                // Tokens with no entry in the map stay as plain text.
                if (!TextUtils.isEmpty(faceImg)) {
                    emoticonDisplayApkRes(editText.getContext(), editText.getText(), faceImg, emojiSize, matcher.start() + startPosition, matcher.end() + startPosition);
                }
            }
        }
    }


    public static void emoticonDisplayApkRes(final Context context, final Spannable text, final String faceImgPath, final int size, int start, int end) {
        Drawable drawable = DuduImageLoader.getInstance(context).getDrawable(faceImgPath);
        if (drawable != null) {
            // Bounds are square, size by size, whatever the image's own proportions.
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new EmoticonSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void emoticonDisplayFile(final Context context, final Spannable text, final String facePath, final int size, int start, int end) {
        Drawable drawable = Drawable.createFromPath(facePath);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new EmoticonSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void emoticonDisplay(final Context context, final Spannable text, final String faceName, final int size, int start, int end) {
        Drawable drawable = getDrawable(context, faceName);
        if (drawable != null) {
            int width = 0;
            int height = 0;
            // WRAP_DRAWABLE keeps the image's intrinsic width and height; any other value gives a
            // square of that side.
            if(size == WRAP_DRAWABLE){
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
            else{
                width = height = size;
            }
            drawable.setBounds(0, 0, width, height);
            text.setSpan(new EmoticonSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void clearSpan(Spannable text, int start, int end) {
        // An empty range has nothing to clear, so getSpans is skipped.
        if (start == end) {
            return;
        }
        EmoticonSpan[] spans = text.getSpans(start, end, EmoticonSpan.class);
        for (int i = 0; i < spans.length; i++) {
            text.removeSpan(spans[i]);
        }
    }
}
