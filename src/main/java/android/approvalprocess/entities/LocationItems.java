/*
 * Declares an empty class with no fields or methods.
 */
package android.approvalprocess.entities;

public class LocationItems {
}
