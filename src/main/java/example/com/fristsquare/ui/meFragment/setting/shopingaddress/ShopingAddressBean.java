package example.com.fristsquare.ui.meFragment.setting.shopingaddress;

import java.io.Serializable;

/**
 * One shipping address of the user, as UserCenterApi/getAddressList answers it. address_info is the
 * whole address in one line; is_default is 1 for the default address.
 */
public class ShopingAddressBean implements Serializable {
    private String address_id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String town;
    private String address;
    private String address_info;
    private int is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public int getIs_default() {
        return is_default;
    }
}
