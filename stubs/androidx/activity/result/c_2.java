// Stand-in for androidx.activity internals (a pending activity result): not served here; reached only from library-role code no job runs.
package androidx.activity.result;

public class c_2 {
    public int kind;
    public Object contentUri, description, linkUri;
    public java.util.Set s;
    public long q, r;

    public c_2() {
    }

    // Other roles (IntentDispatcher): datatransport ConfigValue builder (kind 29).
    public c_2(int kind) {
        this.kind = kind;
    }

    // Other roles (IntentDispatcher): InputContentInfoCompat fallback holder.
    public c_2(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri, int kind, int unused) {
        this.kind = kind;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    // Builds the config value from delta (q), max allowed delay (r) and flags (s).
    public app.scheduling.ConfigValue l() {
        return new app.scheduling.ConfigValue(q, r, s);
    }
}
