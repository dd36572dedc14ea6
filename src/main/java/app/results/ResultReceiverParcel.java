/*
 * Wraps a result-receiver binder so it can travel in a Parcel. Reading resolves the binder to the
 * same-process IResultReceiver interface when available, and to a proxy otherwise. Writing lazily
 * creates a stub around this instance when none exists.
 */
package app.results;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.MultiParcelCreator;

public class ResultReceiverParcel implements Parcelable {
    public static final Parcelable.Creator<ResultReceiverParcel> CREATOR = new MultiParcelCreator(4);
    /**
     * Null when the source parcel held no binder. The first writeToParcel() then fills it with a
     * stub.
     */
    public ResultReceiverInterface receiver;

    public ResultReceiverParcel(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        ResultReceiverInterface resultReceiver;
        if (binder == null) {
            resultReceiver = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // The instanceof check means the cast below cannot fail; any other binder is wrapped
            // in a proxy.
            if (localInterface == null || !(localInterface instanceof ResultReceiverInterface)) {
                resultReceiver = new ResultReceiverProxy(binder);
            } else {
                resultReceiver = (ResultReceiverInterface) localInterface;
            }
        }
        this.receiver = resultReceiver;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Empty hook for subclasses; kind 0 of MultiTaskRunnable calls it.
     */
    public void receiveResult(int resultCode, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Synchronized so concurrent writes create at most one stub and all send the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultReceiverStub(this);
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
