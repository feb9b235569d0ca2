package com.android.library.popup.data;

/**
 * One row of ListPopup: an icon drawable (0 or less shows none) and a name. Rows can be clicked
 * unless marked otherwise.
 */
public class PopListItem {
    private int icon;
    private String name;
    private boolean canClick = true;

    public PopListItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isCanClick() {
        return canClick;
    }
}
