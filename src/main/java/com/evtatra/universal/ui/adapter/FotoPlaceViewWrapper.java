/*
 * Holds one foto place row: inflates its layout once with the adapter's inflater and caches each
 * child view on first lookup, so a recycled row skips findViewById. getView must run before any
 * other getter, because they all search the inflated view. The adapter calls getView again while
 * binding to get the row it animates, and receives the same cached view.
 */
package com.evtatra.universal.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.universalb.R;

class FotoPlaceViewWrapper {
    View view;
    TextView mTextWifiName;
    TextView mTextRxBytes;
    TextView mTextAddress;
    TextView mTextTime;
    ImageView mImageFoto;
    ImageView ivRemove;
    final FotoPlaceAdapter adapter;

    FotoPlaceViewWrapper(FotoPlaceAdapter fotoPlaceAdapter) {
        adapter = fotoPlaceAdapter;
    }

    public View getView() {
        if (view == null) {
            // With a null parent, the layout attributes on the root of the XML are not applied.
            view = adapter.mInflater.inflate(R.layout.foto_place_item, null);
        }
        return view;
    }

    public TextView getWifiName() {
        if (mTextWifiName == null) {
            mTextWifiName = (TextView) view.findViewById(R.id.wifi_name);
        }
        return mTextWifiName;
    }

    public TextView getRxBytes() {
        if (mTextRxBytes == null) {
            mTextRxBytes = (TextView) view.findViewById(R.id.rx_bytes);
        }
        return mTextRxBytes;
    }

    public TextView getAddress() {
        if (mTextAddress == null) {
            mTextAddress = (TextView) view.findViewById(R.id.track_address);
        }
        return mTextAddress;
    }

    public TextView getTextTime() {
        if (mTextTime == null) {
            mTextTime = (TextView) view.findViewById(R.id.tv_time);
        }
        return mTextTime;
    }

    public ImageView getImageFoto() {
        if (mImageFoto == null) {
            mImageFoto = (ImageView) view.findViewById(R.id.foto);
        }
        return mImageFoto;
    }

    public ImageView getImageRemove() {
        if (ivRemove == null) {
            ivRemove = (ImageView) view.findViewById(R.id.iv_remove);
        }
        return ivRemove;
    }
}
