package app.webview;

/** Marks the listener CustomEditText consults before the IME handles a key. */
public interface KeyImeListener {
}
