package android.approvalprocess.eventbus;

/**
 * A refresh request posted on EventBus; subscribers compare its key.
 */
public class RefreshEvent {
    private final String key;

    public RefreshEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
