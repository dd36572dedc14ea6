// Stand-in for Play services base internals (certificate data binder): not served here; reached only from library-role code no job runs.
package app.gms.common;

public abstract class CertificateData extends app.gms.internal.CertDataStub {
    public int hash;

    public byte[] toByteArray() {
        return null;
    }
}
