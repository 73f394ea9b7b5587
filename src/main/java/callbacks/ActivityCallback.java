package callbacks;

/**
 * Carries the activity whose ad a DelayedTask of type 3 reloads.
 */
public final class ActivityCallback {
    /**
     * Untyped, so the reader must cast it to the activity it expects.
     */
    public final Object owner;

    public ActivityCallback(Object owner) {
        this.owner = owner;
    }
}
