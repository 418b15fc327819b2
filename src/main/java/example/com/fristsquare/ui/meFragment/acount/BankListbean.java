package example.com.fristsquare.ui.meFragment.acount;

/**
 * One of the user's bank cards; state marks the card picked for a withdrawal (1) on this device.
 */
public class BankListbean {
    private String id;
    private String bank_name;
    private String bank_num;
    private int state;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
