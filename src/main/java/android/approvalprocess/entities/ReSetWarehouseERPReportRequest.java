/*
 * Request carrying an ID and a Types string, both private behind plain getters and setters and
 * null until set.
 */
package android.approvalprocess.entities;

public class ReSetWarehouseERPReportRequest {
    private String ID;
    private String Types;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }
}
