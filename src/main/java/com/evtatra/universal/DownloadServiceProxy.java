package com.evtatra.universal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The download service's binder: the service extends it, and a client turns the binder it gets
 * into a {@link DownloadServiceInterface} with {@link #asInterface}. In the service's own process
 * that is the service's object itself; from another process the calls go through transact.
 */
public abstract class DownloadServiceProxy extends Binder implements DownloadServiceInterface {

    static final String DESCRIPTOR = "com.evtatra.universal.DownloadServiceInterface";
    static final int GET_APP_INFO_LIST = FIRST_CALL_TRANSACTION;
    static final int SET_CALLBACK = FIRST_CALL_TRANSACTION + 1;
    static final int PAUSE_DOWNLOAD = FIRST_CALL_TRANSACTION + 2;
    static final int START_DOWNLOAD = FIRST_CALL_TRANSACTION + 3;
    static final int CANCEL_DOWNLOAD = FIRST_CALL_TRANSACTION + 4;

    public DownloadServiceProxy() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DownloadServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DownloadServiceInterface) {
            return (DownloadServiceInterface) local;
        }
        return new Remote(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code < GET_APP_INFO_LIST || code > CANCEL_DOWNLOAD) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        List<AppInfo> infos = null;
        switch (code) {
            case GET_APP_INFO_LIST:
                infos = getAppInfoList();
                break;
            case SET_CALLBACK:
                setCallback(DownloadCallback2.asInterface(data.readStrongBinder()));
                break;
            case PAUSE_DOWNLOAD:
                pauseDownload(data.readString());
                break;
            case START_DOWNLOAD:
                startDownload(data.readString());
                break;
            default:
                cancelDownload(data.readString());
                break;
        }
        reply.writeNoException();
        if (code == GET_APP_INFO_LIST) {
            reply.writeTypedList(infos);
        }
        return true;
    }

    /** The service seen from another process. */
    private static class Remote implements DownloadServiceInterface {
        private final IBinder remote;

        Remote(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public List<AppInfo> getAppInfoList() throws RemoteException {
            Parcel reply = call(GET_APP_INFO_LIST, null, null);
            try {
                return reply.createTypedArrayList(AppInfo.CREATOR);
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void setCallback(DownloadCallback callback) throws RemoteException {
            call(SET_CALLBACK, null, callback == null ? null : callback.asBinder()).recycle();
        }

        @Override
        public void pauseDownload(String apkUrl) throws RemoteException {
            call(PAUSE_DOWNLOAD, apkUrl, null).recycle();
        }

        @Override
        public void startDownload(String apkUrl) throws RemoteException {
            call(START_DOWNLOAD, apkUrl, null).recycle();
        }

        @Override
        public void cancelDownload(String apkUrl) throws RemoteException {
            call(CANCEL_DOWNLOAD, apkUrl, null).recycle();
        }

        private Parcel call(int code, String apkUrl, IBinder callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (code == SET_CALLBACK) {
                    data.writeStrongBinder(callback);
                } else if (code != GET_APP_INFO_LIST) {
                    data.writeString(apkUrl);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }
    }
}
