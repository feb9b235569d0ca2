package android.approvalprocess.entities;

import java.util.List;

/**
 * Extends BaseResponse with a title, a date, two string lists, a first-column name and a list of
 * KHReportItem entries.
 */
public class KHReportResponse extends BaseResponse{
    public String Title;
    public String Date;
    public List<String> HeadCols;
    public List<String> HeadRows;
    public String FirstColName;
    public List<KHReportItem> KHReportItems;
}
