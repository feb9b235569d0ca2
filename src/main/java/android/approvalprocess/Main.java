/*
 * Hosts the app's main screen: a bottom bar of five tabs whose parallel id arrays and activity
 * list go into a TabPager, which binds the tabs once in onCreate. It also tracks leaving and
 * coming back through the shared MAApplication. existAppTime is stamped on creation when
 * IsSetGesturePassword is set, and again whenever a home or recent-apps close is broadcast. That
 * broadcast also raises isPressHome, which onResume clears when the app is not running in the
 * background. onRunningForeground hands the application to PublicObject.runningForegroundDealwith.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.enums.ActivityKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.RSCReceiver;
import android.slcore.TabPager;
import android.slcore.entitys.ActivityRelationEntity;
import android.slcore.entitys.TabPagerEntity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Main extends BaseActivity {
  private MAApplication  currapp    = null;
  /**
   * Static, so the pager built in tabViewBind can be reached from other classes; it is replaced
   * each time this activity is created.
   */
  public static TabPager pager      = null;
  /**
   * Extra key and the two reason values that homekeyreceiver looks for in a close-system-dialogs
   * broadcast.
   */
  private final String   SYSTEM_REASON         = "reason";
  private final String   SYSTEM_HOME_KEY       = "homekey";
  private final String   SYSTEM_RECENT_APPS    = "recentapps";
  /**
   * The five tab arrays below run in parallel: index i (0 to 4) in each describes the same tab.
   * getActivityObjs uses the same 0 to 4 order, so adding or reordering a tab means changing every
   * array and the activity list together.
   */
  private Integer[] tabids   = new Integer[] { R.id.todotabitem, R.id.hasdotabitem, R.id.attentiontabitem, R.id.mydoingtabitem, R.id.myhasdotabitem };
  private int[]     tabimgids = new int[]  { R.id.todoiconiv,   R.id.hasdoiconiv,    R.id.attentioniconiv,  R.id.mydoingiconiv,  R.id.myhasdoiconiv  };
  private int[]     normaliconids = new int[]{ R.drawable.todoicon_normal, R.drawable.hasdo_normal, R.drawable.attention_normal, R.drawable.mydoing_normal, R.drawable.myhasdo_normal  };
  private int[]     pressediconids = new int[]{ R.drawable.todoicon_press,R.drawable.hasdo_press, R.drawable.attention_press, R.drawable.mydoing_press, R.drawable.myhasdo_press  };
  private int[]     tvids         = new int[] { R.id.todotexttv,  R.id.hasdotexttv, R.id.attentiontexttv, R.id.mydoingtexttv, R.id.myhasdotexttv  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addCurrActivity(this);
    // The cast requires MAApplication to be the running application class, and currapp must be set
    // before onResume or the receiver read it.
    currapp = (MAApplication) getApplication();
    tabViewBind(savedInstanceState); 
    if(currapp.LAIEntity.IsSetGesturePassword)
      currapp.existAppTime = System.currentTimeMillis();
  }
  
  @Override
  public void onResume() {
    // Only a resume while the app is in the foreground clears the home-key flag that
    // homekeyreceiver sets.
    if(!ObjectJudge.isBackgroundRunning(this))
      currapp.isPressHome = false;
    super.onResume();
  }

  /**
   * Fills a TabPagerEntity from the id arrays and the saved state, then builds the pager and binds
   * the tabs. The overridden callbacks are empty, so tab clicks and item tags get no handling
   * beyond TabPager's own.
   */
  private void tabViewBind(Bundle savedInstanceState) {
    TabPagerEntity tpe = new TabPagerEntity();
    tpe.curractivity = this;
    tpe.currtablightimgid = R.id.img_tab_now;
    tpe.currviewpagerid = R.id.maintabpager;
    tpe.normaliconids = normaliconids;
    tpe.pressediconids = pressediconids;
    tpe.tabids = tabids;
    tpe.tabimgids = tabimgids;
    tpe.tabitemcontainerid = R.id.main_bottom_bar;
    tpe.currmainactivitybundle = savedInstanceState;
    tpe.IsTileWithLightImg = false;
    tpe.activityobjs = getActivityObjs();
    tpe.IsHasIconInTabs = true;
    tpe.IskeepViewState = true;
    tpe.tabtvids = tvids;
    // Tab text switches between the normal and pressed color resources when the selected tab
    // changes.
    tpe.IsChangeTabTextColorForSwitch = true;
    tpe.TabTextNormalColorResId = R.color.color_929292;
    tpe.TabTextPressColorResId = R.color.color_0079FF;
    pager = new TabPager(tpe) {
      @Override
      protected void onClickTabItem(int currid) {
      }

      @Override
      protected void instantiateCurrentItem(ViewGroup conttainer, int position, Object item) {
      }

      @Override
      protected void getItemTag(String itemtag) {
      }

      @Override
      protected void getItemTag(Object value) {
      }
    }; 
    pager.bindTabItems();
  }

  /**
   * Builds the tab contents in tab order: each entry pairs an ActivityKeys value with its list
   * activity, its layout and its position 0 to 4. That position must match the tab's index in the
   * id arrays.
   */
  private List<ActivityRelationEntity> getActivityObjs() {
    List<ActivityRelationEntity> aryactivitys = new ArrayList<ActivityRelationEntity>();
    aryactivitys.add(new ActivityRelationEntity(ActivityKeys.TodoKey.getValue(), TodoList.class, true, true, R.layout.todolist,true,0));
    aryactivitys.add(new ActivityRelationEntity(ActivityKeys.HasdoKey.getValue(), HasdoList.class, true, true, R.layout.hasdolist, true,1));
    aryactivitys.add(new ActivityRelationEntity(ActivityKeys.AttentionKey.getValue(), AttentionList.class, true, true, R.layout.attentionlist, true,2));
    aryactivitys.add(new ActivityRelationEntity(ActivityKeys.MyDoingKey.getValue(), MyDoingList.class, true, true, R.layout.mydoinglist, true,3));
    aryactivitys.add(new ActivityRelationEntity(ActivityKeys.MyHasdoKey.getValue(), MyHasdoList.class,true, true, R.layout.myhasdolist, true,4));
    return aryactivitys;
  }

  @Override
  protected void loadDataByClickScreen() {
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the first key-down of a back press finishes the activity; repeats and key-ups do not,
    // and every event is still passed on to super.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) 
      finish();
   return super.dispatchKeyEvent(event);
  }
  
  // Records when the user leaves the app via the home or recent-apps key.
  @SuppressWarnings("unused")
  private RSCReceiver homekeyreceiver = new RSCReceiver(this){
    // Acts only on close-system-dialogs broadcasts whose reason matches the home or recent-apps
    // value, ignoring case; a broadcast with no reason is skipped.
    @Override
    protected void receiveBroadResult(Intent intf) {
      String action = intf.getAction();
      if(action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
        String reason = intf.getStringExtra (SYSTEM_REASON);
        if (reason != null){
          if (reason.equalsIgnoreCase(SYSTEM_HOME_KEY) || reason.equalsIgnoreCase(SYSTEM_RECENT_APPS)) {
            currapp.existAppTime = System.currentTimeMillis();
            currapp.isPressHome = true;
          }
        }
      }
    }
  };
  
  @Override
  protected void onRunningForeground() {
    PublicObject.runningForegroundDealwith(currapp);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.main;
  }
}
