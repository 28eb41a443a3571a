package n2;

/**
 * A failed request: no answer from the service, or an answer with an HTTP error code (0 when
 * there was no answer).
 */
public class ApiError extends Exception {
    private final int errorCode;

    public ApiError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
