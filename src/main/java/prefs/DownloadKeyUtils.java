/*
 * Static helpers that derive per-download names: the preference key of the extra stream and the
 * hidden path ffmpeg writes to. The two static fields hold the ffmpeg settings used by the
 * downloads.
 */
package prefs;

import app.download.DownloadInfo;
import app.download.DownloadQueue;

import java.io.File;

/**
 * Preference keys and ffmpeg settings of the downloads.
 */
public class DownloadKeyUtils {
    /**
     * Percent added to the expected size while an mp3 is converted ("ffmpeg_mp3_size").
     */
    public static int mp3SizePercent = 96;
    /**
     * Extra ffmpeg arguments for the audio merge, separated by "<|xtra|>" ("ffmpeg_extra").
     */
    public static String extraMergeArgs;

    /**
     * Key of the extra (audio) stream URL stored for a download id.
     */
    public static String extraKey(String id) {
        return "dl_xtra_" + id;
    }

    public static String extraKeyForId(long id) {
        return extraKey(String.valueOf(id));
    }

    /**
     * Path ffmpeg writes to: a hidden file in the save folder with the title's extension, which
     * picks the output format.
     */
    public static String outputPath(DownloadInfo di) {
        String ext = ".mp4";
        // The extension comes from the last dot of the title. For example, title clip.mkv with id
        // 42 gives saveDirectory/.42_out.mkv, and a missing title or dot falls back to .mp4.
        int dot = di.title == null ? -1 : di.title.lastIndexOf('.');
        if (dot != -1) {
            ext = di.title.substring(dot);
        }
        return DownloadQueue.saveDirectory + File.separator + "." + di.id + "_out" + ext;
    }
}
