/*
 * Mutable holder for the outcome of one HTTP call: only callbackType is fixed by the constructor,
 * while sentBody, responseBody and errorMessage start null and are filled in afterwards.
 */
package response;

/** The outcome of one HttpRequestTask call, handed to TaskRunner (kind 15). */
public final class HttpResult {
    /** The callback id the reply is routed by ("http_cb_main", "http_cb_web", ...). */
    public final String callbackType;
    /** The request id given by the page, echoed back with the reply. */
    public String sentBody;
    public String responseBody;
    /** Set when the call failed; null on success. */
    public String errorMessage;

    public HttpResult(String callbackType) {
        this.callbackType = callbackType;
    }
}
