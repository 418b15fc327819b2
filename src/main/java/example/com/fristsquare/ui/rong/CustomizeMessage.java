package example.com.fristsquare.ui.rong;

import io.rong.imlib.model.MessageContent;

/**
 * The goods card sent into a chat from a goods or shop screen: the goods' name, picture and price.
 */
public class CustomizeMessage extends MessageContent {
    private String name;
    private String image;
    private String price;

    public static CustomizeMessage obtain(String goodsId, String name, String image, String shopId, String url, String price) {
        CustomizeMessage message = new CustomizeMessage();
        message.name = name;
        message.image = image;
        message.price = price;
        return message;
    }

    /** How a conversation shows the card. */
    @Override
    public String toString() {
        return "[商品] " + name + " " + price;
    }
}
