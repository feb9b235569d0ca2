/*
 * Presents a ListView whose items each carry a Boolean checked state in a field named by
 * chkfieldname (IsChk by default), which is read and written by reflection. The four-argument
 * constructor or instanceList attaches the item click listener and posts a message so that
 * loadData runs later through the handler. bindDataList creates the adapter once and afterwards
 * only swaps its list. A tap flips the item's field, clearing all other items first in
 * single-select mode, then refreshes the adapter and passes the item to itemCallback. checkAll,
 * clearSelectedItems and invertSelection run every item through selectedItems, and
 * getSelectedItems collects the items whose field is true.
 */
package android.slcore.listview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.enums.SelectMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可选择列表视图
 */
public abstract class SelectListView<T>
{
    /**
     * Used by bindDataList to look up the ListView when it has not been set yet.
     */
    private Activity curractivity=null;
    private Boolean issingleselected=false;  //是否单选
    /**
     * getDeclaredField finds only fields declared on the item's own class, so inherited fields of
     * this name are not found.
     */
    private String  chkfieldname="";  //选中字段
    private int     DATA_REQUEST_TAG   =1774278762; //加载数据的消息标识
    private Message msg = new Message();            //绑定数据的消息

    private int currlistviewid=0;          //当前list的ID
    public ListView listItems = null; //当前list的对象
    public SelectListAdapter currAdapter =null; //当前列表

    /// <summary>
    /// 类选择列表视图构造函数
    /// </summary>
    public  SelectListView(int listviewid)
    {
        // This constructor only stores the id; instanceList must run afterwards to find the view,
        // attach the listener and trigger loadData.
        currlistviewid = listviewid;
    }

    class SelectListAdapter extends BaseAdapter
    {
        public List<T> currList = null;

        public SelectListAdapter(List<T> list)
        {
            currList =  list;

        }


        @Override
        public int getCount()
        {
            if(ObjectJudge.isNullOrEmpty(currList)) return 0;
            return currList.size();
        }

