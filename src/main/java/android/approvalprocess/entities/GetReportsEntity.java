/*
 * Extends the base response with report items, each one an ID, a URL and a name held in the nested
 * class.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetReportsEntity extends BaseResponse {

    public List<ReportItem> ReportItems;


    public static class ReportItem {
        public int ID;
        public String Url;
        public String Name;
    }
}
