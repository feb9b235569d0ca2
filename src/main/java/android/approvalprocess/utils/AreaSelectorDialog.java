/*
 * Builds a three-wheel province, city and county picker. initDialog must run first because it
 * creates the pickers. Provinces come from the constructor. Cities and counties are read from
 * AreaDateHelper under the selected parent, and each change cascades down the levels. "确定" turns
 * the current wheel positions into an AreaEnity and passes it to OnSureClick.
 */
package android.approvalprocess.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.approvalprocess.entities.AreaEnity;
import android.approvalprocess.entities.SelectItemsItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择框: three wheels (province, city, county). The provinces are given; cities and counties
 * are read from the local area cache (AreaDateHelper) under the chosen parent. The wheels start on
 * the given area; "确定" reports the chosen area to OnSureClick.
 */
public abstract class AreaSelectorDialog {
    private final Activity activity;
    private final List<SelectItemsItem> provinces;
    private final AreaEnity current;
    /**
     * These lists always match what the city and county wheels show. selected() indexes into them
     * with the wheel value, so they are replaced together with each fill.
     */
    private List<SelectItemsItem> cities = new ArrayList<>();
    private List<SelectItemsItem> counties = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AreaSelectorDialog(Activity activity, List<SelectItemsItem> provinces, AreaEnity current) {
        this.activity = activity;
        // Null provinces and a null current area are replaced with empty values. This way the
        // later lookups never need their own null checks.
        this.provinces = provinces == null ? new ArrayList<SelectItemsItem>() : provinces;
        this.current = current == null ? new AreaEnity() : current;
    }

    /**
     * 确定: the chosen area; a level with nothing to choose stays null
     */
    public abstract void OnSureClick(AreaEnity areaEnity);

    public Dialog initDialog() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addPicker(layout);
        cityPicker = addPicker(layout);
        countyPicker = addPicker(layout);

        // The order matters. The province wheel is filled first so that loadCities reads the
        // selected province, and the stored city and county IDs are passed down so the wheels open
        // on the current area.
        fill(provincePicker, provinces, current.ProvinceID);
        loadCities(current.CityID, current.AreaID);
        // After a manual change the lower wheels are given no ID to select, so they reset to their
        // first entry. For example, picking another province loads its cities, selects the first
        // city and loads that city's counties.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> loadCities(null, null));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> loadCounties(null));

        return new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> OnSureClick(selectedArea()))
                .setNegativeButton("取消", null)
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking focus for the picker's children keeps its text field from getting focus, so the
        // wheel is only scrolled and never typed into.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives each of the three wheels an equal third of the row.
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void loadCities(String cityId, String countyId) {
        SelectItemsItem province = selected(provinces, provincePicker);
        cities = province == null ? new ArrayList<SelectItemsItem>()
                : AreaDateHelper.ListAreaDB(activity, province.Value, false);
        fill(cityPicker, cities, cityId);
        loadCounties(countyId);
    }

    private void loadCounties(String countyId) {
        // This reads the city wheel only after fill has reset it, so the counties belong to the
        // city now shown.
        SelectItemsItem city = selected(cities, cityPicker);
        counties = city == null ? new ArrayList<SelectItemsItem>()
                : AreaDateHelper.ListAreaDB(activity, city.Value, false);
        fill(countyPicker, counties, countyId);
    }

    /**
     * A level whose list is empty keeps null ID and name fields. For example, a province with no
     * cities gives an area that has only ProvinceID and ProvinceName set.
     */
    private AreaEnity selectedArea() {
        AreaEnity area = new AreaEnity();
        SelectItemsItem province = selected(provinces, provincePicker);
        SelectItemsItem city = selected(cities, cityPicker);
        SelectItemsItem county = selected(counties, countyPicker);
        if (province != null) {
            area.ProvinceID = province.Value;
            area.ProvinceName = province.Text;
        }
        if (city != null) {
            area.CityID = city.Value;
            area.CityName = city.Text;
        }
        if (county != null) {
            area.AreaID = county.Value;
            area.AreaName = county.Text;
        }
        return area;
    }

    /**
     * Shows the items' texts (one blank entry when there are none) and selects selectedValue if present.
     */
    private static void fill(NumberPicker picker, List<SelectItemsItem> items, String selectedValue) {
        // An empty list still gets one blank entry, because NumberPicker needs at least one value.
        // Its position 0 stays unmapped, and selected() returns null in that case.
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        int selection = 0;
        for (int i = 0; i < items.size(); i++) {
            SelectItemsItem item = items.get(i);
            names[i] = item.Text == null ? "" : item.Text;
            // If no Value matches, or selectedValue is null, the wheel stays on index 0. For
            // example, when the ID matches the third item, the selection becomes 2.
            if (selectedValue != null && selectedValue.equals(item.Value))
                selection = i;
        }
        // The old labels are cleared before the range changes, so an old, shorter array is never
        // paired with a larger max value.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Wrapping is turned off after the range is set, so the wheel stops at its first and last
        // entries.
        picker.setWrapSelectorWheel(false);
        picker.setValue(selection);
    }

    private static SelectItemsItem selected(List<SelectItemsItem> items, NumberPicker picker) {
        // This relies on fill having set the wheel's range to the list size. The picker value is
        // therefore always a valid index while the list is not empty.
        return items.isEmpty() ? null : items.get(picker.getValue());
    }
}
