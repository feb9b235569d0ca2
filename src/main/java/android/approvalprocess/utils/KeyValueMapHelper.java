/*
 * Turns TextValueItems into a list of maps keyed "Text" and "Value", in the same order. A null
 * input gives an empty list.
 */
package android.approvalprocess.utils;

import android.approvalprocess.entities.TextValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 键值列表: turns TextValueItems into SimpleAdapter rows with the keys "Text" and "Value".
 */
public class KeyValueMapHelper {

    public List<Map<String, Object>> GetMapList(List<TextValueItem> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (items == null)
            return list;
        for (TextValueItem item : items) {
            // A new map is made for each item, so rows never share state.
            Map<String, Object> map = new HashMap<>();
            map.put("Text", item.Text);
            map.put("Value", item.Value);
            list.add(map);
        }
        return list;
    }
}
