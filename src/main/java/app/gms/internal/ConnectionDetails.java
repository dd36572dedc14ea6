/*
 * Immutable parcelable record of nine values: type, subtype, flags, start and end times, name,
 * label, count and level. They are serialized as one field block with ids 1 to 9 and recreated
 * through an IndexedCreator.
 */
package app.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrent.AppUtils;
import app.gms.creators.IndexedCreator;
import app.gms.parcel.ParcelableBase;

public final class ConnectionDetails extends ParcelableBase {
    public static final Parcelable.Creator<ConnectionDetails> CREATOR = new IndexedCreator(28);
    public final int count;
    public final long endTime;
    public final int flags;
    public final String label;
    public final int level;
    public final String name;
    public final long startTime;
    public final int subtype;
    public final int type;

    public ConnectionDetails(int type, int subtype, int flags, long startTime, long endTime, String name, String label, int count, int level) {
        this.type = type;
        this.subtype = subtype;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.label = label;
        this.count = count;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every field write must sit between beginParcelField and the endParcelField call that
        // receives its start position.
        int start = AppUtils.beginParcelField(dest, 20293);
        AppUtils.writeIntField(dest, 1, this.type);
        AppUtils.writeIntField(dest, 2, this.subtype);
        AppUtils.writeIntField(dest, 3, this.flags);
        // The start and end times are written as longs under ids 4 and 5.
        AppUtils.writeLongField(dest, 4, this.startTime);
        AppUtils.writeLongField(dest, 5, this.endTime);
        AppUtils.writeStringField(dest, 6, this.name);
        AppUtils.writeStringField(dest, 7, this.label);
        AppUtils.writeIntField(dest, 8, this.count);
        AppUtils.writeIntField(dest, 9, this.level);
        AppUtils.endParcelField(dest, start);
    }
}
