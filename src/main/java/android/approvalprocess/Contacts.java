/*
 * Hosts three contact tabs in one pager, where tab positions 0, 1 and 2 map to ContactsMy,
 * ContactsCom and ContactsDep, each with its own layout. onCreate wires the home button and builds
 * a TabPager from a TabPagerEntity. The pager's onClickTabItem restyles the tab bar. The home
 * button and the back key both close this screen with a zoom transition.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.TabPager;
import android.slcore.entitys.ActivityRelationEntity;
import android.slcore.entitys.TabPagerEntity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Contacts extends BaseActivity
{
    private MAApplication currapp=null;
    /**
     * Static, so the pager built by the latest tabViewBind call can be reached elsewhere through
     * the class name.
     */
    public static TabPager pager;
    
    private ImageButton btnhome;     
    
    /**
     * Parallel to tvids: index i holds the container and the title text of tab i, in the same
     * order as getActivityObjs.
     */
    private Integer[] tabids= {R.id.myitem,R.id.comitem,R.id.depitem};
    private int[] tvids={R.id.mytexttv,R.id.comtexttv,R.id.deptexttv};
    
    private View.OnClickListener clickevent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btnhome:
                    // Opens the main menu before finishing, so home leads there rather than back
                    // to whatever started this screen.
                    Intent intent = new Intent();
                    intent.setClass(Contacts.this, MainMenuPlusActivity.class);
                    startActivity(intent);
                    Contacts.this.finish();
                    overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    break; // 返回
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currapp = (MAApplication)Contacts.this.getApplication();
        
        // 回首页
        btnhome = (ImageButton) findViewById(R.id.btnhome);
        btnhome.setOnClickListener(clickevent);
        tabViewBind(savedInstanceState);
    }
    
    private void tabViewBind(Bundle savedInstanceState)
    {
        TabPagerEntity entity = new TabPagerEntity();
        entity.curractivity = this;
        entity.currviewpagerid = R.id.maintabpager;
        entity.tabids = tabids;
        entity.tabitemcontainerid =  R.id.main_bottom_bar;
        entity.currmainactivitybundle = savedInstanceState;
        entity.IsTileWithLightImg = false;
        entity.activityobjs = getActivityObjs();
        entity.IsHasIconInTabs = false;
        entity.IskeepViewState = true;
        entity.tabtvids = tvids;
        
        // Only onClickTabItem has a body; the getItemTag and instantiateCurrentItem overrides are
        // left empty.
        pager = new TabPager(entity)
        {
            protected void getItemTag(Object itemtagvalue)
            {
                
            }
            protected void getItemTag(String itemkey)
            {
                
            }
             protected void instantiateCurrentItem(ViewGroup container,int position,Object object)
             {
                 
             }
            protected void onClickTabItem(int position)
            {                
                // 设置标题颜色
                for (int i = 0; i < Contacts.this.tabids.length; i++)
                {
                    TextView t = (TextView)Contacts.this.findViewById(Contacts.this.tvids[i]);
                    LinearLayout rl = (LinearLayout)Contacts.this.findViewById(Contacts.this.tabids[i]);
                    // The selected tab gets the SecTabTitle style and a background chosen by
                    // position: the left-edge drawable for 0, the right-edge drawable for 2 and
                    // plain white for the middle tab. Other tabs only get the TabTitle style back,
                    // and their background is not touched.
                    if (i == position)
                    {
                        t.setTextAppearance(Contacts.this, R.style.SecTabTitle);
                        if(position==0){
                            rl.setBackgroundResource(R.drawable.contacts_lefttab_bg);
                        }
                        else if(position==2){
                            rl.setBackgroundResource(R.drawable.contacts_righttab_bg);
                        }
                        else{
                            rl.setBackgroundResource(R.color.white);
                        }
                    }
                    else
                    {
                        t.setTextAppearance(Contacts.this, R.style.TabTitle);
                    }
                }
            }
        };
        // 添加事件绑定
        pager.bindTabItems();
    }
    
    
    // 子Activity跳转集合
    private List<ActivityRelationEntity> getActivityObjs()
    {
        List<ActivityRelationEntity> activityobjs = new ArrayList<ActivityRelationEntity>();
        
        // The key string and the last argument both equal the tab position, and the list order
        // must match tabids and tvids.
        activityobjs.add(new ActivityRelationEntity("0", ContactsMy.class,true,true,R.layout.contactsmy,true,0));
        activityobjs.add(new ActivityRelationEntity("1", ContactsCom.class,true,true,R.layout.contactscom,true,1));
        activityobjs.add(new ActivityRelationEntity("2", ContactsDep.class,true,true,R.layout.contactsdep,true,2));
        
        return activityobjs;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {

        // Only the first ACTION_DOWN of a back press finishes the screen; repeats from a held key
        // and ACTION_UP do not. Every event is still passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0)
        {
            Contacts.this.finish();
            overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.contactsmain;
    }

    @Override
    protected void onRunningForeground()
    {

    }

    @Override
    protected void loadDataByClickScreen()
    {
    }
    
}
