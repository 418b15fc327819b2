package example.com.fristsquare.net;

/**
 * A JsonCallback that keeps a failure's info to itself.
 */
public abstract class JsonNotToastCallback<T> extends JsonCallback<T> {
    @Override
    protected boolean showsErrors() {
        return false;
    }
}
