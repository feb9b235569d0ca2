/*
 * Holds one named financial index and its value, both as strings.
 */
package android.approvalprocess.entities;

public class FinancialIndexItem {

    public String Name;
    public String Value;
}
