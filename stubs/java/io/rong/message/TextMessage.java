/* Stand-in for the messaging kit's text message (see io.rong.imkit.RongIM). */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    @Override
    public String toString() {
        return content;
    }
}
