package android.approvalprocess.entities;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list (the type picks the layout) that can carry sub-rows: a header with a
 * title, or a data row such as a department whose members load on first open.
 */
public class MultiItemEntityData<T> extends AbstractExpandableItem<MultiItemEntityData> implements MultiItemEntity {
    private final int itemType;
    private final int level;
    private String title;
    private final T data;
    /**
     * true once the sub-rows have been fetched.
     */
    private boolean loadData;

    public MultiItemEntityData(int itemType, T data) {
        this(itemType, 0, data);
    }

    public MultiItemEntityData(int itemType, int level, T data) {
        this.itemType = itemType;
        this.level = level;
        this.data = data;
    }

    public MultiItemEntityData(int itemType, String title, T data) {
        this(itemType, 0, data);
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }

    public boolean isLoadData() {
        return loadData;
    }

    public void setLoadData(boolean loadData) {
        this.loadData = loadData;
    }
}
