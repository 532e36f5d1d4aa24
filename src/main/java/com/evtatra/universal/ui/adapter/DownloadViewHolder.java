/*
 * Holds one download row for DownloadAdapter. getView inflates the row layout once through the
 * adapter's mInflater, and each getter finds its child view on the first call and caches it, so
 * rebinding a recycled row repeats no lookups. getView must be called before any getter, since
 * they all search inside the inflated view.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtatra.universalb.R;

class DownloadViewHolder {
    private SimpleDraweeView ivIcon;
    private ImageView ivRemove;
    private Button btnStatus;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private TextView tvValue;
    private TextView tvPercent;
    final DownloadAdapter adapter;
    private View view;

    DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Inflating with a null parent means the root layout parameters from the XML are not resolved
     * against the list.
     */
    public View getView() {
        if(view == null) {
            view = adapter.mInflater.inflate(R.layout.download_item, null);
        }
        return view;
    }

    public SimpleDraweeView getIvIcon() {
        if(ivIcon == null) {
            ivIcon = (SimpleDraweeView)view.findViewById(R.id.iv_icon);
        }
        return ivIcon;
    }

    public ImageView getIvRemove() {
        if(ivRemove == null) {
            ivRemove = (ImageView)view.findViewById(R.id.iv_remove);
        }
        return ivRemove;
    }

    public Button getBtnStatus() {
        if(btnStatus == null) {
            btnStatus = (Button)view.findViewById(R.id.btn_status);
        }
        return btnStatus;
    }

    public TextView getTvTitle() {
        if(tvTitle == null) {
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
        }
        return tvTitle;
    }

    public ProgressBar getProgressBar() {
        if(progressBar == null) {
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        }
        return progressBar;
    }

    public TextView getTvValue() {
        if(tvValue == null) {
            tvValue = (TextView)view.findViewById(R.id.tv_value);
        }
        return tvValue;
    }

    public TextView getTvPercent() {
        if(tvPercent == null) {
            tvPercent = (TextView)view.findViewById(R.id.tv_percent);
        }
        return tvPercent;
    }
}
