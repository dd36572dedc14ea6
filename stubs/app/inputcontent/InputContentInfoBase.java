// Stand-in for androidx.core internals (InputContentInfoCompat base impl, before API 25): not served here; reached only from library-role code no job runs.
package app.inputcontent;

public final class InputContentInfoBase {
    public final Object contentUri, description, linkUri;

    public InputContentInfoBase(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
