/*
 * Wraps a ListView found by id in an Activity and feeds it through an inner adapter that can show
 * an optional header row and footer row. instanceList attaches the click listeners, calls
 * afterTheInitialList, then posts a message so that loadData runs later on the handler's looper
 * instead of inside instanceList. bindDataList creates the adapter once, pads the caller's list
 * with null placeholders for the header and footer, and installs that list as the adapter's data.
 * The click handlers skip the placeholder positions, and getView sends position 0 and the last
 * position to the header or footer factories when the flags are set.
 */
package android.slcore.listview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.slcore.ObjectJudge;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 基础列表控件（可加载小部件刷新按钮，添加底部的更多的按钮视图）
 *
 */
public abstract class  BaseNativeListView
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener
{
    public ListView listItems = null;
    //当前子对象列表视图ID
    private int currlistviewId = 0;
    //当前List的适配器对象
    public CustomDataListAdapter<?> currAdapter;
    //是否添加顶部视图
    public Boolean isAddTopView=false;
    //是否加入底部视图
    public  Boolean isAddButtomView=false;

    public BaseNativeListView(int listViewId)
    {
        currlistviewId = listViewId;
    }

    //列表项单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is the header placeholder and the last position is the footer placeholder, so
        // taps there are ignored; e.g. with a footer and three items the size is 4, and position 3
        // is skipped.
        if((isAddTopView&&position==0)||(isAddButtomView&&position==currAdapter.currList.size()-1))
            return;
        setOnItemClick(view, currAdapter.currList,position);
    }

    //列表项长按事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returns false on placeholder rows so the long press is not consumed; real rows go to
        // setOnItemLongClick and are consumed.
        if((isAddTopView&&position==0)||(isAddButtomView&&position==currAdapter.currList.size()-1)) return false;
        setOnItemLongClick(view, currAdapter.currList,position);
        return true;
    }

    ///#region　继承重载函数
    protected abstract void loadData();
    protected abstract View  getItemView(int position, View convertView, ViewGroup parent, List<?> datalist);
    protected abstract void setOnClickScreenRequestData(Boolean requestData);
    protected abstract void setOnItemClick(View view,List<?> data,int position);
    protected abstract void setOnItemLongClick(View view,List<?> data,int position);
    protected abstract void afterTheInitialList();
    protected abstract View addListButtomView();
    protected abstract View addListToptView();
    ///#endregion

    //实例化列表对象
    public void instanceList(Activity activity)
    {
        // The ListView is looked up here, so the id must resolve in the activity's current layout.
        listItems = (ListView)activity.findViewById(currlistviewId);
        listItems.setOnItemClickListener(this);
        listItems.setOnItemLongClickListener(this);
        afterTheInitialList();//实例化列表并绑定事件后的回调
        // loadData is sent through the handler instead of being called directly, so it runs after
        // instanceList and afterTheInitialList have returned.
        listmsgh0907 = listviewhandler0907.obtainMessage();
        listmsgh0907.what = DATA_REQUEST_TAG;
        listviewhandler0907.sendMessage(listmsgh0907);//加载数据
    }

    //绑定列表数据的泛型函数
    public <T> void bindDataList(List<T> datalist)
    {
        try
        {
            // The adapter is created only on the first bind; later binds reuse it and swap its
            // list below.
            if (currAdapter == null)
                currAdapter = new CustomDataListAdapter<T>(datalist);
            listItems.setAdapter(currAdapter);//重新指定数据源
            //重被清空数据
            if(ObjectJudge.isNullOrEmpty(datalist)) {
                setOnClickScreenRequestData(true);  //没数据的情况下点击屏幕可以刷新数据

                currAdapter.currList.clear(); //清空一下数据
            }
            else
            {
                setOnClickScreenRequestData(false);  //有数据加载是不可以的
            }
            // Placeholders are inserted into the caller's own list: with both flags and items
            // [a,b] it becomes [null,a,b,null], and with both flags and an empty list it becomes
            // [null,null].
            if(isAddTopView) datalist.add(0,null); //如果有添加了顶部视图，插入空对象1
            if(isAddButtomView)
            {
                //只有一行数据显示添加数据条目
                if(ObjectJudge.isNullOrEmpty(datalist))
                    datalist.add(0,null);
                else
                    datalist.add(datalist.size(),null); //如果有添加底部视图，插入空对象2
            }
            // The padded list becomes the adapter's data, so getCount includes the placeholder
            // rows.
            currAdapter.currList = datalist;
            currAdapter.notifyDataSetChanged();
            // Setting the ListView's current adapter again makes it rebuild its rows from the new
            // list.
            listItems.setAdapter(listItems.getAdapter());
        }
        catch (Exception e)
        {
            // Any failure while binding is only logged, and the list keeps whatever state it had
            // reached.
            Log.e("BaseNativeListView.bindDataList","绑定数据列表异常"+e);
        }
    }

    private Message listmsgh0907 = new Message();
    private int DATA_REQUEST_TAG = 417484544;
    /**
     * The no-argument Handler uses the looper of the thread that builds this object, and it reacts
     * only to DATA_REQUEST_TAG by calling loadData.
     */
    private Handler listviewhandler0907 = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == DATA_REQUEST_TAG)
            {
                loadData();
            }
        }
    };

    //自定义的ListView适配器
    public class CustomDataListAdapter<T> extends BaseAdapter
    {
        //当前数据列表
        public List<?> currList = null;

        public CustomDataListAdapter(List<T> list)
        {
            currList =  list;
        }

        @Override
        public int getCount()
        {
            // Count falls back to 0, and getItem to null, when the list is null or empty.
            if(!ObjectJudge.isNullOrEmpty(currList)) return currList.size();
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            if(!ObjectJudge.isNullOrEmpty(currList)) return currList.get(position);
            return  null;
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are not used, and every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            //如果为第一个
            if(position==0)
            {
                // With a header enabled, position 0 is always the header; without one, position 0
                // can still be the footer when the list holds only the footer placeholder.
                if(isAddTopView)
                {
                    return addListToptView();
                }
                else if(isAddButtomView&&position==currList.size()-1)
                    return addListButtomView();
                else
                    return getItemView(position, convertView, parent, currList);
            }
            //如果为最后一个
            else if(position==currList.size()-1)
            {
                // The last position uses the footer only when a bottom view is enabled; otherwise
                // the subclass draws it as a normal row.
                if(isAddButtomView)
                {
                    return addListButtomView();
                }
                else
                    return getItemView(position, convertView, parent, currList);
            }
            return getItemView(position, convertView, parent, currList);
        }
    }
}
