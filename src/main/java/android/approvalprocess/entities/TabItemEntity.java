/*
 * Groups the parts of one tab: the TabHost and TabWidget, view ids for the item, icon and text,
 * the label and icon resource, a container id, and the owning Activity.
 */
package android.approvalprocess.entities;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TabWidget;

public class TabItemEntity {
    public TabHost TabCtrl;
    public int TabItemCtrlId;
    public String TabItemCtrlIdString;
    public String ItemText;
    public int IconId;
    public int IconCtrlId;
    public int TextCtrlId;
    public TabWidget TabContainer;
    public int PContainerId;
    public Activity Extendobj;
}
