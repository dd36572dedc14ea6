/*
 * Carries the options of one request: a timeout fixed at construction, plus a cookie, headers,
 * method, payload and request id that are filled in afterwards.
 */
package app.http;

import java.util.Map;

/** Optional request settings of one HttpRequestTask call (from the page's "http_request"). */
public final class HttpRequestConfig {
    public final int timeoutSeconds;
    public String cookie;
    public Map<String, String> headers;
    public String method;
    public String payload;
    /** The page's request id, echoed in HttpResult.sentBody. */
    public String requestText;

    public HttpRequestConfig(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