        @Override
        public Object getItem(int position) {
            if(ObjectJudge.isNullOrEmpty(currList)) return null;
            return currList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position,convertView,parent,currList);
        }
    }

    /**
     * Built with the no-argument Handler, so loadData runs on the looper of the thread that
     * constructed this object when DATA_REQUEST_TAG arrives.
     */
    private   Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == DATA_REQUEST_TAG)
            {
                loadData();
            }

            super.handleMessage(msg);
        }
    };

    //列表项单击事件
    private AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try
            {
                // The position is used directly as the list index because this adapter adds no
                // header or footer rows.
                T model  = currAdapter.currList.get(position);
                Field  pisChk = model.getClass().getDeclaredField(chkfieldname);
                if(issingleselected) //如果单选
                {
                    // The value is read before clearSelectedItems resets every item, so tapping a
                    // checked item leaves nothing selected, and tapping an unchecked one makes it
                    // the only selection.
                    Boolean pvalue = (Boolean)pisChk.get(model);
                    clearSelectedItems(); //先清空所有选择的项
                    pisChk.set(model, !pvalue); //然后标记当前项
                }
                else //如果多选
                {
                    Boolean pvalue = (Boolean)pisChk.get(model);
                    pisChk.set(model, !pvalue);
                }
                // The adapter is notified before itemCallback receives the toggled item.
                currAdapter.notifyDataSetChanged();
                itemCallback(model); //返还选择项
            }
            catch (Exception e)
            {
                // A reflection or cast failure only prints a stack trace, and itemCallback is
                // skipped for that tap.
                e.printStackTrace();
            }
        }
    };

    ///#region　继承重载虚函数

    ///#region 加载数据
    abstract protected void loadData();
    ///#endregion

    ///#region 子命令响应虚函数
    abstract protected View getItemView(int position, View convertView, ViewGroup parent,List<T> datalist);
    ///#endregion

    ///#region 单击条目执行的回调
    abstract protected  void itemCallback(T pitem);
    ///#endregion

    ///#region 空条目时执行的回调
    abstract protected  void nullDataCallback();
    ///#endregion

    ///#endregion


    /// <summary>
    /// 类选择列表视图构造函数
    /// </summary>
    public  SelectListView(Activity activity,ListView listView,Boolean SingleSelectMode,String chkFieldName)
    {
        try
        {
            curractivity=  activity;
            issingleselected = SingleSelectMode;
            chkfieldname  = ObjectJudge.isNullOrEmpty(chkFieldName)?"IsChk":chkFieldName;  //默认的选中字段
            listItems = listView;
            listItems.setOnItemClickListener(itemclick);
            // Obtaining the message from the handler sets its target, so loadData runs when the
            // handler processes it, after construction has finished.
            msg = _handler.obtainMessage();
            msg.what = DATA_REQUEST_TAG;
            _handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 核型方法-实例化列表
    /// </summary>
    public  void instanceList( Activity activity,  Boolean SingleSelectMode,String chkFieldName)
    {
        try
        {
            curractivity=  activity;
            issingleselected = SingleSelectMode;
            chkfieldname = ObjectJudge.isNullOrEmpty(chkFieldName)?"IsChk":chkFieldName;  //默认的选中字段
            // The view is found from the id given to the one-argument constructor.
            listItems = (ListView)curractivity.findViewById(currlistviewid);
            listItems.setOnItemClickListener(itemclick);
            msg = _handler.obtainMessage();
            msg.what = DATA_REQUEST_TAG;
            _handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 实例化列表
    /// </summary>
    public  void instanceList( Activity activity,  Boolean SingleSelectMode)
    {
        // Passes IsChk explicitly, the same default the three-argument form uses for a null or
        // empty name.
        instanceList(activity,SingleSelectMode,"IsChk");
    }

    /// <summary>
    /// 绑定数据源
    /// </summary>
    /// <param name="datalist"></param>
    public  void bindDataList(List<T> datalist)
    {
        // The lazy lookup needs curractivity, which only instanceList or the four-argument
        // constructor set.
        if(listItems==null) listItems = (ListView)curractivity.findViewById(currlistviewid);
        // The adapter is attached to the ListView only when it is first created; later calls
        // replace its list.
        if(currAdapter==null)
        {
            currAdapter  = new SelectListAdapter(datalist);
            listItems.setAdapter(currAdapter);
        }
        else
            currAdapter.currList = datalist;
        // An empty or null list clears the rows and triggers nullDataCallback.
        if(ObjectJudge.isNullOrEmpty(datalist))
        {
            currAdapter.notifyDataSetChanged(); //通知改变
            // At this point the adapter's list is the same datalist, so nullDataCallback fires on
            // every null or empty bind.
            if(ObjectJudge.isNullOrEmpty(currAdapter.currList))  nullDataCallback(); //返回的数据为空
        }
        else
        {
            currAdapter.currList = datalist;
            currAdapter.notifyDataSetChanged();
        }
    }

    /// <summary>
    /// 选中项
    /// </summary>
    private void selectedItems( SelectMode selectmode)
    {
        // Does nothing when no adapter exists yet or its list is empty.
        if(currAdapter!=null&&!ObjectJudge.isNullOrEmpty(currAdapter.currList))
        {
            for(int i=0;i<currAdapter.currList.size();i++)
            {
                try
                {
                    T model  = currAdapter.currList.get(i);
                    // The field is looked up for each item, and a failure on one item is printed
                    // while the loop continues with the next.
                    Field pisChk = model.getClass().getDeclaredField(chkfieldname);
                    Boolean pvalue = (Boolean)pisChk.get(model); //当前值
                    if(selectmode == SelectMode.checkall)
                    {
                        if(!pvalue)
                            pisChk.set(model, true); //标记为选中
                    }
                    else if(selectmode == SelectMode.unselect)
                    {
                        if(pvalue)
                            pisChk.set(model, false); //非选中状态
                    }
                    else if(selectmode == SelectMode.invertselection)
                    {
                        // Invert flips each item on its own, e.g. states [true,false,true] become
                        // [false,true,false].
                        if(pvalue)
                            pisChk.set(model, false); //非选中状态
                        else
                            pisChk.set(model, true); //选中状态
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // One notification after the loop redraws all changed rows.
            currAdapter.notifyDataSetChanged();
        }
    }

    /// <summary>
    /// 全选
    /// </summary>
    public  void checkAll()
    {
        selectedItems(SelectMode.checkall);//全部选中；
    }

    /// <summary>
    /// 取消所有选中
    /// </summary>
    public  void clearSelectedItems()
    {
        selectedItems(SelectMode.unselect);//取消全部选中；
    }

    /// <summary>
    /// 反选
    /// </summary>
    public  void invertSelection()
    {
        selectedItems(SelectMode.invertselection);//反选；
    }

    /// <summary>
    /// 数据改变
    /// </summary>
    public  void notifyDataSetChanged()
    {
        // Needs an adapter, which exists only after bindDataList has run.
        currAdapter.notifyDataSetChanged();//通知数据改变；
    }

    /// <summary>
    /// 选中的项
    /// </summary>
    public  List<T>  getSelectedItems()
    {
        List<T>  list = new ArrayList<T>();
        // Returns an empty list when the adapter's list is empty or when no item is checked.
        if(!(ObjectJudge.isNullOrEmpty(currAdapter.currList)))
        {
            for(int i=0;i<currAdapter.currList.size();i++)
            {
                T model  = currAdapter.currList.get(i);
                // This path reads the flag through GlobalUtils.getPropertiesValue, while the click
                // and bulk paths use direct field access; checked items are collected in list
                // order.
                Boolean  ischk  = (Boolean)GlobalUtils.getPropertiesValue(model,chkfieldname);
                if(ischk) list.add(model);//添加选中项
            }
        }
        return list;
    }

}
