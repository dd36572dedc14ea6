package app.errors;

import platform.ThrowableStrategy;

/**
 * Uses {@code Throwable.addSuppressed} when the API level is unknown or at least 19.
 * For lower APIs the default suppress logic is used.
 */
public class SuppressingThrowableStrategy extends ThrowableStrategy {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        // A null SdkVersion.value counts as new enough; only a known value below 19 takes the
        // fallback.
        if(!(SdkVersion.value != null && SdkVersion.value < 19)) {
            cause.addSuppressed(exception);
        }
        else {
            /* fall back to the default suppress logic */
            super.suppress(cause, exception);
        }
    }
}
