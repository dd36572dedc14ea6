/*
 * Binder stub that answers two transaction codes for a certificate object. Code 1 returns the
 * certificate bytes wrapped as a binder, and code 2 returns its hash. Every other code is reported
 * as unhandled by returning false. The subclass must be a CertificateData, because both branches
 * cast this.
 */
package app.gms.internal;

import android.os.Parcel;

import app.gms.binder.BinderStub;
import app.gms.binder.ParcelWriter;
import app.gms.common.CertificateData;
import app.gms.wrap.WrappedValue;

public abstract class CertDataStub extends BinderStub implements CertDataBinder {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData", 0);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            CertificateData certificateData = (CertificateData) this;
            // writeNoException is written before the payload, so the reply starts with a success
            // header.
            reply.writeNoException();
            reply.writeInt(certificateData.hash);
        } else {
            byte[] bytes = ((CertificateData) this).toByteArray();
            WrappedValue wrapped = new WrappedValue(bytes);
            reply.writeNoException();
            ParcelWriter.writeBinder(reply, wrapped);
        }
        return true;
    }
}
