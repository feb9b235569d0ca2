/*
 * Lets a subclass open a BaseMenuBox. show stores the menu entity in BaseMenuBox's static field,
 * starts the activity, and registers callbacks that forward item selection and load completion to
 * the abstract listeners.
 */
package android.slcore.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.slcore.entitys.MenuBoxEntity;
import android.widget.TextView;

/* 菜单通用窗口 实现方式如下：
 * 重写父类 selectedItemListener 与 loadedListener 方法。
 */
public abstract class MenuBox
{
    private MenuBoxEntity currmenuentity = null;

    public MenuBox(MenuBoxEntity mbe)
    {
        this.currmenuentity = mbe;
    }

    public void show(Context _currcontext)
    {
        Intent intent = new Intent();
        intent.setClass(_currcontext, BaseMenuBox.class);

        //显示菜单窗口
        BaseMenuBox.mbent = this.currmenuentity;
        // The callbacks below are set after startActivity; BaseMenuBox reads them in its onCreate
        // and click handlers. Because they are static, the MenuBox whose show ran last receives
        // every callback.
        _currcontext.startActivity(intent);

        //提供回调函数消息框消息框实现
        BaseMenuBox.SetSelectItemCallback(new BaseMenuBox.ISelectedItemListener()
        {
            @Override
            public void SelectItemCallback(TextView sender, String tpyeval, String typedes)
            {
                selectedItemListener(sender, tpyeval, typedes);
            }
        });

        //提供回调函数消息框消息框加载完毕回调
        BaseMenuBox.SetLoadedCallback(new BaseMenuBox.ILoadedListener()
        {
            @Override
            public void loadedCallback(Activity sender)
            {
                loadedListener(sender);
            }
        });
    }

    /*
     * 选择项回调函数，必须重写
     */
    protected abstract void selectedItemListener(TextView sender, String tpyeval, String typedes);

    /*
     * 加载完毕回调函数
     */
    protected abstract void loadedListener(Activity sender);
}
