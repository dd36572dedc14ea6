/*
 * Parcelable holder for a version and four settings values. They are written as one block of
 * fields tagged 1 to 5 and read back through its ParcelCreator.
 */
package app.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.concurrent.AppUtils;
import app.gms.parcel.ParcelableBase;

public final class ConfigFlags extends ParcelableBase {
    public static final Parcelable.Creator<ConfigFlags> CREATOR = new ParcelCreator(1);
    public final boolean enabled;
    public final int level;
    public final int mode;
    public final boolean verbose;
    public final int version;

    public ConfigFlags(int version, boolean enabled, boolean verbose, int mode, int level) {
        this.version = version;
        this.enabled = enabled;
        this.verbose = verbose;
        this.mode = mode;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to endParcelField after the last field. Any new
        // field must be written between the two calls and given an unused id.
        int start = AppUtils.beginParcelField(parcel, 20293);
        // Ids follow the write order version, enabled, verbose, mode, level, which is not the
        // order the fields are declared in.
        AppUtils.writeIntField(parcel, 1, this.version);
        AppUtils.writeBooleanField(parcel, 2, this.enabled);
        AppUtils.writeBooleanField(parcel, 3, this.verbose);
        AppUtils.writeIntField(parcel, 4, this.mode);
        AppUtils.writeIntField(parcel, 5, this.level);
        AppUtils.endParcelField(parcel, start);
    }
}
