package example.com.fristsquare.ui.servicefragment.pubserivce;

import java.util.List;

/**
 * The choices of the sea and land transport forms, as DemandShippingApi/index answers them: pick-up
 * ways and distribution ways (land), arrival ways and containers (sea), goods types (both). state
 * marks the chosen entry of a dialog on the screen only (1 chosen).
 */
public class LogisticsMoreBean {
    private List<PickupListBean> pickup_list;
    private List<DistributionListBean> distribution_list;
    private List<ArrivalTypeListBean> arrival_type_list;
    private List<GoodsTypeListBean> goods_type_list;
    private List<ContainerListBean> container_list;

    public List<PickupListBean> getPickup_list() {
        return pickup_list;
    }

    public List<DistributionListBean> getDistribution_list() {
        return distribution_list;
    }

    public List<ArrivalTypeListBean> getArrival_type_list() {
        return arrival_type_list;
    }

    public List<GoodsTypeListBean> getGoods_type_list() {
        return goods_type_list;
    }

    public List<ContainerListBean> getContainer_list() {
        return container_list;
    }

    /** A choice of a dialog: its id, its name and whether it is the chosen one. */
    public static class Choice {
        private int id;
        private String name;
        private int state;

        public int getId() {
            return id;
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

    public static class PickupListBean extends Choice {
    }

    public static class DistributionListBean extends Choice {
    }

    public static class ArrivalTypeListBean extends Choice {
    }

    public static class GoodsTypeListBean extends Choice {
    }

    /** A container type of the sea form, shown on its tab: its picture, load, size and volume. */
    public static class ContainerListBean {
        private String id;
        private String car_name;
        private String car_img;
        private String load;
        private String capacity;
        private String volume;

        public String getId() {
            return id;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_img() {
            return car_img;
        }

        public String getLoad() {
            return load;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getVolume() {
            return volume;
        }
    }
}
