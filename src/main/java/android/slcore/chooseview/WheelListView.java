/*
 * Wraps a list of ComponentsEntity objects in a WheelView that shows each entry's DisplayName and
 * reports scroll changes as entries. A subclass implements scrollItemListener. getListView then
 * builds the wheel, stores it in currwheelview and gives it a scroll callback that maps the index
 * back into currdata. The getCurr methods read the wheel's current index against the same
 * currdata. Because of that, the list must keep the order and size it had when the adapter was
 * built.
 */
package android.slcore.chooseview;

import android.content.Context;
import android.slcore.ObjectJudge;
import android.slcore.entitys.ComponentsEntity;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * 滚轮 列表操作(具体使用时实现该类)
 */
public abstract class WheelListView {

    private Context currcontext = null;
    /**
     * Shared with subclasses and read again at scroll time, so its indices must line up with the
     * adapter's items.
     */
    public List<ComponentsEntity> currdata = null;
    private int currvisibleitems = 5;
    private int selitembg = 0;
    private int wheelbg = 0;
    public WheelView currwheelview = null;

    /**
     * 构造函数
     * @param context       上下文
     * @param currdata      list列表
     * @param currvisibleitems  现在可见的项目
     * @param wheelbg       背景布局
     * @param selitembg     所选项目背景
     */
    public WheelListView(Context context,List<ComponentsEntity> currdata,int currvisibleitems,int wheelbg,int selitembg){
        this.currcontext = context;
        this.currdata = currdata;
        this.currvisibleitems = currvisibleitems;
        this.wheelbg = wheelbg;
        this.selitembg = selitembg;
    }

    /**
     * 构造函数
     * @param context   上下文
     * @param currdata  list列表
     * @param wheelbg   背景布局
     * @param selitembg 所选项目背景
     */
    public WheelListView(Context context,List<ComponentsEntity> currdata,int wheelbg,int selitembg){
        // Shows five items when no count is given.
        this(context,currdata,5,wheelbg,selitembg);
    }

    /**
     * 返回一个名称数组的滚轮项目
     * @return String[]
     */
    private String[] getDataList(){
        try{
            // A null or empty list yields null instead of an empty array.
            if (ObjectJudge.isNullOrEmpty(currdata)) { return null;}

            String[] returndata = new String[currdata.size()];
            for (int i = 0;i < currdata.size();i++){
                ComponentsEntity item = currdata.get(i);
                // Names are copied untrimmed, while getCurrDisplayName trims them.
                returndata[i] = new String(item.DisplayName);
            }
            return returndata;
        }catch (Exception e){
            // Any failure, such as an entry whose DisplayName is null, is logged and turned into
            // null.
            Log.e("WheelListView.getDataList","获取数据列表异常"+e);
            return null;
        }
    }

    /**
     * 滚轮切换回调函数
     * @param cursrindex  具体项
     * @param curretemitem  数据实体
     */
    protected abstract void scrollItemListener(int cursrindex,ComponentsEntity curretemitem);

    /**
     * 得到滚轮项目对象
     * @param isCyclic 是否循环
     * @return WheelView
     */
    public View getListView(boolean isCyclic){
        try {
            // The anonymous subclass turns each scroll index into the matching currdata entry
            // before calling scrollItemListener.
            currwheelview = new WheelView(currcontext,wheelbg,selitembg){
                @Override
                protected void scrollListener(int cursrindex) {
                    ComponentsEntity curretemitem = currdata.get(cursrindex);
                    scrollItemListener(cursrindex,curretemitem);
                }
            };
            currwheelview.setVisibleItems(currvisibleitems);
            currwheelview.setCyclic(isCyclic);
            currwheelview.setAdapter(new ArrayWheelAdapter(getDataList()));
            return currwheelview;
        }catch (Exception e){
            // Errors are logged and null is returned, so callers must check the result before
            // adding it to a layout.
            Log.e("WheelListView.getListView","获取列表视图异常"+e);
            return null;
        }
    }

    /**
     * 得到当前项索引
     * @return int
     */
    public int getCurrItemIndex(){
        // Before getListView has run there is no wheel, and index 0 is reported.
        if (currwheelview == null) { return 0;}
        return currwheelview.getCurrentItem();
    }

    /**
     * 返回项目对象 ComponentsEntity
     * @return ComponentsEntity
     */
    public ComponentsEntity getCurrItem(){
        if (ObjectJudge.isNullOrEmpty(currdata)) { return null;}
        // Because the index falls back to 0, this returns the first entry instead of null before
        // the wheel exists.
        ComponentsEntity curretemitem = currdata.get(getCurrItemIndex());
        return curretemitem;
    }

    /**
     * 返回项目显示名称
     * @return String
     */
    public String getCurrDisplayName(){
        ComponentsEntity curretemitem = getCurrItem();
        if (curretemitem == null) { return ""; }
        return curretemitem.DisplayName.trim();
    }

    /**
     * 返回项目值
     * @return String
     */
    public String getCurrDisplayValue(){
        ComponentsEntity curretemitem = getCurrItem();
        if (curretemitem == null) { return ""; }
        return curretemitem.DisplayValue.trim();
    }
}
