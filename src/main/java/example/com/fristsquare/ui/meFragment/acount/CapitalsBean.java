/*
 * Groups the records that share one date string; each LogListBean is a single change of money,
 * with every value kept as the string that was sent.
 */
package example.com.fristsquare.ui.meFragment.acount;

import java.util.List;

/**
 * One date's group of balance or debt records.
 */
public class CapitalsBean {
    private String date;
    private List<LogListBean> log_list;

    public String getDate() {
        return date;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    /**
     * One record in the group: a description, the sign and the amount of the change as separate
     * strings, and the user_money value sent with it.
     */
    public static class LogListBean {
        private String change_desc;
        private String change_sign;
        private String change_money;
        private String user_money;

        public String getChange_desc() {
            return change_desc;
        }

        public String getChange_sign() {
            return change_sign;
        }

        public String getChange_money() {
            return change_money;
        }

        public String getUser_money() {
            return user_money;
        }
    }
}
