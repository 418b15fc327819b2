package example.com.fristsquare.ui.meFragment;

/**
 * Posted on the EventBus when the pay password has been set ("1"), for the screens that show it.
 */
public class MessageEvent2 {
    private final String message;

    public MessageEvent2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
