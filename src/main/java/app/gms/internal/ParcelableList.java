/*
 * Parcelable that pairs a version number with a list of parcelables. They are written as fields 1
 * and 2 of one block and recreated through an IndexedCreator.
 */
package app.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrent.AppUtils;
import app.gms.creators.IndexedCreator;
import app.gms.parcel.ParcelableBase;

import java.util.List;

public final class ParcelableList extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableList> CREATOR = new IndexedCreator(27);
    /**
     * The field is not final, so the list can be replaced after construction. Whatever it holds
     * when writeToParcel runs is what gets written.
     */
    public List items;
    public final int version;

    public ParcelableList(int version, List items) {
        this.version = version;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = AppUtils.beginParcelField(parcel, 20293);
        AppUtils.writeIntField(parcel, 1, this.version);
        AppUtils.writeParcelableListField(parcel, 2, this.items);
        AppUtils.endParcelField(parcel, start);
    }
}
