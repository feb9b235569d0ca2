/*
 * Wraps a list of CusEntity items, created as an empty ArrayList so it is not null when first
 * built.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class FieldSourceDataEntity {
    public List<CusEntity> DataList;

    public FieldSourceDataEntity(){
        DataList = new ArrayList<>();
    }
}
