package storage;

/** The first commit's name for prefs.DownloadKeyUtils (its static members are reached through it). */
public class DownloadKeyUtils extends prefs.DownloadKeyUtils {
}
