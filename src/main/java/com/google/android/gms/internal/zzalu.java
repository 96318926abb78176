/*
 * Binder interface for a data-holder event callback. zza.w yields a local zzalu or a proxy.
 * zza.onTransact reads each transaction's payload, calls a on code 1 or c on code 2, and writes
 * no-exception to the reply.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface zzalu extends IInterface {

    public static abstract class zza extends Binder implements zzalu {
        public static zzalu w(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder in this process registered under this descriptor is returned as is. A null
            // result or an object of another type is wrapped in the proxy instead.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.drive.realtime.internal.IDataHolderEventCallback");
            if (local == null || !(local instanceof zzalu)) {
                return new zzalu$zza$zza(binder);
            }
            return (zzalu) local;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.IDataHolderEventCallback");
                    // Each payload object has its own presence flag, and the flags are read in
                    // order: DataHolder, then zzamp. For example, flags 1 then 0 mean a DataHolder
                    // is present and no zzamp follows it.
                    if (data.readInt() != 0) {
                        DataHolder.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        zzamp.CREATOR.createFromParcel(data);
                    }
                    a();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.IDataHolderEventCallback");
                    // Code 2 carries only an optional Status, signalled by the same kind of
                    // presence flag.
                    if (data.readInt() != 0) {
                        Status.CREATOR.createFromParcel(data);
                    }
                    c();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case 1598968902:
                    reply.writeString("com.google.android.gms.drive.realtime.internal.IDataHolderEventCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }



    void a();

    void c();
}
