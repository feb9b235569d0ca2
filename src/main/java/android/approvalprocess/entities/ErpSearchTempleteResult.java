/*
 * Template list that starts empty; its non-static inner item class needs an outer instance.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class ErpSearchTempleteResult {

    public List<ErpTemplateItems> ErpTemplateItems = new ArrayList<>();

    public class ErpTemplateItems {
        public String ID;
        public String Name;
    }
}
