package request;

/** The first commit's name for requests.ChunkRequest. */
public class ChunkRequest extends requests.ChunkRequest {
    public ChunkRequest(long start, long end, String url) {
        super(start, end, url);
    }
}
