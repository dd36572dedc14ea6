/*
 * Client options value that wraps one string and compares by that string. EMPTY wraps null.
 */
package app.gms.internal;

import app.gms.api.ClientOptions;
import app.util.ObjectChecks;

import java.util.Arrays;

public final class ValueWrapper implements ClientOptions {
    public static final ValueWrapper EMPTY = new ValueWrapper(null);
    public final String value;

    public ValueWrapper(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueWrapper)) {
            return false;
        }
        return ObjectChecks.areEqual(this.value, ((ValueWrapper) obj).value);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives equal values equal hashes; for example, a null value
        // hashes to 31.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
