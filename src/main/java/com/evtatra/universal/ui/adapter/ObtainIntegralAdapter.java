/*
 * Binds a list of Integral records to reward rows in a ListView. getView reuses each row through
 * its ObtainIntegralViewWapper tag. It then derives the row's state from the record: the obtained
 * flag and the integral type decide the enabled state and the description colour, while
 * getImageRes picks the badge image from the integral amount. A null list counts as empty.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universal.model.bean.Integral;
import com.evtatra.universalb.R;

import java.util.List;

public class ObtainIntegralAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<Integral> list;

    private Context mContext;
    /**
     * Package-private so ObtainIntegralViewWapper can inflate rows with it; set once in the
     * constructor.
     */
    LayoutInflater mInflater;


    public ObtainIntegralAdapter(Context context, List<Integral> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObtainIntegralViewWapper viewWapper = null;
        // A new row gets a wrapper that inflates the layout. The wrapper is kept as the row's tag
        // so a recycled row finds its cached child views again.
        if (convertView == null) {
            viewWapper = new ObtainIntegralViewWapper(this);
            convertView = viewWapper.getView();
            convertView.setTag(viewWapper);
        } else {
            viewWapper = (ObtainIntegralViewWapper) convertView.getTag();
        }
        // With a null or empty list the row comes back with whatever it showed before.
        if (list == null || list.size() <= 0) {
            return convertView;
        }

        //滑动时可见view只填充内容，不再重绘
        View itemView = viewWapper.getView();
        ImageView ivTag = viewWapper.getIvTag();
        ImageView ivGoto = viewWapper.getIvGoto();
        TextView tvTitle = viewWapper.getTvTitle();
        TextView tvMore = viewWapper.getTvMore();
        View usDivider = viewWapper.getUsDivider();

        tvTitle.setText(list.get(position).getTitleId());

        boolean obtain = list.get(position).isObtain();


        // An unobtained record is always enabled, while an obtained one stays enabled only for
        // integral type 2. For example, obtained with type 1 greys out both the row and its arrow.
        // Every branch sets both views, so a recycled row never keeps an old state.
        if (obtain) {
            //已领取
            if (list.get(position).getIntegralType() == 2) {
                itemView.setEnabled(true);
                ivGoto.setEnabled(true);
            } else {
                itemView.setEnabled(false);
                ivGoto.setEnabled(false);
            }
        } else {
            //未领取
            itemView.setEnabled(true);
            ivGoto.setEnabled(true);

        }
        // A description id of 0 means there is no description, so the text is cleared. Otherwise
        // the colour follows the obtained flag.
        if (list.get(position).getDescId() != 0) {

            if (obtain) {
                tvMore.setTextColor(mContext.getResources().getColor(R.color.font_light));
            } else {
                tvMore.setTextColor(mContext.getResources().getColor(R.color.yellow_ffae00));
            }
            tvMore.setText(list.get(position).getDescId());
        } else {
            tvMore.setText("");
        }

        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        if (list.get(position).isNeedJump()) {
            ivGoto.setVisibility(View.VISIBLE);
        } else {
            ivGoto.setVisibility(View.INVISIBLE);
        }
        // An amount getImageRes doesn't know, such as 100, yields 0 and falls back to iv_score.
        int imageRes = getImageRes(position, obtain);
        if (imageRes != 0) {
            ivTag.setImageResource(imageRes);
        } else {
            ivTag.setImageResource(R.mipmap.iv_score);

        }
        usDivider.setVisibility(View.VISIBLE);
        return convertView;
    }



    /**
     * Only amounts 20, 50, 60, 70, 200 and 300 have images; any other amount returns 0. Obtained
     * records get the received variant, except 300 with integral type 2, which keeps the
     * not-received image, just as getView keeps that row enabled.
     */
    private int getImageRes(int position, boolean obtain) {
        int amount = list.get(position).getIntegral();
        int imageRes = 0;
        if (obtain) {
            switch (amount) {
                case 20:
                    imageRes = R.mipmap.iv_20_received;
                    break;
                case 70:
                    imageRes = R.mipmap.iv_70_received;
                    break;
                case 300:
                    if (list.get(position).getIntegralType() == 2) {
                        imageRes = R.mipmap.iv_300_not_receive;
                    } else {
                        imageRes = R.mipmap.iv_300_received;
                    }
                    break;
                case 60:
                    imageRes = R.mipmap.iv_60_received;
                    break;
                case 50:
                    imageRes = R.mipmap.iv_50_received;
                    break;
                case 200:
                    imageRes = R.mipmap.iv_200_received;
                    break;
            }

        } else {
            switch (amount) {
                case 20:
                    imageRes = R.mipmap.iv_20_not_receive;
                    break;
                case 70:
                    imageRes = R.mipmap.iv_70_not_receive;
                    break;
                case 300:
                    imageRes = R.mipmap.iv_300_not_receive;
                    break;
                case 60:
                    imageRes = R.mipmap.iv_60_not_receive;
                    break;
                case 50:
                    imageRes = R.mipmap.iv_50_not_receive;
                    break;
                case 200:
                    imageRes = R.mipmap.iv_200_not_receive;
                    break;
            }

        }
        return imageRes;
    }
}
