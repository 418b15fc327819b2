package example.com.fristsquare.net;

import java.io.Serializable;

/**
 * Every answer of the server: status 1 is success, info is the message, data the payload.
 */
public class LazyResponse<T> implements Serializable {
    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
