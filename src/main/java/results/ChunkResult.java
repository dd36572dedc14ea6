/*
 * Plain result holder: the constructor sets only the starting url, and error stays null and
 * resumable false until assigned.
 */
package results;

/**
 * Outcome of NetworkUtils.downloadFollowingRedirects: error is null on success, url is the final
 * URL after redirects, resumable tells whether the server answered the range with 206.
 */
public final class ChunkResult {
    public String error;
    public String url;
    public boolean resumable;

    public ChunkResult(String url) {
        this.url = url;
    }
}
