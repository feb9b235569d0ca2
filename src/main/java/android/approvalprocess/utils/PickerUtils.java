package android.approvalprocess.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 选择器: the app's list and date pickers (Android-PickerView).
 */
public class PickerUtils {

    /**
     * 单列选择: a titled options picker; the caller sets the items with setPicker and shows it.
     */
    public static OptionsPickerView getList(Context context, String title, OnOptionsSelectListener listener) {
        return new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .build();
    }

    /**
     * 日期选择: year, month and day; the caller adds settings and builds it.
     */
    public static TimePickerBuilder getTimePickView(Context context, OnTimeSelectListener listener) {
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false});
    }
}
