// Stand-in for emoji2 internals (EmojiTextViewHelper): not served here; reached only from library-role code no job runs.
package text;

public class TextViewHelper {
    public final android.widget.TextView textView;

    public TextViewHelper(android.widget.TextView textView) {
        this.textView = textView;
    }
}
