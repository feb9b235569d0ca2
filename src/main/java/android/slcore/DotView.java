/*
 * Drives a ViewPager of page views and a row of dot ImageViews held in a DotViewEntity, keeping
 * the dot of the shown page on the selected image and its neighbours and the previous page on the
 * normal image. bindTabItems must run first: it finds the pager by id inside mainContainer, then
 * attaches the page-change listener and the inner adapter, which adds and removes the entity's
 * views as pages. The adapter and listener share curridx and isSelCurrItem, so the subclass hook
 * itemChange fires once for each newly selected page.
 */
package android.slcore;

import android.slcore.entitys.DotViewEntity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract  class DotView {
    private  DotViewEntity currentity=null;
    /**
     * Stays null until bindTabItems finds the pager; while it is null, setCurrtItem does nothing.
     */
    private ViewPager mTabPager=null;
    /**
     * Index of the last page reported by onPageSelected; starts at 0 and is read by
     * getCurrItemIndex and by the no-argument setCurrtItem.
     */
    private int curridx=0;
    /**
     * Set once itemChange has fired for the current primary page and cleared in onPageSelected, so
     * the repeated setPrimaryItem calls of the pager run itemChange only once per selection.
     */
    private Boolean  isSelCurrItem=false;
    public void setCurrtItem(int itemidx) {
        if(mTabPager!=null)
            mTabPager.setCurrentItem(itemidx);
    }
    public int getCurrItemIndex(){return curridx;}
    /**
     * Moves the pager back to the index last recorded by onPageSelected.
     */
    public void setCurrtItem() {
        setCurrtItem(curridx);
    }
    public DotView(DotViewEntity currentity){
        this.currentity=currentity;
    }
    private PagerAdapter mPagerAdapter=new PagerAdapter() {
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
        @Override
        public int getCount() {
            // Reports zero pages when ObjectJudge.isNullOrEmpty holds for viewList, so the pager
            // never reads a list that is not there.
            return (ObjectJudge.isNullOrEmpty(currentity.viewList)==true)?0:currentity.viewList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the View itself, as instantiateItem returns it.
            return view==object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view at this position from the pager; skipped when the list is null
            // or empty.
            if(ObjectJudge.isNullOrEmpty(currentity.viewList)==false)
            {
                ((ViewPager)container).removeView(currentity.viewList.get(position));
            }
        }
        // The ViewGroup overload of PagerAdapter passes its container on to this overload, which
        // adds the view held at position to the pager and returns it as the page key.
        @Override
        public Object instantiateItem(View container, int position) {
            if(ObjectJudge.isNullOrEmpty(currentity.viewList)==true)
                return null;
            View mv=currentity.viewList.get(position);
            ((ViewPager)container).addView(mv);
            return mv;
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The flag starts false, so the first setPrimaryItem after binding fires itemChange
            // for the initial page as well.
            if(isSelCurrItem==false)
            {
                isSelCurrItem=true;
                itemChange(position);
            }
            super.setPrimaryItem(container, position, object);
        }

    };
    /**
     * Hook run with the index of the page that became primary after a selection.
     */
    protected abstract void itemChange(int position);
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // previdx is kept before curridx is overwritten so the old dot can be reset below.
            int previdx=curridx;
            curridx=position;
            // Dot ids in tabids line up with page indexes, so tabids[position] is the dot of the
            // new page. Example with four dots, moving from page 1 to page 3: dot 3 gets the
            // selected image, dot 2 goes normal, there is no right neighbour, and dot 1 is reset
            // as the previous page.
            ImageView currimageview=(ImageView)currentity.curractivity.findViewById(currentity.tabids[position]);
            if(currimageview!=null)
            {
                currimageview.setImageDrawable(
                        currentity.curractivity.getResources().getDrawable(currentity.selectdotresid));
                ImageView leftimageview=null;
                ImageView rightimageview=null;
                // The dots directly beside the new page go back to the normal image. Position
                // 0 has no left neighbour, and the last position has no right neighbour.
                if(position==0) {
                    rightimageview = (ImageView) currentity.curractivity.findViewById(currentity.tabids[position + 1]);
                }
                else if((position+1)==currentity.tabids.length)
                {
                    leftimageview = (ImageView) currentity.curractivity.findViewById(currentity.tabids[position - 1]);
                }
                else
                {
                    leftimageview = (ImageView) currentity.curractivity.findViewById(currentity.tabids[position - 1]);
                    rightimageview = (ImageView) currentity.curractivity.findViewById(currentity.tabids[position+1]);
                }
                if(leftimageview!=null)
                    leftimageview.setImageDrawable(
                            currentity.curractivity.getResources().getDrawable(currentity.normaldotresid));
                if(rightimageview!=null)
                    rightimageview.setImageDrawable(
                            currentity.curractivity.getResources().getDrawable(currentity.normaldotresid));
                // The dot of the previously selected page also goes back to the normal image.
                if(previdx!=position) {
                    ImageView previmageview=(ImageView)currentity.curractivity.findViewById(currentity.tabids[previdx]);
                    if(previmageview!=null)
                        previmageview.setImageDrawable(
                                currentity.curractivity.getResources().getDrawable(currentity.normaldotresid));
                }
            }
            // Cleared even when no dot is found, so the next setPrimaryItem fires itemChange for
            // the new page.
            isSelCurrItem=false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }
    /**
     * Does nothing without an entity or activity. The listener is attached before the adapter, and
     * mTabPager stays null when currviewpagerid is not found under mainContainer.
     */
    public void bindTabItems() {
        if((currentity==null)||(currentity.curractivity==null))
            return;
        mTabPager = (ViewPager)currentity.mainContainer.findViewById(currentity.currviewpagerid);
        if(mTabPager!=null) {
            mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
            mTabPager.setAdapter(mPagerAdapter);
        }
    }
}
