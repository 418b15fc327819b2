package example.com.fristsquare.ui.servicefragment.pubserivce.logistics;

/**
 * One choice of a loading or unloading count ("1装", "2卸", ...) in the count dialog; state 1 marks the
 * chosen one.
 */
public class LogisticsBean {
    private String name;
    private int state;

    public LogisticsBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
