package example.com.fristsquare.address;

/**
 * One region of ProvinceActivity's lists, as Core/RegionApi/getRegionList answers it; its id is the
 * parent_id of the request for its sub-regions. select marks the picked row on the screen only.
 */
public class CityBean {
    private String id;
    private String region_name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
