package example.com.fristsquare.bean;

import java.util.List;

/**
 * The choices of the call-a-vehicle form, as DemandCarApi/index answers them: the vehicle types (one
 * page each: picture, load, size, volume) and the goods types. state marks the chosen goods type on
 * the screen only (1 chosen).
 */
public class CallVehicleBean {
    private List<CarListBean> car_list;
    private List<GoodsTypeListBean> goods_type_list;

    public List<CarListBean> getCar_list() {
        return car_list;
    }

    public List<GoodsTypeListBean> getGoods_type_list() {
        return goods_type_list;
    }

    public static class CarListBean {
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

    public static class GoodsTypeListBean {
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
}
