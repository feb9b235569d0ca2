/*
 * Builds a dot-indicator pager panel inside a given LinearLayout from a list of page views.
 * setViewList is the entry point: it replaces any earlier panel with a fresh layout, then bindView
 * fills a DotViewEntity with the stored ids and drawables, adds one dot ImageView per page to the
 * dot container, and binds a DotView whose itemChange hook is forwarded to the subclass method
 * instanceItem. setCurrtItem and getCurrItemIndex pass through to that DotView once it exists.
 */
package android.slcore;

import android.app.Activity;
import android.content.Context;
import android.slcore.entitys.DotViewEntity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public abstract   class DotViewPanel {
    /**
     * Page views set by setViewList; bindView builds no dots and no DotView while this is null or
     * empty.
     */
    private ArrayList<View> currViews=null;
    private Activity curractivity=null;
    private LinearLayout currcontainer=null;
    /**
     * Reset to null at each setViewList and assigned by bindView only when there are page views.
     */
    private DotView dv=null;
    private int currdotviewpagerid=0;
    private int currdotviewcontainerid=0;
    private  int currnormaldotresid=0;
    private int currseldotresid=0;
    /**
     * The inflated panel layout currently inside currcontainer, kept so a later setViewList can
     * remove it.
     */
    private View currpanelview=null;
    /**
     * Only stores the arguments; nothing is built until setViewList is called.
     */
    public DotViewPanel(Activity currentactivity,LinearLayout currentcontainer,
                        int dotviewpagerid,int dotviewcontainerid,
                        int normaldotresid,int seldotresid)
    {
        this.curractivity=currentactivity;
        this.currcontainer=currentcontainer;
        this.currdotviewpagerid=dotviewpagerid;
        this.currdotviewcontainerid=dotviewcontainerid;
        this.currnormaldotresid=normaldotresid;
        this.currseldotresid=seldotresid;
    }
    private  void bindView()
    {
        try {
            DotViewEntity currentity=new DotViewEntity();
            currentity.curractivity=curractivity;
            currentity.currviewpagerid=currdotviewpagerid;
            currentity.mainContainer=currcontainer;
            currentity.normaldotresid=currnormaldotresid;
            currentity.selectdotresid=currseldotresid;
            // The dot container is searched under currcontainer, so it comes from the panel layout
            // that setViewList adds just before calling bindView.
            LinearLayout currentviewgroup = (LinearLayout) currcontainer.findViewById(currdotviewcontainerid);
            if (ObjectJudge.isNullOrEmpty(currViews) == false) {
                int[] currenttabids = new int[currViews.size()];
                for (int i = 0; i < currViews.size(); i++) {
                    // Each dot gets an id from GlobalUtils.getHashCodeByUUID, stored in tabids at
                    // the same index as its page so DotView can find the dot for any page index.
                    currenttabids[i] = GlobalUtils.getHashCodeByUUID();
                    // Only the first dot starts with the selected image, matching page 0 and
                    // curridx 0 in DotView.
                    currentviewgroup.addView(tabitemview(curractivity, currenttabids[i],(i==0)?true:false));
                }
                currentity.tabids=currenttabids;
                currentity.viewList=currViews;
                // The anonymous subclass forwards each page change to instanceItem of this panel's
                // subclass.
                dv=new DotView(currentity) {
                    @Override
                    protected void itemChange(int position) {
                        instanceItem(position);
                    }
                };
                dv.bindTabItems();
            }
        } catch (Exception ex) {
            // Failures are logged here rather than thrown to the caller of setViewList.
            Log.e("DotViewPanel.bindView","绑定点视图异常"+ex);
        }
    }
    /**
     * Builds one dot with wrap-content size and a 14 pixel right margin, showing the selected or
     * normal drawable; returns null when building fails.
     */
    private  ImageView tabitemview(Context context,int tabid,Boolean isSelItem)
    {
        try {
            LinearLayout.LayoutParams currlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            currlp.setMargins(0, 0, 14, 0);
            ImageView imageview = new ImageView(context);
            imageview.setId(tabid);
            imageview.setScaleType(ImageView.ScaleType.MATRIX);
            if (isSelItem == true)
                imageview.setImageResource(currseldotresid);
            else
                imageview.setImageResource(currnormaldotresid);
            imageview.setLayoutParams(currlp);
            return imageview;
        }
        catch (Exception ex)
        {
            Log.e("DotViewPanel.tabitemview","创建点视图tab项异常"+ex);
            return null;
        }
    }
    public void setViewList(ArrayList<View> viewlist) {
        this.currViews = viewlist;
        // Without an activity and container only the list is stored and nothing is drawn.
        if (this.curractivity != null && this.currcontainer != null) {
            FrameLayout.LayoutParams currlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The "dotviewpanel" layout must be added before bindView so that the pager and dot
            // container ids can be found. A copy added by an earlier call is removed first.
            if (this.currpanelview != null) {
                // The old pager lets go of the page views, so that the new one can take them.
                ViewPager oldpager = (ViewPager) this.currpanelview.findViewById(currdotviewpagerid);
                if (oldpager != null)
                    oldpager.setAdapter(null);
                this.currcontainer.removeView(this.currpanelview);
            }
            this.currpanelview = GlobalUtils.getLayoutResByName(curractivity,"dotviewpanel");
            this.currcontainer.addView(this.currpanelview, currlp);
            // dv is cleared so getCurrItemIndex reports -1 until bindView has bound a new DotView.
            dv = null;
            bindView();
        }
    }
    public void setCurrtItem(int itemidx) {
        if(dv!=null)
            dv.setCurrtItem(itemidx);
    }
    /**
     * -1 means no DotView is bound, for example when the view list was empty.
     */
    public int getCurrItemIndex(){return (dv==null)?-1:dv.getCurrItemIndex();}
    protected abstract void instanceItem(int position);
}
