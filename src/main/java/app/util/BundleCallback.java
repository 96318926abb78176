/*
 * Binder interface whose single callback delivers a Bundle and may throw RemoteException.
 */
package app.util;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {

    void onResult(Bundle bundle) throws RemoteException;

}
