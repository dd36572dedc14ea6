// Stand-in for Play services base internals (ClientSettings): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public class ClientConfig {
    public android.accounts.Account account;
    public java.util.Set scopes;
    public String clientName;
}
