/*
 * Shows the loaded plug menu items in a four-column grid that the user can drag to reorder, and
 * saves that order to MMKV under "PLUGS" when the menu action is tapped. getRemoteData asks the
 * HomeViewModule to load plugs. The plugList observer set up in initData merges the result with
 * the saved order, puts a full-width header row first and hands the rows to the list base class.
 * On save, the adapter's rows are read back, so the order left by dragging is what gets stored.
 */
package android.approvalprocess.ui.activityui;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.adapter.PlugSortAdapter;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.entities.MultiItemEntityData;
import android.approvalprocess.entities.PlugResult;
import android.approvalprocess.utils.MMkvUtil;
import android.approvalprocess.viewmodule.HomeViewModule;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.ListUtils;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import java.util.ArrayList;
import java.util.List;

public class PlugSortActivity extends BaseListActivity<HomeViewModule> {
    /**
     * Kept as a field so the span lookup, the observer and the save action all use the same
     * adapter instance.
     */
    PlugSortAdapter adapter;
    /**
     * Row list reused across emissions and cleared at the start of each one.
     */
    List<MultiItemEntityData<HomeMenuResult.HomeMenuItem>> mList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("常用功能");
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new PlugSortAdapter(new ArrayList<>());
        // Header rows (type 1) span all 4 columns and plug rows take one cell, so a header plus 6
        // plugs lays out as a full-width row, a row of 4 and a row of 2.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> adapter.getItem(i).getItemType()==1?4:1);

        DraggableController draggableController = adapter.getDraggableController();
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(draggableController);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Attaching the helper lets touch gestures reach the callback; enableDragItem is then
        // given this same helper to start drags.
        helper.attachToRecyclerView(mRecyclerView);
        draggableController.enableSwipeItem();
        draggableController.enableDragItem(helper);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns, matching the span of 4 given to header rows.
        return new GridLayoutManager(this, 4);
    }

    @Override
    protected void initData() {
        super.initData();
        mList=new ArrayList<>();
        // Clearing first keeps a repeated load from stacking a second header and duplicate rows.
        mViewModel.plugList.observe(this, data -> {
            mList.clear();
            mList.add(new MultiItemEntityData<>(1, "常用功能（按住拖动可排序）", null));
            // A null or empty saved list means no order has been chosen yet, so the loaded order
            // is used as it is.
            PlugResult plug= MMkvUtil.getMMKV().decodeParcelable("PLUGS",PlugResult.class);
            // Only type 1 menu items are offered for sorting, and null entries are dropped.
            List<HomeMenuResult.HomeMenuItem> listItems = Stream.of(data)
                    .filter(value -> value!=null&&value.getType()==1).toList();
            // Rebuilds the list in saved order from fresh items with matching plug numbers, then
            // appends new plugs in loaded order; saved A,C,X with loaded A,B,C gives A,C,B.
            if(plug!=null&&!ListUtils.isEmpty(plug.getList())){
                List<HomeMenuResult.HomeMenuItem> items= new ArrayList<>();
                for(HomeMenuResult.HomeMenuItem item:plug.getList()){
                    HomeMenuResult.HomeMenuItem subItem= Stream.of(listItems).filter(value -> value!=null&& StringUtils.equals(item.getPlugNo(),value.getPlugNo())).findFirst().orElse(null);
                    if(subItem!=null){
                        // The freshly loaded object with the same plug number is kept here, not
                        // the saved one.
                        items.add(subItem);
                    }
                }
                // Checked against the growing list, so two loaded items with the same plug number
                // add only the first.
                for(HomeMenuResult.HomeMenuItem item:listItems){
                    HomeMenuResult.HomeMenuItem subItem= Stream.of(items).filter(value -> value!=null&& StringUtils.equals(item.getPlugNo(),value.getPlugNo())).findFirst().orElse(null);
                    if(subItem==null){
                        items.add(item);
                    }
                }
                listItems=items;
            }
            for(HomeMenuResult.HomeMenuItem item:listItems){
                mList.add(new MultiItemEntityData<>(2, item.getPlugName(), item));
            }
            setData(mList);
            // Marks the list as complete, with true hiding the end footer.
            adapter.loadMoreEnd(true);
        });

    }

    @Override
    protected RecyclerView.ItemDecoration itemDecoration() {
        return null;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    protected void getRemoteData() {
        // The result arrives through the plugList observer, not as a return value.
        mViewModel.loadPlugs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.text);
        if (item != null) {
            item.setTitle("确定");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id ==R.id.text){
            PlugResult plug= new PlugResult();
            // The header is removed by type, and only the plug items are stored.
            plug.setList(Stream.of(adapter.getData())
                    .filter(value -> value.getItemType()==2)
                    .map(MultiItemEntityData::getData)
                    .toList());
            MMkvUtil.getMMKV().encode("PLUGS",plug);
            // RESULT_OK tells the caller the saved order may have changed.
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
