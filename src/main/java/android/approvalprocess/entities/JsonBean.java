package android.approvalprocess.entities;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One province or city entry of the area picker, shown by its name.
 */
public class JsonBean implements IPickerViewData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
