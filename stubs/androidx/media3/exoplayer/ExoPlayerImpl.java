// Stand-in for androidx.media3 ExoPlayerImpl (not served here): a plain player, no decoding or drawing. It holds the
// media item, the playback state (IDLE -> BUFFERING -> READY -> ENDED), play-when-ready and the repeat mode; the
// position advances with the wall clock while playing, the duration is read from the file with
// android.media.MediaMetadataRetriever where the platform gives it, else with Debian's /usr/bin/ffprobe (package
// ffmpeg), and the listeners hear of every change.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerImpl implements ExoPlayer {

    /** media3's C.TIME_UNSET: the duration is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endTask = this::onEndReached;

    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean lastIsPlaying;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;
    // The position is positionMs at positionRealtimeMs (elapsed realtime); it grows from there while playing.
    private long positionMs;
    private long positionRealtimeMs;
    private long durationMs = TIME_UNSET;
    // Raised by every new load, seek or stop, so a stale answer is dropped.
    private int generation;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;

    ExoPlayerImpl(ExoPlayer.Builder builder) {
        this.context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        generation++;
        this.mediaItem = mediaItem;
        positionMs = 0;
        positionRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = TIME_UNSET;
        if (playbackState != STATE_IDLE) {
            load();
        }
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        load();
    }

    // Reads the duration off the main thread, then goes READY (or reports a missing file).
    private void load() {
        final Uri uri = mediaItem != null && mediaItem.localConfiguration != null ? mediaItem.localConfiguration.uri : null;
        if (uri == null) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        final int loadGeneration = ++generation;
        new Thread(() -> {
            long duration = TIME_UNSET;
            String source = null;
            PlaybackException error = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String scheme = uri.getScheme();
                if (scheme == null || scheme.equals("file")) {
                    File file = new File(uri.getPath());
                    if (!file.isFile()) {
                        throw new FileNotFoundException(file.getPath());
                    }
                    source = file.getPath();
                    retriever.setDataSource(source);
                } else if (scheme.equals("http") || scheme.equals("https")) {
                    source = uri.toString();
                    retriever.setDataSource(source, new HashMap<>());
                } else {
                    retriever.setDataSource(context, uri);
                }
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            } catch (FileNotFoundException e) {
                error = new PlaybackException("Source error", e, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
            } catch (RuntimeException e) {
                // The platform gives no duration for this source: it stays unknown.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (duration == TIME_UNSET && error == null && source != null) {
                duration = probeDuration(source);
            }
            final long loadedDuration = duration;
            final PlaybackException loadError = error;
            handler.post(() -> onLoaded(loadGeneration, loadedDuration, loadError));
        }, "ExoPlayerImpl:load").start();
    }

    // The container's duration as ffprobe reads it ("12.345000" seconds), or TIME_UNSET when it gives none.
    private static long probeDuration(String source) {
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", source).redirectErrorStream(true).start();
            process.getOutputStream().close();
            String out = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 ? Math.round(Double.parseDouble(out) * 1000) : TIME_UNSET;
        } catch (IOException | NumberFormatException e) {
            return TIME_UNSET;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return TIME_UNSET;
        }
    }

    private void onLoaded(int loadGeneration, long duration, PlaybackException error) {
        if (released || loadGeneration != generation || playbackState != STATE_BUFFERING) {
            return;
        }
        if (error != null) {
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
            setState(STATE_IDLE);
            return;
        }
        durationMs = duration;
        if (durationMs != TIME_UNSET && positionMs > durationMs) {
            positionMs = durationMs;
        }
        setState(STATE_READY);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        generation++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        freezePosition();
        released = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
        lastIsPlaying = false;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        this.playWhenReady = playWhenReady;
        updateIsPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    /** Seeks within the item; a READY or ENDED player buffers and becomes READY again, as media3 does. */
    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        this.positionRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            final int seekGeneration = ++generation;
            setState(STATE_BUFFERING);
            handler.post(() -> {
                if (!released && seekGeneration == generation && playbackState == STATE_BUFFERING) {
                    setState(STATE_READY);
                }
            });
        } else {
            scheduleEnd();
        }
    }

    /** With one item there is no previous one: seeks to its start. */
    @Override
    public void seekToPrevious() {
        seekTo(0);
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return positionMs;
        }
        long position = positionMs + (SystemClock.elapsedRealtime() - positionRealtimeMs);
        return durationMs != TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /**
     * The parameters are only stored and no seek reads them, so every seek lands on the exact
     * position, whereas media3 may move it to a nearby sync point according to them.
     */
    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters != null ? seekParameters : SeekParameters.DEFAULT;
    }

    /**
     * handleAudioFocus is ignored and no audio focus is ever requested, whereas media3 requests
     * and manages audio focus when it is true.
     */
    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (state == playbackState) {
            return;
        }
        freezePosition();
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
        updateIsPlaying();
    }

    private void updateIsPlaying() {
        boolean playing = isPlaying();
        if (playing != lastIsPlaying) {
            lastIsPlaying = playing;
            for (Listener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
        scheduleEnd();
    }

    // While playing an item of known duration, the end is due when the position reaches the duration.
    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (!released && isPlaying() && durationMs != TIME_UNSET) {
            handler.postDelayed(endTask, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void onEndReached() {
        if (!isPlaying()) {
            return;
        }
        // The loop restarts at 0 without telling any listener, whereas media3 reports the repeat
        // as a position discontinuity and a media item transition.
        if (repeatMode != REPEAT_MODE_OFF) {
            positionMs = 0;
            positionRealtimeMs = SystemClock.elapsedRealtime();
            scheduleEnd();
        } else {
            freezePosition();
            setState(STATE_ENDED);
        }
    }
}
