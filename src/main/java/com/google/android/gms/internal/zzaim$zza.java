/*
 * Receives IEventCallback transactions on a Binder. The constructor registers this object under
 * that descriptor. w turns an IBinder into a zzaim, preferring the local object and otherwise
 * wrapping the binder in zzaim$zza$zza. onTransact unpacks code 1 into a call to r2.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzaim$zza extends Binder implements zzaim {
    public zzaim$zza() {
        attachInterface(this, "com.google.android.gms.drive.internal.IEventCallback");
    }

    public static zzaim w(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.drive.internal.IEventCallback");
        // queryLocalInterface yields an object only for an in-process binder registered under this
        // descriptor. A null or non-zzaim result takes the wrapper branch.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof zzaim)) ? new zzaim$zza$zza(iBinder) : (zzaim) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                parcel.enforceInterface("com.google.android.gms.drive.internal.IEventCallback");
                // An int of 0 before the payload means no zzajc was sent, so r2 gets null. Any
                // nonzero value makes zzajc.CREATOR read the object.
                r2(parcel.readInt() != 0 ? zzajc.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            // Interface transaction: reply with the descriptor.
            case 1598968902:
                reply.writeString("com.google.android.gms.drive.internal.IEventCallback");
                return true;
            default:
                return super.onTransact(code, parcel, reply, flags);
        }
    }
}
