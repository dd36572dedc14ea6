/*
 * Opens one chunk of a session's pack data as an input stream. It asks the session client for the
 * chunk's file descriptor, blocks on the returned task, and wraps a usable descriptor in a stream
 * that then owns it.
 */
package app.helpers;

import android.os.ParcelFileDescriptor;

import java.util.concurrent.ExecutionException;

import support.SessionHolder;
import support.SessionProvider;
import support.SharedUtils;

public final class ChunkFileOpener {
    /**
     * Must be a SessionHolder whose get returns a SessionClient; openChunkStream casts both and
     * fails with ClassCastException otherwise.
     */
    public final SessionProvider source;

    public ChunkFileOpener(SessionProvider sessionProvider) {
        this.source = sessionProvider;
    }

    /**
     * Blocks the calling thread until the chunk request finishes. Closing the returned stream also
     * closes its descriptor. Every failure becomes an AssetPackException that carries the session id.
     */
    public final ParcelFileDescriptor.AutoCloseInputStream openChunkStream(int sessionId, int chunkNumber, String moduleName, String sliceId) {
        androidx.emoji2.text.s_2 chunkTask = ((SessionClient) ((SessionHolder) this.source).get()).requestChunkFile(sessionId, chunkNumber, moduleName, sliceId);
        try {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) SharedUtils.await(chunkTask);
            // A null descriptor, or one without an underlying FileDescriptor, is reported as
            // corrupted instead of being wrapped.
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            }
            throw new AssetPackException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", Integer.valueOf(sessionId), moduleName, sliceId, Integer.valueOf(chunkNumber)), sessionId);
        } catch (ExecutionException e) {
            throw new AssetPackException(String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s", Integer.valueOf(sessionId), moduleName, sliceId, Integer.valueOf(chunkNumber)), e, sessionId);
        } catch (InterruptedException e) {
            throw new AssetPackException("Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }
}
