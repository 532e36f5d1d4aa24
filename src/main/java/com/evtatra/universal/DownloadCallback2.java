package com.evtatra.universal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The receiving side of {@link DownloadCallback}: a screen extends it and registers it with the
 * download service. From another process the service's calls arrive through onTransact.
 */
public abstract class DownloadCallback2 extends Binder implements DownloadCallback {

    static final String DESCRIPTOR = "com.evtatra.universal.DownloadCallback";
    static final int PRE_EXECUTE = FIRST_CALL_TRANSACTION;
    static final int SUCCESS = FIRST_CALL_TRANSACTION + 1;
    static final int ERROR = FIRST_CALL_TRANSACTION + 2;
    static final int FINISH = FIRST_CALL_TRANSACTION + 3;
    static final int CANCEL = FIRST_CALL_TRANSACTION + 4;
    static final int PROGRESS_CHANGE = FIRST_CALL_TRANSACTION + 5;

    public DownloadCallback2() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DownloadCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DownloadCallback) {
            return (DownloadCallback) local;
        }
        return new Remote(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code < PRE_EXECUTE || code > PROGRESS_CHANGE) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == PRE_EXECUTE) {
            onPreExecute();
        } else if (code == PROGRESS_CHANGE) {
            onProgressChange(data.createTypedArrayList(AppInfo.CREATOR));
        } else {
            AppInfo info = AppInfo.CREATOR.createFromParcel(data);
            if (code == SUCCESS) {
                onSuccess(info);
            } else if (code == ERROR) {
                onError(info);
            } else if (code == FINISH) {
                onFinish(info);
            } else {
                onCancel(info);
            }
        }
        reply.writeNoException();
        return true;
    }

    /** A screen's callback seen from the service in another process. */
    private static class Remote implements DownloadCallback {
        private final IBinder remote;

        Remote(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onPreExecute() throws RemoteException {
            call(PRE_EXECUTE, null, null);
        }

        @Override
        public void onSuccess(AppInfo info) throws RemoteException {
            call(SUCCESS, info, null);
        }

        @Override
        public void onError(AppInfo info) throws RemoteException {
            call(ERROR, info, null);
        }

        @Override
        public void onFinish(AppInfo info) throws RemoteException {
            call(FINISH, info, null);
        }

        @Override
        public void onCancel(AppInfo info) throws RemoteException {
            call(CANCEL, info, null);
        }

        @Override
        public void onProgressChange(List<AppInfo> infos) throws RemoteException {
            call(PROGRESS_CHANGE, null, infos);
        }

        private void call(int code, AppInfo info, List<AppInfo> infos) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (info != null) {
                    info.writeToParcel(data, 0);
                }
                if (code == PROGRESS_CHANGE) {
                    data.writeTypedList(infos);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
