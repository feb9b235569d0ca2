/*
 * Shows a menu activity built from the static MenuBoxEntity mbent, which MenuBox.show sets before
 * launching it. onCreate picks a layout by mbent.menuStyleEnum. WhiteTheme fills a subject line
 * and one tappable row per command entity, with separators between rows. PanelWhiteTheme inflates
 * a caller layout into a container and can close when the surrounding empty area is touched. In
 * both styles the loaded callback then receives this activity, and tapping a row reports its value
 * and name to the select callback and closes the menu.
 */
package android.slcore.msgbox;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.ComponentsEntity;
import android.slcore.entitys.MenuBoxEntity;
import android.slcore.enums.MenuBoxStyleEnum;
import android.slcore.event.ClickEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 菜单基窗口基础类
 * if you want create MenuBox，you must new a MenuBox extend this class
 */

public class BaseMenuBox extends Activity
{
    public static MenuBoxEntity mbent;

    /**
     * Static callbacks shared by every instance; each MenuBox.show call replaces both.
     */
    private static ISelectedItemListener selitemCallback;

    private static ILoadedListener _loadedcb;

    /**
     * Key for the view tag holding each row's ComponentsEntity, separate from the plain tag that
     * holds DisplayValue.
     */
    private int ITEM_COMMAND_ENTITY_TAG = 694316209;

    /**
     * 对外提供设置选择项触发回调函数接口
     */
    public static void SetSelectItemCallback(ISelectedItemListener e)
    {
        selitemCallback = e;
    }

    /*
     * 加载项回调注册
     */
    public static void SetLoadedCallback(ILoadedListener e)
    {
        _loadedcb = e;
    }

     /*
     * 选择项回调函数接口定义
     */
    public interface ISelectedItemListener
    {
        void SelectItemCallback(TextView sender, String tpyeval, String typedes);
    }

    /*
     * 加载完毕回调函数接口定义
     */
    public interface ILoadedListener
    {
        void loadedCallback(Activity sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If mbent is null or its style matches neither case, no content view is set and no
        // callback runs.
        if (mbent != null)
        {
            if (mbent.menuStyleEnum == MenuBoxStyleEnum.WhiteTheme)
            {
                int layoutresId = GlobalUtils.getLayoutResIDByName(this,
                        MenuBoxStyleEnum.WhiteTheme.getLayoutName());
                this.setContentView(layoutresId);

                //设置主题文本内容
                this.setSubjectText();

                //创建各个命令指令项
                this.createOptorObjects();

                if (_loadedcb != null)
                {
                    _loadedcb.loadedCallback(this);
                }
            }
            else if (mbent.menuStyleEnum == MenuBoxStyleEnum.PanelWhiteTheme)   //创建主题面板
            {
                int layoutresId = GlobalUtils.getLayoutResIDByName(this, MenuBoxStyleEnum.PanelWhiteTheme.getLayoutName());
                this.setContentView(layoutresId);

                //嵌入窗体布局
                LinearLayout container = (LinearLayout) findViewById(mbent.ContainerId);
                View panelContentLayout = GlobalUtils.getLayoutByResId(this, mbent.ContentLayoutId);
                container.addView(panelContentLayout);

                LinearLayout emptytouch = (LinearLayout) findViewById(mbent.ScreenPanelId);
                // With IsHideInEmpty set, any touch on the empty panel closes the menu; returning
                // false leaves the event unconsumed.
                if (mbent.IsHideInEmpty)
                {
                    emptytouch.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            finish();
                            return false;
                        }
                    });
                }

                if (_loadedcb != null)
                {
                    _loadedcb.loadedCallback(this);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the subject view when mbent.subjectText is null or empty and shows it otherwise. Does
     * nothing if the layout has no view with subjectTextId.
     */
    private void setSubjectText()
    {
        TextView subtext = (TextView) findViewById(mbent.subjectTextId);
        if (subtext == null)
        { return; }


        if (ObjectJudge.isNullOrEmpty(mbent.subjectText))
        {
            subtext.setVisibility(View.GONE);
        }
        else
        {
            subtext.setVisibility(View.VISIBLE);
            subtext.setText(mbent.subjectText);
        }
    }

    /**
     * Replaces the rows in the btnsContainerId view with one TextView for each non-null entity in
     * cmdList. Returns early on an empty list and does nothing if the container is missing. An
     * exception is printed and ends the loop at that point.
     */
    private void createOptorObjects()
    {
        try
        {
            if (ObjectJudge.isNullOrEmpty(mbent.cmdList))
            {
                return;
            }

            LinearLayout optlayout = (LinearLayout) findViewById(mbent.btnsContainerId);
            if (optlayout != null)
            {
                optlayout.removeAllViews();

                for (int j = 0; j < mbent.cmdList.size(); j++)
                {
                    ComponentsEntity ent = mbent.cmdList.get(j);
                    if (ent == null)
                    {
                        continue;
                    }

                    //创建TextView
                    optlayout.addView(this.createTextView(ent));

                    // The test counts positions in cmdList, null entries included. With three
                    // entries, a separator follows the first and second rows but not the third.
                    if (j + 1 < mbent.cmdList.size())    //不是最后一项 插入分割线
                    {
                        optlayout.addView(this.createSplitView());
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private TextView createTextView(ComponentsEntity ent)
    {
        TextView result;
        try
        {
            result = new TextView(this);
            result.setPadding(0, 16, 0, 16);
            result.setGravity(Gravity.CENTER);
            result.setTextSize(14);
            result.setTextColor(Color.rgb(31, 31, 31));
            // Gives press feedback: white text on ACTION_DOWN, back to dark grey on ACTION_UP.
            // Returning false lets the click listener still fire.
            result.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == android.view.MotionEvent.ACTION_UP)
                    {
                        TextView targetView = (TextView) v;
                        targetView.setTextColor(Color.rgb(31, 31, 31));
                    }
                    else if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
                    {
                        TextView targetView = (TextView) v;
                        targetView.setTextColor(Color.rgb(255, 255, 255));
                    }
                    return false;
                }
            });

            result.setText(ent.DisplayName);
            result.setTag(ent.DisplayValue);
            result.setBackgroundResource(mbent.itemBackgroundStyle);
            // The whole entity is stored under the keyed tag, so the click handler can read both
            // DisplayValue and DisplayName from the view.
            result.setTag(ITEM_COMMAND_ENTITY_TAG, ent);//指令类型
            result.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Selection is handled in the ClickCallback of a ClickEvent built around the
                    // clicked view. It reports the row's value and name to the select callback, if
                    // one is set, then closes the menu either way.
                    new ClickEvent(view)
                    {
                        @Override
                        protected void ClickCallback(View v)
                        {
                            ComponentsEntity ent = (ComponentsEntity) v.getTag(ITEM_COMMAND_ENTITY_TAG);
                            if (selitemCallback != null)
                            {
                                selitemCallback.SelectItemCallback((TextView) v,
                                        ent.DisplayValue,
                                        ent.DisplayName);
                            }
                            BaseMenuBox.this.finish();
                        }
                    };
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Separator 2 pixels high across the full width, drawn with mbent.itemSplitBackgroundStyle.
     * Returns null if building it throws.
     */
    private View createSplitView()
    {
        View split;
        try
        {
            LinearLayout.LayoutParams splitparam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    2);
            split = new View(this);
            split.setLayoutParams(splitparam);
            split.setBackgroundResource(mbent.itemSplitBackgroundStyle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            split = null;
        }
        return split;
    }
}
