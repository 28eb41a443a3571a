package l2;

/**
 * Order in which queued requests of ApiClient are sent: higher first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
