/*
 * Feeds a sectioned, pinned-header list from a SparseArray whose keys are section numbers and
 * whose values are lists of InfosEntity rows. getSectionCount and getCountForSection size the
 * list, getSectionHeaderView shows the first row's title as the header, and getItemView fills a
 * recycled row through ExchangeItemViewHolder and chooses the button's look from the entity's
 * fields. Button taps pass through ExchangeButtonClickListener to the listener given to
 * setBtnOnClickListener, which must be set before any tap because the click reads it directly.
 * mHour, set in the constructor or by setHour, reaches only the icon of sold-out type 2 entries.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtatra.universal.bean.InfosEntity;
import com.evtatra.universal.widget.CardViewIcon;
import com.evtatra.universal.widget.pinnedheaderlistview.SectionedBaseAdapter;
import com.evtatra.universalb.R;

import java.util.List;

public class ExchangeAdapter extends SectionedBaseAdapter {

    private static String TAG = "ExchangeAdapter";
    /**
     * Sections are looked up with get(section) as keys, while getSectionCount uses size(), so keys
     * are expected to run from 0 to size minus 1 without gaps.
     */
    private SparseArray<List<InfosEntity>> mRuleEntity;
    private Context mContext;

    /**
     * Package-visible so the view holders can inflate their layouts with it.
     */
    LayoutInflater mInflater;

    /**
     * Passed on only through CardViewIcon.setSoldOut for sold-out entries of type 2.
     */
    private int mHour;

    /**
     * Package-visible because ExchangeButtonClickListener calls it directly.
     */
    OnClickListener listener;

    public ExchangeAdapter(Context context, SparseArray<List<InfosEntity>> entity, int hour) {
        this.mContext = context;
        this.mRuleEntity = entity;
        mInflater = LayoutInflater.from(mContext);
        mHour = hour;
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns null when the map, the section's list or the list's contents are missing; a
        // position past the end of a non-empty list still throws.
        if (mRuleEntity != null) {
            List<InfosEntity> list = mRuleEntity.get(section);
            if (list != null && list.size() > 0) {
                return list.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the position within its section, so ids repeat across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mRuleEntity == null ? 0 : mRuleEntity.size();
    }

    @Override
    public int getCountForSection(int section) {
        if (mRuleEntity != null) {
            List<InfosEntity> list = mRuleEntity.get(section);
            return list == null ? 0 : list.size();
        }
        return 0;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ExchangeItemViewHolder holder;
        // Each branch below sets the button's background, text, enabled state and text colour and
        // the icon's sold-out mark, so a recycled row keeps none of the state of the row it showed
        // before.
        if (convertView == null) {
            holder = new ExchangeItemViewHolder(this);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (ExchangeItemViewHolder) convertView.getTag();
        }
        Button btnExchange = holder.getBtnExchange();
        CardViewIcon cvIcon = holder.getCvIcon();
        TextView acTitle = holder.getAcTitle();
        TextView acDes = holder.getAcDes();
        TextView acIntegral = holder.getAcIntegral();
        // Unlike getItem, this reads without null checks, so the section's list must exist
        // whenever a row is bound.
        InfosEntity infos = mRuleEntity.get(section).get(position);
        // holder.cvIcon is the same object as cvIcon, filled by getCvIcon above; reading the field
        // before that call would give null.
        holder.cvIcon.setImageURI(Uri.parse(infos.getImgUrl()));
        // An empty button image URL marks a plain exchange item: when flag is set it gets a
        // disabled sold-out button, otherwise an enabled green exchange button. A non-empty URL
        // gives an enabled "enter" button and clears the sold-out mark. For example, flag true
        // with type 2 gives a disabled button and setSoldOut(true, mHour).
        if (TextUtils.isEmpty(infos.getButImgUrl())) {
            if (infos.isFlag()) {
                btnExchange.setBackgroundResource(R.drawable.btn_sold_out_bg);
                btnExchange.setText(R.string.sold_out);
                btnExchange.setEnabled(false);
                // Type 3 shows the plain sold-out mark, type 2 adds mHour, and any other type
                // clears the mark even though the button stays disabled.
                if (infos.getType() == 3) {
                    cvIcon.setSoldOut(true);
                } else if (infos.getType() == 2) {
                    cvIcon.setSoldOut(true, this.mHour);
                } else {
                    cvIcon.setSoldOut(false);
                }
            } else {
                btnExchange.setBackgroundResource(R.drawable.button_bg_green);
                btnExchange.setText(R.string.exchange);
                btnExchange.setEnabled(true);
                cvIcon.setSoldOut(false);
            }
            btnExchange.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            cvIcon.setSoldOut(false);
            btnExchange.setBackgroundResource(R.drawable.btn_yellow_edge_white);
            btnExchange.setTextColor(mContext.getResources().getColor(R.color.font_login_n));
            btnExchange.setText(R.string.enter);
            btnExchange.setEnabled(true);
        }
        acTitle.setText(infos.getD1());
        acDes.setText(infos.getD2());
        acIntegral.setText(String.valueOf(infos.getNeedJf()));
        // A new listener is made on each bind so that it carries this row's section and position,
        // replacing the one left on a recycled button.
        btnExchange.setOnClickListener(new ExchangeButtonClickListener(this, section, position));
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ExchangeHeaderViewHolder holder;
        if (convertView == null) {
            holder = new ExchangeHeaderViewHolder(this);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (ExchangeHeaderViewHolder) convertView.getTag();
        }
        TextView textView = holder.getHeader();
        // A null or empty list, or a null title, leaves the header text unchanged, so a recycled
        // header can keep the text it showed before.
        List<InfosEntity> list = mRuleEntity.get(section);
        if (list != null && list.size() > 0 && list.get(0).getTitle() != null) {
            textView.setText(list.get(0).getTitle());
        }
        return convertView;
    }

    /**
     * Maps type codes 1 to 4 to fixed label strings and returns an empty string for any other
     * code.
     */
    private String getTitle(int type) {
        String title = "";
        switch (type) {
            case 1:
                title = "今日活动";
                break;
            case 2:
                title = "兑换免费时长";
                break;
            case 3:
                title = "兑换手机流量";
                break;
            case 4:
                title = "兑换游戏礼包";
                break;
        }
        return title;
    }

    /**
     * Does not notify the list, so the new hour appears only on rows bound after this call.
     */
    public void setHour(int hour) {
        mHour = hour;
    }

    public void setBtnOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped button and the section and position of its row.
     */
    public interface OnClickListener {
        void onClick(View view, int section, int position);
    }

}
