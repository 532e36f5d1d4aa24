package com.evtatra.universal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * What the download service reports to the screen that registered with it. The screen's side is
 * {@link DownloadCallbackBinder}.
 */
public interface DownloadCallback extends IInterface {

    void onPreExecute() throws RemoteException;

    void onSuccess(AppInfo info) throws RemoteException;

    void onError(AppInfo info) throws RemoteException;

    void onFinish(AppInfo info) throws RemoteException;

    /** Paused (status 2) or cancelled (status 4). */
    void onCancel(AppInfo info) throws RemoteException;

    /** Every download the service holds, with its sizes and status. */
    void onProgressChange(List<AppInfo> infos) throws RemoteException;
}
