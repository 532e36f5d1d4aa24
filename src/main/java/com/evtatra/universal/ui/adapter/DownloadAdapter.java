/*
 * Feeds a pinned-header list of download entries grouped into sections, with one AppInfo list per
 * section held in a SparseArray keyed by section index. The sectioned base class asks for counts
 * and for header and item views. getItemView reuses DownloadViewHolder objects kept in row tags
 * and fills in title, icon, size text, percent and a status button. getSectionHeaderView labels
 * each section through DownloadHeaderViewHolder, and both holders inflate through this adapter's
 * mInflater. Taps on a row's status button or remove icon go, with section and position, to the
 * single listener set by setBtnOnClickListener.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.universal.AppInfo;
import com.evtatra.universal.widget.pinnedheaderlistview.SectionedBaseAdapter;
import com.evtatra.universalb.R;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadAdapter extends SectionedBaseAdapter {
    /**
     * Formats the percentage to one decimal place and is shared by every row.
     */
    static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");
    private Context mContext;
    LayoutInflater mInflater;
    /**
     * Sections are looked up with get(section), so the keys must run from 0 to size()-1 for
     * getSectionCount and the lookups to agree. A missing key counts as an empty section.
     */
    private SparseArray<List<AppInfo>> sparseArray;
    private  static String TAG = "DownloadAdapter";
    /**
     * Null until setBtnOnClickListener is called; while null, taps on the button and the remove
     * icon are ignored.
     */
    OnClickListener listener;

    public DownloadAdapter(Context context ,SparseArray<List<AppInfo>> sparseArray){
        this.mContext = context;
        this.sparseArray = sparseArray;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns null when there is no data or the section list is missing or empty; otherwise it
     * indexes straight into the list.
     */
    @Override
    public Object getItem(int section, int position) {
        if(sparseArray != null) {
            List<AppInfo> list = sparseArray.get(section);
            if(list != null &&list.size() > 0) {
                return list.get(position);
            }
        }
        return null;
    }

    /**
     * The position within the section serves as the id, so the same ids repeat in every section.
     */
    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return sparseArray == null ? 0 : sparseArray.size();
    }

    @Override
    public int getCountForSection(int section) {
        int length = 0;
        if(sparseArray != null) {
            List<AppInfo> list = sparseArray.get(section);
            length = list == null ? 0 : list.size();
        }
        return length;
    }

    /**
     * Reads the section list without a null check, so it relies on being called only for positions
     * counted by getCountForSection.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder = null;
        // A new holder is created only for a fresh row and stored in its tag; a recycled row
        // returns the holder whose child views it already found.
        if(convertView == null) {
            holder = new DownloadViewHolder(this);
            convertView = holder.getView();
            convertView.setTag(holder);
        }else {
            holder = (DownloadViewHolder)convertView.getTag();
        }

        SimpleDraweeView ivIcon = holder.getIvIcon();
        ImageView ivRemove = holder.getIvRemove();
        Button btnStatus = holder.getBtnStatus();
        TextView tvTitle = holder.getTvTitle();
        ProgressBar progressBar = holder.getProgressBar();
        TextView tvValue = holder.getTvValue();
        TextView tvPercent = holder.getTvPercent();

        final AppInfo app = sparseArray.get(section).get(position);
        Log.e(TAG, "section:" + section + ",position:" + position + "," + app.toString());
        tvTitle.setText(app.getAppName());
        long current = app.getDownloadedSize();
        long total = app.getTotalSize();

        // Multiplying by 100 before dividing keeps integer precision: 5,242,880 of 20,971,520
        // bytes gives 25, whereas current/total would truncate to 0. A zero total shows 0
        // everywhere instead of dividing by zero.
        int progress = total == 0 ? 0 : (int)(100L * current / total);
        // Bytes are divided by 1024 twice and shown to one decimal, so the same example reads
        // "5.0M/20.0M", and the percent line below gives "25.0%".
        String value = total == 0 ? "0" : String.format("%.1f",current * 1.0 / 1024/ 1024) + "M" + "/" + String.format("%.1f", total * 1.0 / 1024/ 1024) + "M";
        String percent = total == 0 ? "0%" : DECIMAL_POINT.format(current * 1.0f / total * 100) + "%";
        tvValue.setText(value);
        tvPercent.setText(percent);
        progressBar.setProgress(progress);
        // A missing icon URL leaves the image view as it was.
        if (!TextUtils.isEmpty(app.getIconUrl())) {
            ivIcon.setImageURI(Uri.parse(app.getIconUrl()));
        }
        // Installed apps hide the progress bar and percent and offer to open the app. Every other
        // state makes them visible again, which matters because recycled rows move between
        // installed and uninstalled entries.
        if(app.isInstalled()) {
            btnStatus.setBackgroundResource(R.drawable.btn_download_start_bg);
            btnStatus.setText(R.string.open_app);
            progressBar.setVisibility(View.INVISIBLE);
            tvPercent.setVisibility(View.INVISIBLE);
        }else {
            progressBar.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
            // status 1: running, 2 or 4: can be resumed, 3: ready to install
            if (app.getStatus() == 1) {
                btnStatus.setBackgroundResource(R.drawable.btn_download_start_bg);
                btnStatus.setText(R.string.pause);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.blue_progressbar_bg));
            } else if (app.getStatus() == 2 || app.getStatus() == 4) {
                btnStatus.setBackgroundResource(R.drawable.btn_download_pause_bg);
                btnStatus.setText(R.string.resume);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.yellow_progressbar_bg));
            } else if (app.getStatus() == 3) {
                btnStatus.setBackgroundResource(R.drawable.btn_download_start_bg);
                btnStatus.setText(R.string.install_app);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.blue_progressbar_bg));
            }
        }

        // Listeners are rebound on every bind so the captured section and position match the row's
        // current entry after recycling. Both views report the same pair, so the receiver tells
        // them apart by the view passed in.
        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v, section, position);
                }

            }
        });
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v, section, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        DownloadHeaderViewHolder holder = null;
        if(convertView == null) {
            holder = new DownloadHeaderViewHolder(this);
            convertView = holder.getView();
            convertView.setTag(holder);
        }else {
            holder = (DownloadHeaderViewHolder)convertView.getTag();
        }

        TextView header = holder.getHeader();
        View viewDivider = holder.getViewDivider();
        List<AppInfo> list = sparseArray.get(section);
        // Section 0 has no divider and is labelled by whether its first entry is installed; if it
        // is empty, the header keeps whatever text it had. Every later section shows the divider
        // and the downloaded label.
        if(section == 0) {
            viewDivider.setVisibility(View.GONE);
            if(list.size() > 0) {
                if (list.get(0).isInstalled()) {
                    header.setText(R.string.download_complete);
                } else {
                    header.setText(R.string.downloading);
                }
            }
        }else {
            viewDivider.setVisibility(View.VISIBLE);
            header.setText(R.string.downloaded);
        }
        return convertView;
    }


    public void setBtnOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * v is the tapped status button or remove icon, and section and pos locate the entry in the
     * SparseArray.
     */
    public interface OnClickListener {
        void onClick(View v, int section, int pos);
    }
}
