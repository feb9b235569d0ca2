package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's item interface (not served by the registry here): an option
 * object that implements it is shown by this text; any other object by String.valueOf.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
