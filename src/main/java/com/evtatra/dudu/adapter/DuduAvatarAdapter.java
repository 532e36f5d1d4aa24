/*
 * Adapts a list of avatar entries into rows, each showing an avatar image, a small icon, a
 * nickname and an online count. Every row is a third of the height passed to the constructor, and
 * the avatar image is dp_50 shorter than the row. New rows are inflated, sized once and given a
 * ViewHolder in their tag. Recycled rows reuse that holder and only have their content rebound.
 */
package com.evtatra.dudu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.dudu.bean.DuduAvatarsBean;
import com.evtatra.universalb.R;

import java.util.List;

public class DuduAvatarAdapter extends BaseAdapter {

    private String TAG = "DuduAvatarAdapter";
    private LayoutInflater mLayoutInflater;
    private List<DuduAvatarsBean.AvatarEntity> mAvatars;
    private Context mContext;
    /**
     * The height the rows divide up, e.g. 900 px gives rows of 300 px.
     */
    private int heightPixels = 0;

    public DuduAvatarAdapter(Context context, int height) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        heightPixels = height;
    }

    public void setAvatars(List<DuduAvatarsBean.AvatarEntity> avatars) {
        mAvatars = avatars;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mAvatars != null ? mAvatars.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        if (mAvatars == null || mAvatars.size() == 0) {
            return null;
        }

        return mAvatars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.dudu_home_item_layout, parent, false);
            // Integer division, e.g. 1000 / 3 gives 333 px per row.
            int imageHeight = heightPixels / 3;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageHeight));
            viewHolder = new ViewHolder(convertView);
            // Sizing happens only on inflation; recycled rows keep the layout params they were
            // given here.
            setViewHeight(viewHolder.ivAvatar, imageHeight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must be within getCount.
        DuduAvatarsBean.AvatarEntity item = mAvatars.get(position);
        String faceUrl = item.getFace();

        // With an empty face URL both images are cleared, so a recycled row shows none of its
        // previous pictures.
        if (!TextUtils.isEmpty(faceUrl)) {

            Uri imgUri = Uri.parse(faceUrl);

            // Passing the old controller lets Fresco reuse it for a recycled row. Animated images
            // start playing on their own.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(imgUri)
                    .setAutoPlayAnimations(true)
                    .setOldController(viewHolder.ivAvatar.getController())
                    .setControllerListener(null)
                    .build();
            viewHolder.ivAvatar.setController(controller);

            // The small icon shows the same face image as the avatar.
            viewHolder.ivUserIcon.setImageURI(imgUri);
        } else {
            viewHolder.ivAvatar.setImageURI((Uri) null);
            viewHolder.ivUserIcon.setImageURI((Uri) null);
        }

        viewHolder.tvNickName.setText(item.getNick());
        // The online count is placed into the dudu_watch_num format string.
        String liveNum = String.format(mContext.getString(R.string.dudu_watch_num), item.getOnline_num());
        viewHolder.tvOnlineNum.setText(liveNum);
        return convertView;
    }

    private void setViewHeight(ImageView ivCover, int imageHeight) {
        // The avatar gets the row height minus dp_50 in pixels, e.g. 300 px minus a 150 px offset
        // leaves 150 px.
        int newHeight = imageHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_50);

        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = newHeight;
        ivCover.setLayoutParams(params);
    }

    /**
     * Holds the row's views; the constructor fills the four fields through ButterKnife from the
     * row view.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        SimpleDraweeView ivAvatar;
        @InjectView(R.id.tv_nickName)
        TextView tvNickName;
        @InjectView(R.id.tv_online_num)
        TextView tvOnlineNum;
        @InjectView(R.id.iv_user_icon)
        SimpleDraweeView ivUserIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
