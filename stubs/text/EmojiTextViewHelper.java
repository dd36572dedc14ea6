// Stand-in for emoji2 internals (EmojiTextViewHelper): not served here; reached only from library-role code no job runs.
package text;

public class EmojiTextViewHelper {
    public final android.widget.TextView textView;

    public EmojiTextViewHelper(android.widget.TextView textView) {
        this.textView = textView;
    }
}
