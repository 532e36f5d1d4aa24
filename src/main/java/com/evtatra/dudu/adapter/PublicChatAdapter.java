/*
 * Feeds a ListView with a live chat feed of PublicChatItem entries, each carrying a type and a
 * payload object. The type picks both the layout and the cast of the payload. Types 4 and 5
 * (received and free gifts) use the gift layout, and types 0, 2 and 6 (chat line, entry notice,
 * wealth upgrade) use the single-text layout. Text is built as spans. A six-character "wealth"
 * placeholder is covered by a badge image, the nick is tinted by wealth level, and
 * "[dudu_emoji_N]" tokens are covered by emoticon images from DuduImageLoader. Rows are recycled
 * through holders stored as view tags, and ButterKnife fills in the holders' fields.
 */
package com.evtatra.dudu.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wifi.keyboard.utils.FontUtils;
import com.wifi.keyboard.widget.EmoticonSpan;
import com.evtatra.dudu.bean.FreeGiftBean;
import com.evtatra.dudu.bean.NotifySelfUserInfoBean;
import com.evtatra.dudu.bean.NotifyUpdateWealthStar;
import com.evtatra.dudu.bean.PublicChatBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.common.DuduEmoticons;
import com.evtatra.dudu.utils.DuduImageLoader;
import com.evtatra.dudu.utils.DuduUtils;
import com.evtatra.dudu.utils.HtmlTextUtils;
import com.evtatra.dudu.utils.Spanny;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.ResUtil;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PublicChatAdapter extends BaseAdapter {
    /**
     * Trimming starts only once the size already exceeds this value. At 200 an add makes 201, and
     * from then on each add removes the oldest entry first, so the list holds at most 201 items.
     */
    public static final int MAX_ITEM_NUMBER = 200;
    /**
     * Matches emoji tokens such as "[dudu_emoji_12]". The whole match is the key into
     * DuduEmoticons.sDuduEmoticonHashMap.
     */
    private static final Pattern DUDU_PATTERN = Pattern.compile("\\[dudu_emoji_[0-9]+\\]");
    Activity activity;
    /**
     * getView casts each item's object according to its type, so an item's type and payload class
     * must match or the cast fails.
     */
    ArrayList<PublicChatItem> listItems;
    private OnClickListener listener;

    public PublicChatAdapter(Activity activity) {
        this.activity = activity;
        this.listItems = new ArrayList<>();
    }

    /**
     * Null data is ignored. Callers adding several items can pass false and notify once at the
     * end.
     */
    public void addData(PublicChatItem data, boolean isnotifyDataSetChanged) {
        if (data != null) {
            if (this.listItems == null) {
                this.listItems = new ArrayList<>();
            }
            if (this.listItems.size() > MAX_ITEM_NUMBER) {
                this.listItems.remove(0);
                this.listItems.add(data);
            } else {
                this.listItems.add(data);
            }
            if (isnotifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the list in place, so the list handed out by getListItems is emptied too.
     */
    public void clearData() {
        this.listItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter requires this value to lie in 0..getViewTypeCount()-1, which here means 0 to
        // 6.
        return this.listItems.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles views per type, so a convertView always comes from a row of the same
        // type. This keeps the holder casts valid, and it stops the centred gravity of type 2 from
        // reaching type 0 or 6 rows.
        return 7;
    }

    @Override
    public int getCount() {
        return this.listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position. When the cap drops the oldest item, every remaining row's
        // id shifts down by one.
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Object object = this.listItems.get(position).getObject();
        if (getItemViewType(position) == 4) {
            ViewHolderGiftItem vholderGiftItem;
            SingerReceiveGiftBean bean = (SingerReceiveGiftBean) object;
            if (convertView == null) {
                // Inflating with a null parent drops the root's layout params, so the ListView
                // applies its defaults.
                convertView = layoutInflater.inflate(R.layout.public_chat_gift_item, null);
                vholderGiftItem = new ViewHolderGiftItem(this, convertView);
                convertView.setTag(vholderGiftItem);
            } else {
                vholderGiftItem = (ViewHolderGiftItem) convertView.getTag();
            }
            setReceiveGiftText(bean, vholderGiftItem);
        } else if (getItemViewType(position) == 5) {
            ViewHolderGiftItem freeGiftItem;
            FreeGiftBean freeGiftBean = (FreeGiftBean) object;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.public_chat_gift_item, null);
                freeGiftItem = new ViewHolderGiftItem(this, convertView);
                convertView.setTag(freeGiftItem);
            } else {
                freeGiftItem = (ViewHolderGiftItem) convertView.getTag();
            }
            // The nick is followed by a full-width colon, the same as in setReceiveGiftText.
            freeGiftItem.tvGiftNick.setText(freeGiftBean.getUserNick() + "：");
            freeGiftItem.tvGiftMsg.setText(Html.fromHtml(HtmlTextUtils.getFreeGiftText(freeGiftBean)));
            // A reused gift row may have had its icon hidden by
            // setReceiveGiftText.
            freeGiftItem.ivGift.setVisibility(View.VISIBLE);
            freeGiftItem.ivGift.setImageResource(R.drawable.dudu_flower_icon);
        } else {
            ViewHolderUserChatItem vholderUserChatItem;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.public_user_chat_item, null);
                vholderUserChatItem = new ViewHolderUserChatItem(this, convertView);
                convertView.setTag(vholderUserChatItem);
            } else {
                vholderUserChatItem = (ViewHolderUserChatItem) convertView.getTag();
            }
            switch (getItemViewType(position)) {
                case 0:
                    setChatMsg(vholderUserChatItem.tvMsg, (PublicChatBean) object);
                    break;
                case 2:
                    setSelfEnterText((NotifySelfUserInfoBean) object, vholderUserChatItem.tvMsg);
                    // Entry notices are centred.
                    vholderUserChatItem.tvMsg.setGravity(Gravity.CENTER);
                    break;
                case 6:
                    setWealthUpgrade((NotifyUpdateWealthStar) object, vholderUserChatItem.tvMsg);
                    break;
                default:
                    // In this branch, any type other than 0, 2 or 6 (such as 1 or 3) returns null
                    // as the row view.
                    convertView = null;
                    break;
            }
        }
        return convertView;
    }

    private Matcher getMatcher(CharSequence input) {
        return DUDU_PATTERN.matcher(input);
    }

    /**
     * Builds "nick: message" after removing all whitespace from the message. With wealthStar > 0,
     * the text is prefixed with "wealth", which the badge covers (indices 0–6), and the nick
     * colour runs from 6 to nick.length()+7. For nick "Ann", the text "wealthAnn: hi" gets the
     * colour on indices 6–10, which is "Ann:". Without wealth, only 0..nick.length() is coloured,
     * which is "Ann".
     */
    private void setChatMsg(TextView textView, PublicChatBean publicChatInfo) {
        if (textView != null && publicChatInfo != null) {
            String msg = formatMessage(publicChatInfo.getMsg());
            String yyText = publicChatInfo.getUserNick() + ": " + DuduUtils.emoticonChangeTo(msg);
            Spannable ssb;
            if (publicChatInfo.getWealthStar() > 0) {
                // the 6-char "wealth" prefix is replaced by the wealth badge image
                yyText = "wealth" + yyText;
                ssb = new SpannableString(yyText);
                // The badge is 2.5 font heights wide and one high, so a 40 px font gives a 100×40
                // badge.
                int tvHeight = FontUtils.getFontHeight(textView);
                Drawable drawable = ResUtil.getDrawableIdByName(DuduUtils.getWealthSource(publicChatInfo.getWealthStar(), publicChatInfo.getWeekStar()));
                // If no badge drawable is found, the literal word "wealth" stays visible before
                // the nick and the nick is not coloured.
                if (drawable != null) {

                    drawable.setBounds(0, 0, (int) (tvHeight * 2.5), tvHeight);
                    ImageSpan vipSpan = new ImageSpan(drawable);
                    ssb.setSpan(vipSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(DuduUtils.getWealthColor(publicChatInfo.getWealthStar(), publicChatInfo.getWeekStar())), 6, publicChatInfo.getUserNick().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ssb = new SpannableString(yyText);
                ssb.setSpan(new ForegroundColorSpan(DuduUtils.getWealthColor(publicChatInfo.getWealthStar(), publicChatInfo.getWeekStar())), 0, publicChatInfo.getUserNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Matching runs on yyText, the same string the spannable was built from, so match
            // offsets line up with ssb. Tokens with no path in the map remain as plain text.
            Matcher matcher = getMatcher(yyText);
            if (matcher != null) {
                while (matcher.find()) {
                    String path = DuduEmoticons.sDuduEmoticonHashMap.get(matcher.group());
                    if (!TextUtils.isEmpty(path)) {
                        displayEmoticon(textView, ssb, path, matcher.start(), matcher.end());
                    }
                }
            }
            textView.setText(ssb);
        }
    }

    /**
     * Covers the token range with a square image one font height on a side. If the loader returns
     * no drawable, the token text is left as is.
     */
    private void displayEmoticon(TextView textView, Spannable msgStr, String path, int startIndex, int endIndex) {
        int size = FontUtils.getFontHeight(textView);
        DuduImageLoader imageLoader = DuduImageLoader.getInstance(this.activity);
        String key = path;
        Drawable drawable = imageLoader.getDrawable(key);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            msgStr.setSpan(new EmoticonSpan(drawable), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private String formatMessage(String msg) {
        if (msg != null) {
            // Because \s* matches any whitespace run, every space, tab and newline is removed,
            // including spaces between words: "hi there" becomes "hithere".
            return Pattern.compile("\\s*|\t|\r|\n").matcher(msg).replaceAll("");
        }
        return "";
    }

    /**
     * Builds "welcome + nick + entered" with four variants. Wealth > 0 with both images adds the
     * entry icon, the badge and the wealth colour on the nick. Wealth > 0 with either image
     * missing gives plain coloured text without icons. Wealth 0 adds the entry icon only when it
     * loaded. Otherwise plain text is used.
     */
    private void setSelfEnterText(NotifySelfUserInfoBean data, TextView textView) {
        Spanny spanny;
        Drawable enterDrawable = WiFiApp.getAppContext().getResources().getDrawable(R.drawable.dudu_enter_icon);
        int tvHeight = FontUtils.getFontHeight(textView);
        if (data.getWealthLevel() > 0) {
            Drawable drawable = ResUtil.getDrawableIdByName(DuduUtils.getWealthSource(data.getWealthLevel(), data.getWealthStar()));
            if (drawable != null && enterDrawable != null) {
                drawable.setBounds(0, 0, (int) (tvHeight * 2.5), tvHeight);
                enterDrawable.setBounds(0, 0, tvHeight, tvHeight);
                spanny = new Spanny(ResUtil.getString(R.string.dudu_welcome), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick))).append("", new ImageSpan(enterDrawable)).append("", new ImageSpan(drawable)).append(data.getNick(), new ForegroundColorSpan(DuduUtils.getWealthColor(data.getWealthLevel(), data.getWealthStar()))).append(ResUtil.getString(R.string.enter_channel), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick)));
            } else {
                spanny = new Spanny(ResUtil.getString(R.string.dudu_welcome), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick))).append(data.getNick(), new ForegroundColorSpan(ResUtil.getColor(R.color.dudu_self_text))).append(ResUtil.getString(R.string.enter_channel), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick)));
            }
        } else if (enterDrawable != null) {
            enterDrawable.setBounds(0, 0, tvHeight, tvHeight);
            spanny = new Spanny(ResUtil.getString(R.string.dudu_welcome), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick))).append("", new ImageSpan(enterDrawable)).append(data.getNick(), new ForegroundColorSpan(ResUtil.getColor(R.color.dudu_self_text))).append(ResUtil.getString(R.string.enter_channel), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick)));
        } else {
            spanny = new Spanny(ResUtil.getString(R.string.dudu_welcome), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick))).append(data.getNick(), new ForegroundColorSpan(ResUtil.getColor(R.color.dudu_self_text))).append(ResUtil.getString(R.string.enter_channel), new ForegroundColorSpan(ResUtil.getColor(R.color.public_chat_nick)));
        }
        textView.setText(spanny);
    }

    private void setWealthUpgrade(NotifyUpdateWealthStar data, TextView textView) {
        // The message is upgrade text, a space, the six-character "wealth" placeholder and then
        // the second text. The badge covers welcome_str.length() to +6, so a five-character
        // welcome_str including the space puts the badge on indices 5–11.
        String welcome_str = WiFiApp.getAppContext().getString(R.string.wealth_upgrade_100) + " ";
        String tempText = welcome_str + "wealth" + WiFiApp.getAppContext().getString(R.string.wealth_upgrade_200);
        Spannable ssb = new SpannableString(tempText);
        int tvHeight = FontUtils.getFontHeight(textView);
        Drawable drawable = ResUtil.getDrawableIdByName(DuduUtils.getWealthSource(data.getWealthLevel(), data.getWealthStar()));
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (tvHeight * 2.5), tvHeight);
            ssb.setSpan(new ImageSpan(drawable), welcome_str.length(), welcome_str.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
        // The whole text is tinted with one colour. Recycling by type means only other type 6 rows
        // reuse this view.
        textView.setTextColor(WiFiApp.getAppContext().getResources().getColor(R.color.public_chat_nick));
    }

    /**
     * Same badge scheme as setChatMsg, but it uses the gift sender's level and appends a
     * full-width colon. For nick "Bo", the text "wealthBo：" has nine characters and the colour
     * covers 6–9, which is "Bo：".
     */
    private void setReceiveGiftText(SingerReceiveGiftBean data, ViewHolderGiftItem vholderGiftItem) {
        Spannable ssb;
        if (data.getUserInfo().getByWealthLevel() > 0) {
            String yyText = "wealth" + data.getUserInfo().getNickName() + "：";
            ssb = new SpannableString(yyText);
            int tvHeight = FontUtils.getFontHeight(vholderGiftItem.tvGiftNick);
            Drawable drawable = ResUtil.getDrawableIdByName(DuduUtils.getWealthSource(data.getUserInfo().getByWealthLevel(), data.getUserInfo().getByWealthStar()));
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) (tvHeight * 2.5), tvHeight);
                ImageSpan vipSpan = new ImageSpan(drawable);
                ssb.setSpan(vipSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(DuduUtils.getWealthColor(data.getUserInfo().getByWealthLevel(), data.getUserInfo().getByWealthStar())), 6, data.getUserInfo().getNickName().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vholderGiftItem.tvGiftNick.setText(ssb);
        } else {
            vholderGiftItem.tvGiftNick.setText(data.getUserInfo().getNickName() + "：");
        }
        vholderGiftItem.tvGiftMsg.setText(Html.fromHtml(HtmlTextUtils.getSingerReceiveGiftText(data)));
        try {
            // The icon is looked up by item id, so id 12 gives "dudu_gift_12". A missing image or
            // any exception hides it, so a reused row does not show the previous
            // gift.
            String name = "dudu_gift_" + data.getDwItemId();
            Drawable giftDrawable = DuduImageLoader.getInstance(WiFiApp.getAppContext()).getDrawable(name);
            if (giftDrawable != null) {
                vholderGiftItem.ivGift.setImageDrawable(giftDrawable);
                vholderGiftItem.ivGift.setVisibility(View.VISIBLE);
                // Returning here keeps the icon visible and skips the hide below.
                return;
            }
            vholderGiftItem.ivGift.setVisibility(View.GONE);
        } catch (Exception e) {
            vholderGiftItem.ivGift.setVisibility(View.GONE);
        }
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made to it appear in the feed after
     * notifyDataSetChanged.
     */
    public ArrayList<PublicChatItem> getListItems() {
        return this.listItems;
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Shared by type 4 and type 5 rows. Its view fields are filled by the generated injector
     * during ButterKnife.inject, so they are set before getView reads them.
     */
    public static class ViewHolderGiftItem {
        @InjectView(R.id.iv_gift)
        ImageView ivGift;
        final PublicChatAdapter adapter;
        @InjectView(R.id.tv_gift_msg)
        TextView tvGiftMsg;
        @InjectView(R.id.tv_gift_nick)
        TextView tvGiftNick;

        ViewHolderGiftItem(PublicChatAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Used by chat, entry and wealth-upgrade rows. tvMsg is filled by the injector in the
     * constructor.
     */
    public static class ViewHolderUserChatItem {
        final PublicChatAdapter adapter;
        @InjectView(R.id.tv_msg)
        TextView tvMsg;

        ViewHolderUserChatItem(PublicChatAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
