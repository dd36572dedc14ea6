package androidx.activity;

import brivelin.app.lee.MainActivity;

/**
 * Multi-kind runnable of the app (not part of androidx): {@code kind} selects the work and
 * {@code owner} is the object it works on. Areas add their kinds as cases.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public h_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26:
                // MainActivity start, off the UI thread once permissions are granted: make sure the
                // save folder exists (getSaveLocation creates and stores it).
                MainActivity.getSaveLocation((MainActivity) owner);
                return;
            default:
                return;
        }
    }
}
