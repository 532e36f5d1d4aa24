package com.evtatra.universal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The download service's operations, each under the one name both the service
 * ({@link DownloadServiceProxy}) and its clients use. Downloads are named by their APK URL.
 */
public interface DownloadServiceInterface extends IInterface {

    List<AppInfo> getAppInfoList() throws RemoteException;

    void setCallback(DownloadCallback callback) throws RemoteException;

    void pauseDownload(String apkUrl) throws RemoteException;

    /** Resumes the download, or starts it again; only on Wi-Fi. */
    void startDownload(String apkUrl) throws RemoteException;

    void cancelDownload(String apkUrl) throws RemoteException;
}
