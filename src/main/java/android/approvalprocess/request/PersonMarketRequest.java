/*
 * Carries a catalog name on top of the fields inherited from CommonRequest.
 */
package android.approvalprocess.request;

import android.approvalprocess.entities.request.CommonRequest;

public class PersonMarketRequest extends CommonRequest{
    //分类名称
    public String CatalogName;
}
