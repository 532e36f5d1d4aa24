/*
 * Lists the large track records from WifiDbController. A row tap marks that row selected in the
 * adapter, and the adapter's own click callback deletes that track by id and clears the selection.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatra.publics.wifi.db.WifiDbController;
import com.evtatra.universal.bean.TrackInfo;
import com.evtatra.universal.ui.adapter.FotoPlaceAdapter;
import com.evtatra.universalb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's Wi-Fi tracks (the stays that saved mobile data). Tapping a track shows its remove
 * button; removing deletes it from the database.
 */
public class FotoPlaceActivity extends BaseV4Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foto_place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_actionbar_title)).setText(R.string.foto_place_title);
        List<TrackInfo> found = WifiDbController.getInstance().findLargeTrackInfos();
        // A null result becomes an empty list, so the adapter always gets a list and the empty
        // view can show.
        final List<TrackInfo> tracks = found == null ? new ArrayList<TrackInfo>() : found;
        final FotoPlaceAdapter adapter = new FotoPlaceAdapter(this, tracks);
        adapter.setOnClickListener(new FotoPlaceAdapter.onClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes tracks, the list the adapter was built with; the deletion goes
                // to the database by the track's id, and -1 then clears the selection.
                WifiDbController.getInstance().deleteTrackInfo(tracks.get(position).getId());
                adapter.setSelectedItem(-1);
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_foto_place);
        listView.setEmptyView(findViewById(R.id.tv_foto_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedItem(position);
            }
        });
    }
}
