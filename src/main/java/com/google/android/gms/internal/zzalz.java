/*
 * Binder interface for an int callback. zza.w gives a local zzalz or wraps the binder in a proxy.
 * zza.onTransact reads each code's arguments, calls Q2 on code 1 or c on code 2, and writes
 * no-exception to the reply.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzalz extends IInterface {

    public static abstract class zza extends Binder implements zzalz {
        /**
         * A null binder yields null rather than a proxy.
         */
        public static zzalz w(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.drive.realtime.internal.IIntCallback");
            if (local == null || !(local instanceof zzalz)) {
                return new zzalz$zza$zza(binder);
            }
            return (zzalz) local;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Code 1 carries one int, which is read after the descriptor check so the
                    // parcel position matches the sender's layout.
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.IIntCallback");
                    data.readInt();
                    Q2();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.IIntCallback");
                    // Code 2's Status is present only when the preceding int is nonzero.
                    if (data.readInt() != 0) {
                        Status.CREATOR.createFromParcel(data);
                    }
                    c();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case 1598968902:
                    reply.writeString("com.google.android.gms.drive.realtime.internal.IIntCallback");
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query are left to Binder's own
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }



    void Q2();

    void c();
}
