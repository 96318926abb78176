/*
 * Rebuilds a zzamn from a Parcel. It reads headers until the position reaches end, and sends each
 * of ids 1 to 18 into one local: plain values through zzb calls, the list through zzb.b, and each
 * nested object through zzb.e together with that type's CREATOR. The locals are then passed to the
 * zzamn constructor in its own parameter order, which differs from the id order. A field that
 * never appears stays null, 0 or false.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import java.util.ArrayList;

public class zzamo implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is both the loop bound and the position the parcel must reach exactly at the finish.
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        String accountId = null;
        String name = null;
        ArrayList<String> tags = null;
        String gaiaId = null;
        String etag = null;
        zzamv names = null;
        zzamt images = null;
        zzamz occupations = null;
        zzanb urls = null;
        zzand emailAddresses = null;
        zzamx memberships = null;
        zzamr organizations = null;
        zzaml placesLived = null;
        zzamj ranking = null;
        // Default values used when an id is absent: 0 for the version and false for all three
        // flags.
        int version = 0;
        boolean showCoverPhoto = false;
        boolean canComment = false;
        boolean isDefault = false;
        while (parcel.dataPosition() < end) {
            // The header is kept whole because every read call below receives it along with the
            // parcel.
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                // Ids above 18 or equal to 0 go with their header to zzb.i, and no local is set.
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    accountId = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 3:
                    name = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 4:
                    // Id 4 yields an ArrayList<String>, which the constructor accepts as the List
                    // field d.
                    tags = com.google.android.gms.common.internal.safeparcel.zzb.b(parcel, header);
                    break;
                case 5:
                    showCoverPhoto = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 6:
                    gaiaId = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 7:
                    etag = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 8:
                    // Cases 8 to 15 and 18 each pass a different CREATOR to zzb.e, so a wrong
                    // pairing would build the wrong nested type for that id.
                    names = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamv.CREATOR);
                    break;
                case 9:
                    images = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamt.CREATOR);
                    break;
                case 10:
                    occupations = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamz.CREATOR);
                    break;
                case 11:
                    urls = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzanb.CREATOR);
                    break;
                case 12:
                    emailAddresses = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzand.CREATOR);
                    break;
                case 13:
                    memberships = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamx.CREATOR);
                    break;
                case 14:
                    organizations = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamr.CREATOR);
                    break;
                case 15:
                    placesLived = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzaml.CREATOR);
                    break;
                case 16:
                    // Ids 16 and 17 fill canComment and isDefault, the two flags written after the
                    // nested objects.
                    canComment = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 17:
                    isDefault = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 18:
                    // If an id appears twice, the later read replaces the earlier object or value.
                    ranking = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamj.CREATOR);
                    break;
            }
        }

        // Ending at any position other than end throws zzb.zza, whose message carries end.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        // Arguments follow the constructor's parameter list, so canComment and isDefault sit 6th
        // and 7th here even though their ids are 16 and 17.
        return new zzamn(version, accountId, name, tags, showCoverPhoto, canComment, isDefault, gaiaId, etag, names, images, occupations, urls, emailAddresses, memberships, organizations, placesLived, ranking);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzamn[size];
    }
}
