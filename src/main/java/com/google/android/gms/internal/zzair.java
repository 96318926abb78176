/*
 * Reads a zzaiq back from a parcel. One loop walks the headers up to end, and seven cases fill the
 * locals from ids 1 to 7. The zzaiq constructor gets them in its parameter order once the position
 * ends exactly at end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;

public class zzair implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        int versionCode = 0;
        DriveId driveId = null;
        // Flags default to false and objects to null, so a parcel holding only id 1 yields a zzaiq
        // with a null DriveId, list, DataHolder and string.
        boolean firstFlag = false;
        ArrayList<String> arrayList = null;
        boolean secondFlag = false;
        DataHolder dataHolder = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    driveId = SafeParcelReader.e(parcel, readInt, DriveId.CREATOR);
                    break;
                case 3:
                    // Ids 3 and 5 both read booleans with l, so the id alone decides whether the
                    // value becomes firstFlag or secondFlag.
                    firstFlag = SafeParcelReader.l(parcel, readInt);
                    break;
                case 4:
                    arrayList = SafeParcelReader.b(parcel, readInt);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.l(parcel, readInt);
                    break;
                case 6:
                    // The DataHolder is built through DataHolder.CREATOR, the same way case 2
                    // builds the DriveId through DriveId.CREATOR.
                    dataHolder = SafeParcelReader.e(parcel, readInt, DataHolder.CREATOR);
                    break;
                case 7:
                    str = SafeParcelReader.v(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzaiq(versionCode, driveId, firstFlag, arrayList, secondFlag, dataHolder, str);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaiq[size];
    }
}
