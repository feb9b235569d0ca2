package android.approvalprocess.entities;

/**
 * The transport row TransportListActivity hands to TransportDetail as JSON (a
 * TransportListResponse.TransportListItemsBean); only its ID is read.
 */
public class TransportListItem {
    public String ID;
}
