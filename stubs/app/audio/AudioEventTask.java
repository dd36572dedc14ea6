// Stand-in for media3 internals (audio event dispatch runnable): not served here; reached only from library-role code no job runs.
package app.audio;

public final class AudioEventTask implements Runnable {
    public final Object dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventTask(Object dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
