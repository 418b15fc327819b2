package example.com.fristsquare.bean;

/**
 * One region of a level of the address picker, as PublicApi/getDistrictListGD answers it: its name,
 * its adcode (the filter of the request for its sub-regions) and next, 0 when it has no sub-regions.
 * ischeck marks the picked row on the screen only. Core/RegionApi/getRegionList answers a region by
 * its id and region_name instead.
 */
public class ReginoBean {
    private String name;
    private String adcode;
    private int next;
    private boolean ischeck;
    private String id;
    private String region_name;

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public int getNext() {
        return next;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getId() {
        return id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
