package app.net;

/**
 * Imutable container for an HTTP response. Includes HTTP status code and
 * an indication whether the request was successful.
 */
public final class HttpResult {

    /**
     * An indicator for success and failure.
     */
    public final boolean success;

    public final String body;

    public final int code;

    /**
     * Argument order differs from field order: status code first, then the success flag, then the
     * body.
     */
    public HttpResult(int responseCode, boolean success, String content) {
        this.success = success;
        this.body = content;
        code = responseCode;
    }

}
