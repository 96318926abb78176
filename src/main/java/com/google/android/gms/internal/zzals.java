/*
 * Binder stub for a collaborators callback. onTransact checks the descriptor, then reads code 1's
 * typed array of zzamf or code 2's optional Status. It calls a or c accordingly and writes
 * no-exception to the reply.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzals extends IInterface {

    public static abstract class zza extends Binder implements zzals {
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.ICollaboratorsCallback");
                    // createTypedArray reads a length, where -1 gives null, and then each element
                    // through zzamf.CREATOR. The sender must therefore write the array in that
                    // typed layout for later reads to line up.
                    data.createTypedArray(zzamf.CREATOR);
                    a();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.ICollaboratorsCallback");
                    if (data.readInt() != 0) {
                        Status.CREATOR.createFromParcel(data);
                    }
                    c();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case 1598968902:
                    reply.writeString("com.google.android.gms.drive.realtime.internal.ICollaboratorsCallback");
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query go to Binder's own handling,
                    // which reports codes it does not know as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }



    void a();

    void c();
}
