/*
 * Builds HTML-style strings for broadcast and gift messages. Each method concatenates font tags
 * with hex colours and img tags whose src is a drawable-style name, such as a wealth badge from
 * DuduUtils.getWealthSource or dudu_gift_ plus an item id. Nicknames pass through escape, which
 * HTML-encodes them; counts, item names and level strings are inserted as given. A sender with a
 * positive wealth level gets a badge and a name coloured by DuduUtils.getWealthColorString;
 * otherwise the name is orange #FF9C00.
 */
package com.evtatra.dudu.utils;

import android.text.TextUtils;

import com.evtatra.dudu.bean.FreeGiftBean;
import com.evtatra.dudu.bean.PresentItemBean;
import com.evtatra.dudu.bean.RankChangeBean;
import com.evtatra.dudu.bean.SingerReceiveGiftBean;
import com.evtatra.dudu.bean.UpdateWealthLevelBean;
import com.evtatra.dudu.gift.GiftUtil;

public class HtmlTextUtils {

    /**
     * Returns null for null input, and concatenating that null puts the literal text null into the
     * message.
     */
    private static String escape(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * The level shown as text is the wealthLevel argument, while the badge image uses the bean's
     * numeric getWdWealthLevel. The two can therefore differ if a caller passes a formatted label.
     */
    public static String getUpdateWealthLevelText(UpdateWealthLevelBean bean, String wealthLevel) {
        return "<img src=\"dudu_broadcast_upgrade_icon\">" +
                "<font color='#FFFFFF'>恭喜</font>" +
                "<font color='#FF9C00'>" + escape(bean.getUsername()) + "</font>" +
                "<font color='#FFFFFF'>达成财富等级</font>" +
                "<font color='#FF9C00'>" + wealthLevel + "</font>" +
                "<font color='#FFFFFF'>成就，获得了" +
                "<img src=\"dudu_emoji_wealth_" + bean.getWdWealthLevel() + "\">" +
                "<font color='#FFFFFF'>财富勋章</font>";
    }

    public static String getPresentItemText(PresentItemBean bean) {
        String payInfo = "";
        // A level above zero adds the badge, greyed when the star count is zero or less, and
        // colours the sender's nick by level.
        if (bean.getWdWealthLevel() > 0) {
            String nickColorStr = DuduUtils.getWealthColorString(bean.getWdWealthLevel());
            payInfo = "<img src=\"" + DuduUtils.getWealthSource(bean.getWdWealthLevel(), bean.getWdWealthStar()) + "\">" +
                    "<font color='" + nickColorStr + "'>" + escape(bean.getPresentusernick()) + "</font>" +
                    "<font color='#FFFFFF'>送给</font>" +
                    "<font color='#FF9C00'>" + escape(bean.getSingername()) + "</font>" +
                    "<font color='#FFFFFF'>" + bean.getItemnum() + "个</font>" +
                    bean.getItemName() +
                    "<img src=\"dudu_gift_" + bean.getItemid() + "\">";
        } else {
            payInfo = "<font color='#FF9C00'>" + escape(bean.getPresentusernick()) + "</font>" +
                    "<font color='#FFFFFF'>送给</font>" +
                    "<font color='#FF9C00'>" + escape(bean.getSingername()) + "</font>" +
                    "<font color='#FFFFFF'>" + bean.getItemnum() + "个</font>" +
                    bean.getItemName() +
                    "<img src=\"dudu_gift_" + bean.getItemid() + "\">";
        }
        return payInfo;
    }

    /**
     * The gift name is looked up from the item id through GiftUtil.getGiftDesName, and the count
     * is shown in magenta #F000FF.
     */
    public static String getSingerReceiveGiftText(SingerReceiveGiftBean bean) {
        String payInfo = "<font color='#828282'>送给 " + escape(bean.getPerformerNick()) + "</font>" +
                "<font color='#F000FF'> " + bean.getDwItemNum() + "</font>" +
                "<font color='#828282'>个" + GiftUtil.getGiftDesName(bean.getDwItemId()) + "</font>";
        return payInfo;
    }

    /**
     * Always names the gift as 口红 (lipstick), whatever item the bean holds; only the count comes
     * from the bean.
     */
    public static String getFreeGiftText(FreeGiftBean bean) {
        String payInfo = "<font color='#828282'>送给 " + escape(bean.getSingerName()) + " </font>" +
                "<font color='#F000FF'>" + bean.getItemnum() + "</font>" +
                "<font color='#828282'>个口红</font>";
        return payInfo;
    }

    /**
     * Shows coins as a plain number in #ff9966 between grey label text.
     */
    public static String getNextWealthNeedCoins(int coins) {
        return "<font color='#d3d3d3'>离下一等级还差  </font><font color='#ff9966'>" + coins + "</font><font color='#d3d3d3'> 金豆</font>";
    }

    /**
     * Ranktype 1 selects the daily list (日贡献榜) and any other value the weekly one. A current
     * position of 1 appends 榜首 (top spot); for example, ranktype 2 at position 1 gives 登上周贡献榜榜首.
     */
    public static String getRankChangeText(RankChangeBean bean) {
        String rankType = "周贡献榜";
        if (bean.getRanktype() == 1) {
            rankType = "日贡献榜";
        }
        String rankStatus = "登上" + rankType;
        if (bean.getCurPos() == 1) {
            rankStatus += "榜首";
        }
        String ret = "";
        if (bean.getByWealthLevel() > 0) {
            String nickColorStr = DuduUtils.getWealthColorString(bean.getByWealthLevel());
            ret = "<img src=\"ic_dudu_bangdan_n\">" +
                    "<font color='#FFFFFF'>恭喜</font>" +
                    "<img src=\"" + DuduUtils.getWealthSource(bean.getByWealthLevel(), bean.getByWealthStar()) + "\">" +
                    "<font color='" + nickColorStr + "'>" + escape(bean.getNickName()) + "</font>" +
                    "<font color='#FFFFFF'>" + rankStatus + "</font>";
        } else {
            ret = "<img src=\"ic_dudu_bangdan_n\">" +
                    "<font color='#FFFFFF'>恭喜</font>" +
                    "<font color='#FF9C00'>" + escape(bean.getNickName()) + "</font>" +
                    "<font color='#FFFFFF'>" + rankStatus + "</font>";
        }
        return ret;
    }
}
