/*
 * Extends BaseResponse with one page of items and a more-data flag.
 */
package android.approvalprocess.entities;

import java.util.List;

public class TrainListResponse extends BaseResponse {
    public boolean HasMoreData;
    public List<TrainListItem> TrainListItems;
}
