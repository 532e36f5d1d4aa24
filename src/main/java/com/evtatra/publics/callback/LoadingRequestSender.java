package com.evtatra.publics.callback;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.evtatra.universal.ui.dialog.WifiLoadingDailog;

/**
 * Sends a GET for the URL (its parameters already in it) and hands the answer, parsed into the
 * given class, to the listener (which may be null). While it runs, a loading dialog covers the
 * activity that sent it, unless {@link #setShouldShowLoading(boolean)} turned that off. Each
 * execute() sends again; {@link #cancel()} drops every answer still on its way.
 */
public class LoadingRequestSender<T> {
    private final Context context;
    private final String url;
    private final Class<T> type;
    private final ResponseListener<T> listener;
    private boolean shouldShowLoading = true;
    private WifiLoadingDailog loadingDialog;

    public LoadingRequestSender(Context context, String url, Class<T> type, ResponseListener<T> listener) {
        this.context = context;
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    public void setShouldShowLoading(boolean shouldShowLoading) {
        this.shouldShowLoading = shouldShowLoading;
    }

    public void execute() {
        send(shouldShowLoading);
    }

    /** Sends without the loading dialog, whatever setShouldShowLoading said. */
    public void executeSilently() {
        send(false);
    }

    public void cancel() {
        RequestQueueManager.getInstance(context).getRequestQueue().cancelAll(this);
        hideLoading();
    }

    private void send(boolean showLoading) {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new WifiLoadingDailog(context);
            }
            loadingDialog.show();
        }
        Request<T> request = new GsonRequest<T>(Request.Method.GET, url, null, null, type, new ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                hideLoading();
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                hideLoading();
                if (listener != null) {
                    listener.onErrorResponse(errorMessage);
                }
            }
        });
        request.setTag(this);
        RequestQueueManager.getInstance(context).getRequestQueue().add(request);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
