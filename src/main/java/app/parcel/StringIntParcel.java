/*
 * Immutable holder of a string and an int that writes itself into an Android Parcel as a
 * field-numbered record, with text as field 1 and number as field 2, framed by a begin/end pair.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrent.AppUtils;
import app.gms.internal.ParcelCreator;

public final class StringIntParcel extends app.gms.parcel.ParcelableBase {

    public static final Parcelable.Creator<StringIntParcel> CREATOR = new ParcelCreator(23);
    public final String text;
    public final int number;

    public StringIntParcel(final String text, final int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int idx = AppUtils.beginParcelField(parcel, 20293);
        AppUtils.writeStringField(parcel, 1, this.text);
        AppUtils.writeIntField(parcel, 2, this.number);
        // Must come after both field writes, because it closes the record opened at idx.
        AppUtils.endParcelField(parcel, idx);
    }
}
