/*
 * Immutable pair of strings that writes itself into an Android Parcel as a field-numbered record,
 * with firstText as field 1 and secondText as field 2, framed by a begin/end pair.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrent.AppUtils;
import app.gms.internal.ParcelCreator;

public final class StringPairParcel extends app.gms.parcel.ParcelableBase {

    public static final Parcelable.Creator<StringPairParcel> CREATOR = new ParcelCreator(22);
    public final String firstText;
    public final String secondText;

    public StringPairParcel(final String firstText, final String secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int idx = AppUtils.beginParcelField(parcel, 20293);
        AppUtils.writeStringField(parcel, 1, this.firstText);
        AppUtils.writeStringField(parcel, 2, this.secondText);
        // Must come after both field writes, because it closes the record opened at idx; either
        // string may be null.
        AppUtils.endParcelField(parcel, idx);
    }
}
