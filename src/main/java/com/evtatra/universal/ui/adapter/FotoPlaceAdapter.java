/*
 * Shows TrackInfo records as rows with wifi name, saved traffic, address and start time, switching
 * between left and right images by position. Only the row chosen with setSelectedItem shows a
 * remove icon. Tapping that icon first calls the listener given to setOnClickListener, then
 * shrinks the row's height over ANIMATION_DURATION and, when the animation ends, removes the
 * record from the list and refreshes. The list is the reference passed to the constructor, so the
 * removal changes the caller's list. FotoPlaceViewWrapper caches each row's child views.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universal.bean.TrackInfo;
import com.evtatra.universalb.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class FotoPlaceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read on every getCount and shrunk by deleteCell.
     */
    List<TrackInfo> list;

    onClickListener listener;

    LayoutInflater mInflater;

    /**
     * -1 means that no row shows its remove icon.
     */
    int selectedItem = -1;

    public FotoPlaceAdapter(Context context, List<TrackInfo> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TrackInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FotoPlaceViewWrapper viewWrapper;
        if (convertView == null) {
            viewWrapper = new FotoPlaceViewWrapper(this);
            convertView = viewWrapper.getView();
            convertView.setTag(viewWrapper);
        } else {
            viewWrapper = (FotoPlaceViewWrapper) convertView.getTag();
        }
        if (list.size() > 0) {
            final View mView = viewWrapper.getView();
            ImageView mImageFoto = viewWrapper.getImageFoto();
            TextView mTextWifiName = viewWrapper.getWifiName();
            TextView mTextRxBytes = viewWrapper.getRxBytes();
            TextView mTextAddress = viewWrapper.getAddress();
            TextView mTextTime = viewWrapper.getTextTime();
            ImageView mImageRemove = viewWrapper.getImageRemove();

            // Even positions get the left image and odd ones the right; position 3, for example,
            // gets foto_right.
            if (position % 2 == 0) {
                mImageFoto.setImageResource(R.mipmap.foto_left);
            } else {
                mImageFoto.setImageResource(R.mipmap.foto_right);
            }
            mTextWifiName.setText(list.get(position).getWifiName());
            long rxBytes = list.get(position).getRxBytes();
            String rxMessage;
            // Below 512 KiB the amount is shown in kb with one decimal, otherwise in M: 2048 bytes
            // shows as "2.0kb" and 1048576 bytes as "1.0M".
            if (rxBytes < 1024 * 512) {
                rxMessage = "节省流量：" + String.format("%.1f", rxBytes * 1.0 / 1024) + "kb";
            } else {
                rxMessage = "节省流量：" + String.format("%.1f", rxBytes * 1.0 / 1024 / 1024) + "M";
            }
            mTextRxBytes.setText(rxMessage);
            // An address that contains the NO_ADDRESS marker anywhere is replaced by a fixed error
            // string.
            if (list.get(position).getAddress().indexOf(TrackInfo.NO_ADDRESS) >= 0) {
                mTextAddress.setText(R.string.foto_address_error);
            } else {
                mTextAddress.setText(list.get(position).getAddress());
            }

            mTextTime.setText(format(list.get(position).getStartTimeMillis()));
            if (selectedItem == position) {
                mImageRemove.setVisibility(View.VISIBLE);
            } else {
                mImageRemove.setVisibility(View.GONE);
            }
            // The handler keeps this row's position and view. The listener, which must be set,
            // runs before the collapse starts, so it still sees the record in the list.
            mImageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, position);
                    deleteCell(mView, position);
                }
            });
        }
        return convertView;
    }

    public void setSelectedItem(int selectedItem) {
        // Rebinds only when the selection actually changes, so setting the same value again does
        // nothing.
        if (selectedItem != this.selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }
    }


    /**
     * Formats as month-day hour:minute, without a year, in the device's default time zone.
     */
    private String format(long time) {
        Date date = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(calendar.getTime());
    }


    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * The record at index is removed only when the animation ends, so index is the position as it
     * was when the icon was tapped.
     */
    final void deleteCell(final View v, final int index) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The collapsed row view is reused for another row, so it gets its height back.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Removing shifts later records up one place, and the refresh rebinds the rows
                // with their new positions.
                list.remove(index);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        collapse(v, al);
    }

    // Shrinks the view's height from its measured height down to zero.
    private void collapse(final View v, Animation.AnimationListener al) {
        // The height is measured once, and each frame sets initial height minus the interpolated
        // fraction; 200 px at 0.25 gives 150. A frame at exactly 1 is skipped, so this code never
        // sets the height to 0.
        final int initalHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime != 1) {
                    v.getLayoutParams().height = initalHeight - (int)(initalHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // A null listener is allowed; the collapse then runs without an end action.
        if(al!=null){
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

    /**
     * In milliseconds, as setDuration expects.
     */
    static final int ANIMATION_DURATION = 300;

    /**
     * Receives the tapped remove icon and the position of its row.
     */
    public interface onClickListener {
        void onClick(View view, int position);
    }

}
