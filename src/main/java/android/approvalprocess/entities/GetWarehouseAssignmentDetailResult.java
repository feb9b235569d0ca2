package android.approvalprocess.entities;

/**
 * GetWarehouseAssignment reply: one warehouse assignment.
 */
public class GetWarehouseAssignmentDetailResult extends BaseResult {
    private EntityBean Entity;

    public EntityBean getEntity() {
        return Entity;
    }

    /**
     * The same entity that EditWarehouseAssignment sends back, so EntityBean.WarehouseAssignmentDetailsBean
     * is EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean.
     */
    public static class EntityBean extends EditWarehouseAssignmentRequest.WarehouseAssignment {
    }
}
