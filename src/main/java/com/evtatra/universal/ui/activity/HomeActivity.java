/*
 * Hosts the four tab fragments in home_content and lays a full-screen welcome advert view over
 * them. onCreate wires the tab buttons, creates the fragments, shows the tab named by the intent,
 * then fetches the advert list. The overlay stays hidden unless displayAdvertImage reports that it
 * put an image into the view. current holds the shown tab's index, -1 before the first showTab.
 */
package com.evtatra.universal.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatra.dudu.activity.DuduHomeFragment;
import com.evtatra.publics.advert.AdvertEntity;
import com.evtatra.publics.advert.AdvertWelcomeView;
import com.evtatra.publics.advert.Adverts;
import com.evtatra.publics.advert.AdvertsBean;
import com.evtatra.publics.advert.AdvertsConstant;
import com.evtatra.publics.advert.AdvertsManager;
import com.evtatra.publics.callback.EncryptedRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.universal.core.controller.SPController;
import com.evtatra.universal.ui.fragment.FindFragment;
import com.evtatra.universal.ui.fragment.MyFragment;
import com.evtatra.universal.ui.fragment.WifiConnectFragment;
import com.evtatra.universalb.R;

/**
 * The home screen: four tabs (Wi-Fi, live, find, my) switched by hiding and showing their
 * fragments. The int extra "tab_index" picks the tab; 1 is the live tab.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAB_INDEX = "tab_index";
    /**
     * A tab's index here is its index in tabs and its value for TAB_INDEX, so createTabs must fill
     * tabs in the same order.
     */
    private static final int[] TAB_IDS = {R.id.tab_wifi, R.id.tab_live, R.id.tab_find, R.id.tab_my};
    /** The advert list: POST the screen size, with the channel, version and user as headers. */
    private static final String ADVERTS_URL = "http://advert.example/adverts/config";

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;
    private View messageAlert;
    private AdvertsManager advertsManager;
    private AdvertWelcomeView welcomeAdvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        messageAlert = findViewById(R.id.iv_message_alert);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The fragments must exist before showTab, which adds them by index.
        createTabs();
        // Without the extra the Wi-Fi tab, index 0, opens; an out-of-range index shows no tab.
        showTab(getIntent().getIntExtra(TAB_INDEX, 0));
        advertsManager = new AdvertsManager(this);
        // Added over the whole layout with MATCH_PARENT, so it covers the screen once visible; it
        // stays GONE until an advert is displayed.
        welcomeAdvert = new AdvertWelcomeView(this, null);
        welcomeAdvert.setVisibility(View.GONE);
        addContentView(welcomeAdvert, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fetchAdverts();
    }

    /**
     * Fetches the advert list, stores it (dropping the adverts the server retired), then shows the
     * welcome advert over the home screen if one with a downloaded image is due. Images not yet
     * downloaded are fetched for a later start.
     */
    private void fetchAdverts() {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // The screen's pixel width and height go into the request parameters.
        EncryptedRequestSender<AdvertsBean> sender = new EncryptedRequestSender<AdvertsBean>(this, ADVERTS_URL,
                Adverts.getAdvertsParams(screen.widthPixels, screen.heightPixels), Adverts.getAdvertsHeader(),
                AdvertsBean.class);
        sender.setCallback(new ResponseListener<AdvertsBean>() {
            @Override
            public void onResponse(AdvertsBean response) {
                // Only an answer with configs changes the stored adverts; retired ids are trimmed
                // before the current configs are inserted.
                if (response != null && response.getConfigs() != null) {
                    AdvertsBean.AdvertConfigsEntity configs = response.getConfigs();
                    if (configs.getDelAdIds() != null) {
                        advertsManager.trimAdverts(configs.getDelAdIds());
                    }
                    if (configs.getCurConfigs() != null) {
                        for (AdvertEntity advert : configs.getCurConfigs()) {
                            advertsManager.insert(advert);
                        }
                    }
                    advertsManager.trimAdverts();
                }
                showWelcomeAdvert();
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                // On error the adverts stored by earlier fetches can still be shown.
                showWelcomeAdvert();
            }
        });
        sender.execute();
    }

    private void showWelcomeAdvert() {
        // The answer may arrive while the activity is finishing; then no overlay is shown.
        if (isFinishing()) {
            return;
        }
        welcomeAdvert.SetOnWelcomeAdvertClickListener(new AdvertWelcomeView.OnWelcomeAdvertClickListener() {
            @Override
            public void onSkipAdvertClick() {
                // Skipping stops the countdown before hiding the overlay.
                welcomeAdvert.stopCountDown();
                welcomeAdvert.setVisibility(View.GONE);
            }
        });
        // The countdown starts only when displayAdvertImage reports that it put an image into the
        // view.
        if (advertsManager.displayAdvertImage(welcomeAdvert, AdvertsConstant.TYPE_WELCOME)) {
            welcomeAdvert.startCountDown();
        }
    }

    /** One fragment a tab, in the order of TAB_IDS. */
    private void createTabs() {
        tabs[0] = new WifiConnectFragment();
        tabs[1] = new DuduHomeFragment();
        tabs[2] = new FindFragment();
        tabs[3] = new MyFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is only turned on here; clearMessageAlert turns it off, and an unset flag
        // counts as false.
        if (SPController.getInstance().getValue("notification_new_message_key", false)) {
            messageAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that names a tab switches tabs; any other keeps the current one.
        if (intent.hasExtra(TAB_INDEX)) {
            showTab(intent.getIntExtra(TAB_INDEX, 0));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The clicked view's id picks the tab at the same index.
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    public void showTab(int index) {
        // Out-of-range indexes and the tab already shown return early, so a repeated tap builds no
        // transaction.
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
                // The first show adds the fragment with its index as tag; later shows only unhide
                // it, so a hidden tab keeps its views.
                transaction.add(R.id.home_content, tab, String.valueOf(index));
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity saved its state,
        // as onNewIntent can; the change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Exactly the chosen tab's button is marked selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // Set after the transaction, so the next call hides this tab.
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
