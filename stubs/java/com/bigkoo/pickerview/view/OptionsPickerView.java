/*
 * Keeps the chosen positions in option1 and option2 between shows, so each show() rebuilds the
 * dialog from the current lists and marks those rows. option2 is -1 until a second-level row is
 * picked, and setSelectOptions resets it. The library instead scrolls wheels and reports only when
 * its confirm button is pressed.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by the registry here): a dialog
 * with one list, or two side by side when a second level is given (tapping a left row shows its
 * sub-list on the right). Tapping a row of the last list closes the dialog and reports the
 * positions; the row picked earlier (or set by setSelectOptions) is shown in the centre colour.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor;
    private final int textColorCenter;
    private final int textSize;
    private List<T> options1Items = Collections.emptyList();
    private List<? extends List<T>> options2Items;
    private int option1;
    private int option2 = -1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /** options2Items.get(i) is the second-level list of options1Items.get(i). */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        this.option2 = -1;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
                context.getResources().getDisplayMetrics());
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setNegativeButton("取消", null).create();
        Column first = new Column(options1Items, option1);
        ListView firstList = addList(content, first, height);
        if (options2Items == null) {
            firstList.setOnItemClickListener((parent, view, position, id) -> {
                option1 = position;
                dialog.dismiss();
                listener.onOptionsSelect(position, 0, 0, parent);
            });
        } else {
            Column second = new Column(subList(option1), option2);
            addList(content, second, height).setOnItemClickListener((parent, view, position, id) -> {
                option1 = first.checked;
                option2 = position;
                dialog.dismiss();
                // The third position is always 0. This stub takes at most two levels, where the
                // library's setPicker also accepts a third list.
                listener.onOptionsSelect(option1, position, 0, parent);
            });
            firstList.setOnItemClickListener((parent, view, position, id) -> {
                first.checked = position;
                first.notifyDataSetChanged();
                second.items = subList(position);
                second.checked = -1;
                second.notifyDataSetChanged();
            });
        }
        dialog.show();
    }

    private List<T> subList(int position) {
        return position >= 0 && position < options2Items.size() ? options2Items.get(position) : Collections.emptyList();
    }

    private ListView addList(LinearLayout content, Column column, int height) {
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(column);
        if (column.checked > 0 && column.checked < column.getCount()) {
            list.setSelection(column.checked);
        }
        content.addView(list, new LinearLayout.LayoutParams(0, height, 1f));
        return list;
    }

    /** One list of options; the checked row is drawn in the centre colour. */
    private class Column extends BaseAdapter {
        List<T> items;
        int checked;

        Column(List<T> items, int checked) {
            this.items = items;
            this.checked = checked;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            Object item = items.get(position);
            text.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(position == checked ? textColorCenter : 0xFFA8A8A8);
            text.setGravity(Gravity.CENTER);
            int pad = textSize;
            text.setPadding(pad, pad / 2, pad, pad / 2);
            return text;
        }
    }
}
