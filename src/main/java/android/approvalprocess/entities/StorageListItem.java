/*
 * Declares no fields or methods; instances carry only their type.
 */
package android.approvalprocess.entities;

public class StorageListItem {
}
