package example.com.fristsquare.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One region offered by the option picker: its id (the parent_id of the request for the regions under
 * it) and its name, which the picker shows. The description and other data the callers pass are not kept.
 */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
