/*
 * Paged result: a contract list and HasMoreData, which starts true.
 */
package android.approvalprocess.entities;

import java.util.List;

public class ContractsSearchResponse extends BaseResponse {

    public boolean HasMoreData = true;
    public List<ContractsSearchItem> ContractsSearchItems = null;

}
