package example.com.fristsquare.bean;

import java.util.List;

/**
 * An order's parcel (UserCenterApi/getExpressTraces): state "1" awaiting pick-up, "2" on the way,
 * "3" signed for, "4" a problem; the carrier, the waybill number and the stations passed, newest first.
 */
public class LooKTransitBean {
    private String state;
    private String express_name;
    private String express_code;
    private String goods_counts;
    private List<TracesBean> traces;

    public String getState() {
        return state;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_code() {
        return express_code;
    }

    public String getGoods_counts() {
        return goods_counts;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public static class TracesBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }
    }
}
