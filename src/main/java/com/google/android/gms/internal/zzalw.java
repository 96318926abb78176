/*
 * Binder stub for an error callback. onTransact answers only code 2, where it reads an optional
 * Status and calls c, plus the descriptor query. Every other code, including 1, is passed to
 * Binder's own handling.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzalw extends IInterface {

    public static abstract class zza extends Binder implements zzalw {
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 2:
                    data.enforceInterface("com.google.android.gms.drive.realtime.internal.IErrorCallback");
                    // A zero flag means no Status was written, so the read is skipped but c is
                    // still called.
                    if (data.readInt() != 0) {
                        Status.CREATOR.createFromParcel(data);
                    }
                    c();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case 1598968902:
                    reply.writeString("com.google.android.gms.drive.realtime.internal.IErrorCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }



    void c();
}
