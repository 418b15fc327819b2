package example.com.fristsquare.ui.meFragment.returns;

/**
 * A carrier of the platform that takes returned goods back (UserCenterApi/getPlatformDrive); state is 1
 * for the one chosen in the dialog.
 */
public class ShipPingReturnBean {
    private String express_id;
    private String name;
    private int state;

    public String getExpress_id() {
        return express_id;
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
