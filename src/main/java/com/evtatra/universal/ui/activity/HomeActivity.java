package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.ui.fragment.FindFragment;
import com.evtatra.universal.ui.fragment.WifiConnectFragment;
import com.evtatra.universalb.R;

/**
 * The home screen: four tabs (Wi-Fi, live, find, my) switched by hiding and showing their
 * fragments. The int extra "tab_index" picks the tab; 1 is the live tab.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAB_INDEX = "tab_index";
    private static final int[] TAB_IDS = {R.id.tab_wifi, R.id.tab_live, R.id.tab_find, R.id.tab_my};

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int current = -1;
    private View messageAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        messageAlert = findViewById(R.id.iv_message_alert);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        createTabs();
        showTab(getIntent().getIntExtra(TAB_INDEX, 0));
    }

    /** One fragment a tab, as each joins the app. */
    private void createTabs() {
        tabs[0] = new WifiConnectFragment();
        tabs[2] = new FindFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SPController.getInstance().getValue("notification_new_message_key", false)) {
            messageAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(TAB_INDEX)) {
            showTab(intent.getIntExtra(TAB_INDEX, 0));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    public void showTab(int index) {
        if (index < 0 || index >= tabs.length || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            transaction.hide(tabs[current]);
        }
        Fragment tab = tabs[index];
        if (tab != null) {
            if (tab.isAdded()) {
                transaction.show(tab);
            } else {
                transaction.add(R.id.home_content, tab, String.valueOf(index));
            }
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }

    /** Clears the My tab's new-message badge. */
    public void clearMessageAlert() {
        messageAlert.setVisibility(View.GONE);
    }
}
