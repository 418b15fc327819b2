package example.com.fristsquare.ui.meFragment;

/**
 * Posted on the EventBus when something changes that other screens show ("登录", "order", "退货", ...).
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
