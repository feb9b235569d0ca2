/*
 * Wraps a list of chosen CustomerItem entries; the list is null until assigned.
 */
package android.approvalprocess.entities;

import java.util.List;

public class SelectCusstomers {
    public List<CustomerItem> SelcectCustomers;
}
