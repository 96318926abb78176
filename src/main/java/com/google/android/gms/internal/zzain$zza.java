/*
 * Dispatches transactions for the IEventReleaseCallback descriptor. Code 1 leads to j1, the
 * interface code returns the descriptor, and other codes go to Binder.onTransact.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzain$zza extends Binder implements zzain {
    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                parcel.enforceInterface("com.google.android.gms.drive.internal.IEventReleaseCallback");
                // The int after the interface token is read and dropped, because j1 takes no
                // argument.
                parcel.readInt();
                j1();
                return true;
            // Interface transaction: reply with the descriptor.
            case 1598968902:
                reply.writeString("com.google.android.gms.drive.internal.IEventReleaseCallback");
                return true;
            default:
                return super.onTransact(code, parcel, reply, flags);
        }
    }
}
