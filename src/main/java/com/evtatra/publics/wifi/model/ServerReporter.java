package com.evtatra.publics.wifi.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtatra.publics.callback.CommonParams;
import com.evtatra.publics.callback.LoadingRequestSender;
import com.evtatra.publics.callback.ResponseListener;
import com.evtatra.publics.callback.UrlBuilder;
import com.evtatra.universal.app.UserInfoPrefs;
import com.evtatra.universal.bean.CheckResultBean;

/**
 * Reports this install of the signed-in account to the points server, which answers with the
 * account's point total (points can grow on the server, e.g. through invited friends). The total
 * is stored and handed to the refresh listener.
 */
public class ServerReporter {
    /** The points server's install-info report. */
    static final String INSTALL_INFO_URL = "http://points.example:11203/getInstallInfo";

    private static ServerReporter instance;
    private final Context context;
    private RefreshCallback listener;

    private ServerReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ServerReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ServerReporter(context);
        }
        return instance;
    }

    public void setRefreshListener(RefreshCallback listener) {
        this.listener = listener;
    }

    public void clearRefreshListener() {
        listener = null;
    }

    /** Does nothing while no one is signed in. */
    public void fetchInstallInfo() {
        if (TextUtils.isEmpty(UserInfoPrefs.getInstance().getUid())) {
            return;
        }
        String url = UrlBuilder.buildUrl(context, INSTALL_INFO_URL, CommonParams.getCommonParams());
        new LoadingRequestSender<CheckResultBean>(context, url, CheckResultBean.class, new ResponseListener<CheckResultBean>() {
            @Override
            public void onResponse(CheckResultBean result) {
                if (result == null || result.getCode() != 1000 || result.getUser_info() == null) {
                    return;
                }
                int points = result.getUser_info().getAcc_points();
                UserInfoPrefs.getInstance().setAccPoints(points);
                if (listener != null) {
                    listener.onRefresh(points);
                }
            }

            @Override
            public void onErrorResponse(String errorMessage) {
            }
        }).executeSilently();
    }
}
