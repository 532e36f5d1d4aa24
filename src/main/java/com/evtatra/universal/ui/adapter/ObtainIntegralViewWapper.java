/*
 * Caches one integral row's view and its child views for ObtainIntegralAdapter, which keeps the
 * wrapper as the row's tag. getView must run before any child getter, since each getter searches
 * the cached view and would fail while it is still null; the adapter calls getView first for every
 * new row.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universalb.R;

/**
 * Lazily inflates the integral item view and looks up its child views.
 */
class ObtainIntegralViewWapper {
    /**
     * Gives access to the adapter's package-private inflater.
     */
    final ObtainIntegralAdapter adapter;

    ObtainIntegralViewWapper(ObtainIntegralAdapter adapter) {
        this.adapter = adapter;
    }

    View view;



    ImageView ivTag;
    ImageView ivGoto;
    TextView tvTitle;
    TextView tvMore;
    View usDivider;
    public View getView() {
        if(view==null){
            // Inflated once, without a parent; later calls return the same view.
            view=adapter.mInflater.inflate(R.layout.view_integral_item, null);
        }
        return view;
    }

    public ImageView getIvTag() {
        if(ivTag==null){
            ivTag= (ImageView) view.findViewById(R.id.iv_tag);
        }
        return ivTag;
    }
    public ImageView getIvGoto() {
        if(ivGoto==null){
            ivGoto= (ImageView) view.findViewById(R.id.iv_goto);
        }
        return ivGoto;
    }

    public TextView getTvTitle() {
        if(tvTitle==null){
            tvTitle= (TextView) view.findViewById(R.id.tv_title);
        }
        return tvTitle;
    }
    public TextView getTvMore() {
        if(tvMore==null){
            tvMore= (TextView) view.findViewById(R.id.tv_more);
        }
        return tvMore;
    }
    public View getUsDivider() {
        if(usDivider==null){
            usDivider= view.findViewById(R.id.us_divider);
        }
        return usDivider;
    }}
