/*
 * Holds one flat list for the Wi-Fi rows. setPoints puts the known points first and remembers
 * where they end. getView labels each row from the point itself and from that boundary, and reuses
 * rows through convertView.
 */
package com.evtatra.universal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatra.publics.wifi.connect.WifiConnector;
import com.evtatra.publics.wifi.utils.WifiPoint;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi tab's network rows: the known points first, then the others in range.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context context;
    private final List<WifiPoint> points = new ArrayList<WifiPoint>();
    /**
     * The index where the others begin; positions below it came from the known list.
     */
    private int knownCount;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    /** Either list may be null, as the WifiDbController finders give on failure. */
    public void setPoints(List<WifiPoint> known, List<WifiPoint> others) {
        points.clear();
        if (known != null) {
            points.addAll(known);
        }
        // Taken after the known points and before the others. With 2 known and 3 others it is 2,
        // so positions 2 to 4 are the others.
        knownCount = points.size();
        if (others != null) {
            points.addAll(others);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public WifiPoint getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_item, parent, false);
        }
        WifiPoint point = points.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wifi_name)).setText(point.getSsid());
        int desc;
        // The order of these checks matters. A preset point is labelled carrier even if it is open
        // or known, and an open network is labelled open even at a known position. Only secured
        // points use the boundary, giving known or locked.
        if (WifiConnector.getInstance().isPresetPoint(point)) {
            desc = R.string.wifi_carrier;
        } else if (point.getSecurity() == WifiPoint.SECURITY_NONE) {
            desc = R.string.wifi_open;
        } else if (position < knownCount) {
            desc = R.string.wifi_known;
        } else {
            desc = R.string.wifi_locked;
        }
        ((TextView) convertView.findViewById(R.id.tv_wifi_desc)).setText(desc);
        return convertView;
    }
}
