// Stand-in for androidx.core internals (InputContentInfoCompat API 25 impl): not served here; reached only from library-role code no job runs.
package app.inputcontent;

public final class InputContentInfoApi25 {
    public final Object info;

    public InputContentInfoApi25(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri) {
        this.info = new android.view.inputmethod.InputContentInfo(contentUri, description, linkUri);
    }
}
