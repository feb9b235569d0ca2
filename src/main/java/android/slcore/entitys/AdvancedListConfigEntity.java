/*
 * Two flags that turn off the header or the footer view of a list.
 */
package android.slcore.entitys;

public class AdvancedListConfigEntity {
	public Boolean isDisableHeaderView = false;
	public Boolean isDisableFooterView = false;
}
