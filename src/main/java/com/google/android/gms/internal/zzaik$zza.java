/*
 * Decodes incoming Binder transactions for the drive service interface descriptor and dispatches
 * each one to an abstract method that a subclass implements. onTransact switches on the
 * transaction code, checks the interface token, reads the arguments from the data parcel in the
 * exact order the caller wrote them, and then invokes the matching method. Calls with no result
 * break to a shared tail that writes an empty success reply. Calls that return a parcelable or an
 * IntentSender write it themselves, with a presence flag, and return early. Codes not listed go to
 * Binder's default handling.
 */
package com.google.android.gms.internal;

import android.content.IntentSender;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Abstract server-side stub: extending Binder lets it be handed across processes, and implementing
 * zzaik makes subclasses supply every method that onTransact calls. Incoming transactions reach
 * onTransact on the Binder thread that received them, so the called methods run there too.
 */
public abstract class zzaik$zza extends Binder implements zzaik {
    public static final int a = 0;

    /**
     * Returns true for every listed code and for the descriptor query, and delegates anything else
     * to super.onTransact. If a called method throws, the exception leaves onTransact before
     * writeNoException is reached, so the reply never holds a success header for a failed call.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The handled codes are not contiguous: 20 to 23, 25 to 26, 39 to 40 and 45 have no case,
        // so those values reach the default branch like any other unknown code.
        switch (code) {
            case 1:
                // enforceInterface checks the token the caller wrote first and throws
                // SecurityException on a mismatch, so no argument is read from a parcel written
                // for another interface; every case repeats this step before reading anything.
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // A nullable parcelable arrives as an int flag followed by its fields: 0 means
                // null, and any other value means zzaie.CREATOR rebuilds the object. The strong
                // binder is read next and passed through zzail$zza.w, and both values go to D3.
                // Parcel is read sequentially, so this order must match the writer's order
                // exactly.
                D3(data.readInt() != 0 ? zzaie.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 2:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                L0(data.readInt() != 0 ? zzakd.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 3:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                b5(data.readInt() != 0 ? zzala.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 4:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                J6(data.readInt() != 0 ? zzagu.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 5:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                d1(data.readInt() != 0 ? zzagz.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 6:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                I0(data.readInt() != 0 ? zzahb.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 7:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // p6's zzaht is written after writeNoException as flag 1 followed by the object
                // written with flag 1 (PARCELABLE_WRITE_RETURN_VALUE), or as a lone 0 when the
                // result is null. Returning here skips the shared tail, which would otherwise
                // append a second exception header after the result.
                zzaht _result2 = p6(data.readInt() != 0 ? zzajw.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                reply.writeNoException();
                if (_result2 != null) {
                    reply.writeInt(1);
                    _result2.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 8:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                A5(data.readInt() != 0 ? zzagq.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 9:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // Only a binder follows the token in this request; no flagged parcelable comes
                // before it.
                r7(zzail$zza.w(data.readStrongBinder()));
                break;
            case 10:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // The flagged zzajz is read first, and then a() is called with no arguments. Its
                // IntentSender goes back with the same flag-then-object layout as case 7, so a
                // null sender is answered with a single 0.
                zzajz _arg0 = data.readInt() != 0 ? zzajz.CREATOR.createFromParcel(data) : null;
                IntentSender _result3 = a();
                reply.writeNoException();
                if (_result3 != null) {
                    reply.writeInt(1);
                    _result3.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 11:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagx _arg02 = data.readInt() != 0 ? zzagx.CREATOR.createFromParcel(data) : null;
                // Same layout as case 10, with a zzagx read first and d() supplying the
                // IntentSender.
                IntentSender _result4 = d();
                reply.writeNoException();
                if (_result4 != null) {
                    reply.writeInt(1);
                    _result4.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 12:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagf _arg03 = data.readInt() != 0 ? zzagf.CREATOR.createFromParcel(data) : null;
                // The zzagf and the binder are both read, in that order, before a_4() is called
                // with no arguments.
                zzail$zza.w(data.readStrongBinder());
                a_4();
                break;
            case 13:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                A0(data.readInt() != 0 ? zzaio.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 14:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagb _arg04 = data.readInt() != 0 ? zzagb.CREATOR.createFromParcel(data) : null;
                // After the token this request holds a flagged zzagb, a binder passed through
                // zzaim$zza.w, a string, and a second binder passed through zzail$zza.w. The
                // second binder reaches C6. Reading the items out of this order would shift every
                // later read.
                zzaim$zza.w(data.readStrongBinder());
                data.readString();
                C6(zzail$zza.w(data.readStrongBinder()));
                break;
            case 15:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakf _arg05 = data.readInt() != 0 ? zzakf.CREATOR.createFromParcel(data) : null;
                zzaim$zza.w(data.readStrongBinder());
                data.readString();
                // Same layout as case 14, but here q4 receives the zzakf as well as the final
                // binder.
                q4(_arg05, zzail$zza.w(data.readStrongBinder()));
                break;
            case 16:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // Only a flagged zzahg follows the token and no binder is read, so r3 gets a
                // single argument, which may be null.
                r3(data.readInt() != 0 ? zzahg.CREATOR.createFromParcel(data) : null);
                break;
            case 17:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                d5(data.readInt() != 0 ? zzaku.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 18:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                V0(data.readInt() != 0 ? zzago.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 19:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakd _arg06 = data.readInt() != 0 ? zzakd.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                // Like case 12: the zzakd and the binder are read in order, then b() runs with no
                // arguments.
                b();
                break;
            case 24:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                Y6(data.readInt() != 0 ? zzahe.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 27:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzaiq _arg07 = data.readInt() != 0 ? zzaiq.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                d_4();
                break;
            case 28:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                u6(data.readInt() != 0 ? zzakn.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 29:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzaic _arg08 = data.readInt() != 0 ? zzaic.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                j();
                break;
            case 30:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagm _arg09 = data.readInt() != 0 ? zzagm.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                l();
                break;
            case 31:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzail$zza.w(data.readStrongBinder());
                u();
                break;
            case 32:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzail$zza.w(data.readStrongBinder());
                f();
                break;
            case 33:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakl _arg010 = data.readInt() != 0 ? zzakl.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                i();
                break;
            case 34:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // The parcelable type in this case comes from com.google.android.gms.drive,
                // outside this package, so it is written with its full name.
                com.google.android.gms.drive.zzo _arg011 = data.readInt() != 0 ? com.google.android.gms.drive.zzo.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                m();
                break;
            case 35:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // K5 receives only the binder, which is the single item after the token.
                K5(zzail$zza.w(data.readStrongBinder()));
                break;
            case 36:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                O5(data.readInt() != 0 ? zzakj.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 37:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                o4(data.readInt() != 0 ? zzagi.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 38:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                x6(data.readInt() != 0 ? zzaky.CREATOR.createFromParcel(data) : null, zzail$zza.w(data.readStrongBinder()));
                break;
            case 41:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                n4(zzail$zza.w(data.readStrongBinder()));
                break;
            case 42:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzahw _arg012 = data.readInt() != 0 ? zzahw.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                n();
                break;
            case 43:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzail$zza.w(data.readStrongBinder());
                k();
                break;
            case 44:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzaia _arg013 = data.readInt() != 0 ? zzaia.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                o();
                break;
            case 46:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakw _arg014 = data.readInt() != 0 ? zzakw.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                q();
                break;
            case 47:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzaig _arg015 = data.readInt() != 0 ? zzaig.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                t();
                break;
            case 48:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagd _arg016 = data.readInt() != 0 ? zzagd.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                s();
                break;
            case 49:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzalc _arg017 = data.readInt() != 0 ? zzalc.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                p();
                break;
            case 50:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakh _arg018 = data.readInt() != 0 ? zzakh.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                z();
                break;
            case 51:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakd _arg019 = data.readInt() != 0 ? zzakd.CREATOR.createFromParcel(data) : null;
                // Two binders follow the flagged zzakd: the first goes through zzaim$zza.w and the
                // second through zzail$zza.w. B() runs only after both have been read.
                zzaim$zza.w(data.readStrongBinder());
                zzail$zza.w(data.readStrongBinder());
                B();
                break;
            case 52:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                // Same two-binder sequence as case 51, but with no parcelable flag before it.
                zzaim$zza.w(data.readStrongBinder());
                zzail$zza.w(data.readStrongBinder());
                C();
                break;
            case 53:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzags _arg020 = data.readInt() != 0 ? zzags.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                v();
                break;
            case 54:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzail$zza.w(data.readStrongBinder());
                D();
                break;
            case 55:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzagk _arg021 = data.readInt() != 0 ? zzagk.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                x();
                break;
            case 56:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzakq _arg022 = data.readInt() != 0 ? zzakq.CREATOR.createFromParcel(data) : null;
                zzail$zza.w(data.readStrongBinder());
                // a_3's zzaht is written back with the same flag-then-object layout as p6's result
                // in case 7.
                zzaht _result5 = a_3();
                reply.writeNoException();
                if (_result5 != null) {
                    reply.writeInt(1);
                    _result5.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 57:
                data.enforceInterface("com.google.android.gms.drive.internal.IDriveService");
                zzail$zza.w(data.readStrongBinder());
                r();
                break;
            // 1598968902 equals IBinder.INTERFACE_TRANSACTION. The reply holds only the descriptor
            // string, with no exception header, and no enforceInterface check comes before it.
            case 1598968902:
                // interface descriptor query
                reply.writeString("com.google.android.gms.drive.internal.IDriveService");
                return true;
            default:
                // Binder.onTransact handles the standard system codes and returns false for any
                // other code.
                return super.onTransact(code, data, reply, flags);
        }
        // Shared tail for every case that ends in break: once the called method has returned
        // without throwing, the reply holds only an exception header marking success. A method
        // that throws never reaches this line.
        reply.writeNoException();
        return true;
    }
}
