/*
 * Drives a tab bar bound to a ViewPager whose pages are either views of activities hosted in a
 * LocalActivityManager or inflated layouts, all described by a TabPagerEntity. After the
 * constructor, bindTabItems must run first: it splits the entity's relation list into default
 * pages (one per pager position) and other entries, wires tab clicks, sets the adapter and places
 * the highlight image. The adapter builds page views through getItemViewObject and keeps them in
 * catchlist by activity key and in itemkeys by position. The page-change listener restyles tabs,
 * slides the highlight and calls the abstract hooks that subclasses implement.
 */
package android.slcore;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.entitys.ActivityRelationEntity;
import android.slcore.entitys.TabPagerEntity;
import android.slcore.serializable.Dict;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPagerEx {
    /**
     * Configuration read by nearly every method; indexes into its tab arrays (tabids, tabimgids,
     * icon and text id arrays) are pager positions.
     */
    private TabPagerEntity currentity = null;
    private BaseViewPager mTabPager = null;
    /**
     * Width of one tab slot in pixels, screen width divided by tab count (e.g. 1080 / 4 = 270);
     * used for the highlight margin, its translation and its animation duration.
     */
    private int onehorizontalmovesize = 0;


    private LocalActivityManager manager = null;
    /**
     * Parallel lists filled in bindTabItems: element n of each describes pager position n, in the
     * same order as the default entries in activityobjs.
     */
    private List<Class<?>> defactivitys = new ArrayList<>();
    private List<ActivityRelationEntity> defare = new ArrayList<>();
    /**
     * One-shot override set by setCurrtItem(String, int): the next getItemViewObject call builds
     * this entry instead of the default one, then clears it.
     */
    private ActivityRelationEntity currAREntity = null;
    /**
     * Page view cache with at most one entry per activity key (compared ignoring case), maintained
     * by addViewItem and removeTabItem.
     */
    private ArrayList<Dict<String, View>> catchlist = new ArrayList<>();
    /**
     * Maps pager position to the activity key last built there, one entry per position; read when
     * IskeepViewState looks cached views up by position.
     */
    private ArrayList<Dict<Integer, String>> itemkeys = new ArrayList<>();

    /**
     * Last tab index chosen by a click or a page selection; setCurrtItem() with no argument
     * returns to it.
     */
    private int curridx = 0;
    /**
     * True once setPrimaryItem has run the subclass hooks for the current selection;
     * onPageSelected resets it so the hooks fire again for the next primary page.
     */
    private Boolean isSelCurrItem = false;
    /**
     * View-tag key under which addViewItem stores each page's activity key, read back in
     * destroyItem.
     */
    private int ACTIVITY_KEY_TAG = 1727479054;
    /**
     * Shared id for hosted activities: picked on first use, and each later start destroys the
     * activity under this id first.
     */
    private int pageID = 0;

    public TabPagerEx(TabPagerEntity onecurrentity) {
        currentity = onecurrentity;
    }

    /**
     * 清空缓存列表
     */
    public void clearViewPagerCache() {
        if (ObjectJudge.isNullOrEmpty(catchlist)) {
            return;
        }
        // Only the view cache is dropped; itemkeys keeps its position-to-key entries.
        catchlist.clear();
        catchlist = new ArrayList<>();
    }

    /**
     * 设置当前选中项
     *
     * @param itemidx
     */
    public void setCurrtItem(int itemidx) {
        // Before bindTabItems has found the pager this is a no-op.
        if (mTabPager == null) {
            return;
        }
        mTabPager.setCurrentItem(itemidx);
    }

    public void setCurrtItem() {
        setCurrtItem(curridx);
    }

    /**
     * 拦截事件
     *
     * @param isforbidden
     */
    public void requestDisallowInterceptTouchEvent(boolean isforbidden) {
        if (mTabPager == null) {
            return;
        }
        mTabPager.requestDisallowInterceptTouchEvent(isforbidden);
    }

    /**
     * 设置动态切换选项卡
     *
     * @param activitykey
     * @param tabitemindex
     */
    public void setCurrtItem(String activitykey, int tabitemindex) {
        if (currentity == null || ObjectJudge.isNullOrEmpty(currentity.activityobjs)) {
            return;
        }
        // Looks the entry up by key ignoring case; an unknown key changes nothing.
        for (ActivityRelationEntity relationEntity : currentity.activityobjs) {
            if (relationEntity.ActivityKey.equalsIgnoreCase(activitykey)) {
                // A negative index falls back to the entry's own TabItemIndex;
                // setCurrtItem(String) passes -1 to get this.
                setCurrtItem(tabitemindex < 0 ? relationEntity.TabItemIndex : tabitemindex);
                // currAREntity must be set before notifyDataSetChanged: getItemPosition returns
                // POSITION_NONE, so the pager re-instantiates its pages and the next
                // instantiateItem call consumes this entry.
                currAREntity = relationEntity;
                mTabPager.getAdapter().notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * 设置动态切换选项卡
     *
     * @param activitykey
     */
    public void setCurrtItem(String activitykey) {
        setCurrtItem(activitykey, -1);
    }

    public void bindTabItems() {
        // Binding is skipped when the host activity, tab ids or relation list is missing, or when
        // icon tabs are enabled without all three icon arrays.
        if (currentity == null || currentity.curractivity == null || ObjectJudge.isNullOrEmpty(currentity.tabids)) {
            return;
        }
        if (currentity.IsHasIconInTabs && (ObjectJudge.isNullOrEmpty(currentity.tabimgids) || ObjectJudge.isNullOrEmpty(currentity.pressediconids) || ObjectJudge.isNullOrEmpty(currentity.normaliconids))) {
            return;
        }
        if (ObjectJudge.isNullOrEmpty(currentity.activityobjs)) {
            return;
        }
        //存放非默认选项卡Activity集合
        List<ActivityRelationEntity> itemactivitys = new ArrayList<>();
        // Default entries become pager pages in list order; the others are reachable only through
        // setCurrtItem(String), which searches the whole activityobjs list.
        for (ActivityRelationEntity relationentity : currentity.activityobjs) {
            if (relationentity.IsDefaultObject) {
                defactivitys.add(relationentity.ActivityObj);
                defare.add(relationentity);
            } else {
                itemactivitys.add(relationentity);
            }
        }

        // dispatchCreate with the host's saved bundle has to come before any startActivity call
        // made in getView.
        manager = new LocalActivityManager(currentity.curractivity, true);
        manager.dispatchCreate(currentity.currmainactivitybundle);
        TabPager.followHost(currentity.curractivity, manager);
        GlobalUtils.hideSoftInputMode(currentity.curractivity);

        mTabPager = (BaseViewPager) currentity.curractivity.findViewById(currentity.currviewpagerid);
        if (mTabPager != null) {
            //指定要觉察页面切换的对象,即显示ViewPager右滑时相应的TabItem移动
            mTabPager.setOnPageChangeListener(new tabPageChangeListener());
            // Tab clicks are wired only when the pager view was found.
            setClickListener();
        }
        //获取屏幕宽度
        int screenWidth = GlobalUtils.getDisplay(currentity.curractivity).getWidth();
        //获取每次移动获取屏幕宽度的比例偏移量
        onehorizontalmovesize = screenWidth / currentity.tabids.length;
        // The slot width is computed before the adapter and highlight are set, since
        // setCurrShowImgPosition uses it for the margin.
        mTabPager.setAdapter(mPagerAdapter);
        setCurrShowImgPosition();
    }

    /**
     * Sizes the highlight image: its height matches the tab container, and it either spans one
     * slot (tiled) or sits centred in the first slot.
     */
    private void setCurrShowImgPosition() {
        //获取图片高度
        RelativeLayout relativeLayout = currentity.curractivity.findViewById(currentity.tabitemcontainerid);
        if (relativeLayout == null) {
            return;
        }
        // measure(0, 0) passes an UNSPECIFIED spec, so the container reports its natural height.
        relativeLayout.measure(0, 0);
        int imgheight = relativeLayout.getMeasuredHeight();
        ImageView img = currentity.curractivity.findViewById(currentity.currtablightimgid);
        if (img == null) {
            return;
        }
        RelativeLayout.LayoutParams currentparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Tiled width rounds screenWidth / itemCount up: 1080 / 7 is 154 remainder 2, giving 155
        // px, so the slots together cover the full width.
        if (currentity.IsTileWithLightImg) {
            //获取屏幕宽度
            int screenWidth = GlobalUtils.getDisplayWidth(currentity.curractivity);
            //获取当前子项的数量
            int itemCount = currentity.tabids.length;
            //img宽度随着父布局的宽度进行填充
            //根据子项的数量以及屏幕的宽度进行平均分配
            currentparams.width = screenWidth % itemCount == 0 ? screenWidth / itemCount : screenWidth / itemCount + 1;
        }
        //测量img的宽度
        img.measure(0, 0);
        int imgWidth = img.getMeasuredWidth();
        //设置移动之后的位置
        if (currentity.IsTileWithLightImg) {
            currentparams.setMargins(0, 0, 0, 0);
        } else {
            // Centres the image in the first slot: with a 270 px slot and a 60 px image the left
            // margin is (270 - 60) / 2 = 105; onPageSelected then shifts it by whole slots.
            currentparams.setMargins((onehorizontalmovesize - imgWidth) / 2, 2, 0, 0);
        }
        currentparams.height = imgheight;
        img.setLayoutParams(currentparams);
    }

    /**
     * Tags each tab view with its index so the shared click handler can recover it; ids with no
     * view in the layout get no listener.
     */
    private void setClickListener() {
        for (int i = 0; i < currentity.tabids.length; i++) {
            View currview = currentity.curractivity.findViewById(currentity.tabids[i]);
            if (currview != null) {
                currview.setTag(i);
                currview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mTabPager == null) return;
                            // The tag is the Integer set above; curridx is stored before switching
                            // so setCurrtItem() can later restore this tab.
                            int index = Integer.parseInt("" + view.getTag());
                            curridx = index;
                            mTabPager.setCurrentItem(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the page view for a position, reusing catchlist when the entry is cached and
     * otherwise starting its activity or inflating its layout, then recording it with addViewItem.
     */
    private View getItemViewObject(ViewGroup container, int position) {
        View currview = null;
        if (currAREntity == null) {
            // Without an override, position indexes defare directly, so it must be below the
            // number of default entries that getCount reports.
            ActivityRelationEntity relationEntity = defare.get(position);
            if (relationEntity.IsCache) {
                //如果是缓存,那么查询缓存中对象
                if (currentity.IskeepViewState) {
                    String viewkey = getItemKey(position);
                    currview = getViewItem(viewkey);
                } else {
                    currview = getViewItem(relationEntity.ActivityKey);
                }
            }
            if (currview == null) {
                //如果集合中不存在就重新加载
                if (relationEntity.IsStartActivity) {
                    currview = getView(defactivitys.get(position), relationEntity.bundledata);
                } else {
                    currview = getView(relationEntity.LayoutResId);
                }
                addViewItem(relationEntity.ActivityKey, currview, position);
            }
        } else {
            // Override path: the entry is used once and cleared below, so later instantiations
            // return to the default entries.
            if (currAREntity.IsCache) {
                currview = getViewItem(currAREntity.ActivityKey);
            }
            if (currview == null) {
                //如果集合中不存在就重新加载
                if (currAREntity.IsStartActivity) {
                    currview = getView(currAREntity.ActivityObj, currAREntity.bundledata);
                } else {
                    currview = getView(currAREntity.LayoutResId);
                }
                addViewItem(currAREntity.ActivityKey, currview, position);
            }
            currAREntity = null;
        }
        //把要显示的view放到ViewPage里
        if (container.indexOfChild(currview) >= 0) container.removeView(currview);
        container.addView(currview);
        return currview;
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        //页面数量即默认选项卡的数量
        @Override
        public int getCount() {
            // Page count equals the number of default entries collected in bindTabItems.
            if (ObjectJudge.isNullOrEmpty(defactivitys)) {
                return 0;
            } else {
                return defactivitys.size();
            }
        }

        //判断view是否就是instantiateItem返回的对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //销毁页面,非缓存项从缓存列表和容器中移除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                View viewAtPos = (View) object;
                // Reads the key stored by addViewItem; cached pages stay in the container and the
                // cache, non-cached ones are dropped from both so the next visit rebuilds them.
                String currkey = "" + viewAtPos.getTag(ACTIVITY_KEY_TAG);
                ActivityRelationEntity entity = getRelationEntity(currkey);
                if (!entity.IsCache) {
                    removeTabItem(currkey);
                    container.removeView(viewAtPos);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed so paging carries on.
                e.printStackTrace();
            }
        }

        //创建并返回当前位置要显示的页面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return getItemViewObject(container, position);
        }

        //刷新数据时所有页面都重新加载
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page,
            // which is how setCurrtItem(String) swaps in an override view.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs the hooks once per selection: getItemTag with the entry's ActivityTag,
            // instantiateCurrentItem, then getItemTag with its ActivityKey; the flag blocks
            // repeats until onPageSelected clears it.
            if (!isSelCurrItem) {
                isSelCurrItem = true;
                ActivityRelationEntity relationEntity = defare.get(position);
                getItemTag(relationEntity.ActivityTag);
                instantiateCurrentItem(container, position, object);
                getItemTag(relationEntity.ActivityKey);
            }
            super.setPrimaryItem(container, position, object);
        }

    };

    /**
     * Case-insensitive key lookup over all relation entries, default or not; returns null when
     * none matches.
     */
    private ActivityRelationEntity getRelationEntity(String relationkey) {
        for (ActivityRelationEntity relationEntity : currentity.activityobjs) {
            if (relationEntity.ActivityKey.equalsIgnoreCase(relationkey)) {
                return relationEntity;
            }
        }
        return null;
    }

    /**
     * Starts the activity class with the given extras and returns its window's decor view as the
     * page.
     */
    private View getView(Class<?> id, Bundle bundle) {
        //根据Activity的id创建一个新的Activity
        Intent intent = new Intent(currentity.curractivity, id);
        intent.putExtras(bundle);
        // The first call picks the id; later calls finish the activity under that id before
        // starting the new one, so the manager holds at most one activity started here.
        if (pageID == 0) {
            pageID = GlobalUtils.getHashCodeByUUID();
        } else {
            manager.destroyActivity("" + pageID, true);
        }
        return manager.startActivity("" + pageID, intent).getDecorView();
    }

    /**
     * 获取视图
     *
     * @param id
     * @return
     */
    private View getView(int id) {
        // Inflates without a parent; the pager container becomes the parent in getItemViewObject.
        return LayoutInflater.from(currentity.curractivity).inflate(id, null);
    }


    /**
     * Tags the view with its key, then replaces any cache entry with the same key and any itemkeys
     * entry for the same position, keeping both lists at one entry per key and per position.
     */
    private void addViewItem(final String key, final View currview, final int position) {
        //为当前view设置Tag
        currview.setTag(ACTIVITY_KEY_TAG, key);
        //新建一个对象，保存Key-View映射关系
        Dict<String, View> currdict = new Dict<>(key, currview);
        Dict<String, View> objitem = null;
        if (isContainerOtherViewItem(key)) {
            for (Dict<String, View> oneclass : catchlist) {
                if (oneclass.getTKey().equalsIgnoreCase(key)) {
                    objitem = oneclass;
                    break;
                }
            }
            if (objitem != null) {
                catchlist.remove(objitem);
            }
        }
        catchlist.add(currdict);
        if (isContainerItemKey(position)) {
            //添加当前索引关键字
            Dict<Integer, String> currindexdict = null;
            for (Dict<Integer, String> currclass : itemkeys) {
                if (currclass.getTKey() == position) {
                    currindexdict = currclass;
                    break;
                }
            }
            if (currindexdict != null) {
                itemkeys.remove(currindexdict);
            }
        }
        itemkeys.add(new Dict<Integer, String>(position, key));
    }

    /**
     * Removes the first cache entry whose key matches ignoring case; itemkeys is left untouched.
     */
    public void removeTabItem(String activitykey) {
        if (ObjectJudge.isNullOrEmpty(catchlist)) return;
        Dict<String, View> objitem = null;
        for (Dict<String, View> oneclass : catchlist) {
            if (oneclass.getTKey().equalsIgnoreCase(activitykey)) {
                objitem = oneclass;
                break;
            }
        }
        if (objitem != null) {
            catchlist.remove(objitem);
        }
    }

    private String getItemKey(int position) {
        for (Dict<Integer, String> currclass : itemkeys) {
            if (currclass.getTKey() == position) {
                return currclass.getTValue();
            }
        }
        // Empty string when no key was recorded for the position.
        return "";
    }

    private Boolean isContainerItemKey(int position) {
        for (Dict<Integer, String> currclass : itemkeys) {
            if (currclass.getTKey() == position) {
                return true;
            }
        }
        return false;
    }

    private Boolean isContainerOtherViewItem(String activitykey) {
        for (Dict<String, View> oneclass : catchlist) {
            if (oneclass.getTKey().equalsIgnoreCase(activitykey)) {
                return true;
            }
        }
        return false;
    }

    private View getViewItem(String activitykey) {
        for (Dict<String, View> oneclass : catchlist) {
            if (oneclass.getTKey().equalsIgnoreCase(activitykey)) {
                return oneclass.getTValue();
            }
        }
        return null;
    }

    /**
     * True only when a cached view exists for the key; any exception is reported as false.
     */
    public Boolean isExistTabItem(String activitykey) {
        try {
            if (ObjectJudge.isNullOrEmpty(catchlist)) return false;
            View currview = getViewItem(activitykey);
            if (currview == null) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tags live on the pager view itself, so before bindTabItems setTag does nothing and getTag
     * returns null.
     */
    public void setTag(int tagID, Object tagobj) {
        if (mTabPager == null) return;
        mTabPager.setTag(tagID, tagobj);
    }

    public Object getTag(int tagID) {
        if (mTabPager == null) return null;
        return mTabPager.getTag(tagID);
    }

    //页面切换监听,切换选项卡样式并移动亮色标识
    private class tabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Previously selected index; starts at 0, so the first tab is treated as selected
         * initially.
         */
        private int currIndex = 0;

        /**
         * 这个方法会在屏幕滑动的时候被调用
         * <p>
         * position :当前点击或滑动的是哪个页面
         * positionOffset :当前页面偏移的百分比
         * positionOffsetPixels :当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int selectedindex) {
            // Stays null unless the previously selected tab differs from the new one, so
            // reselecting the same index moves nothing.
            Animation animation = null;
            if (currentity.IsHasIconInTabs) {
                //页卡1 -> 页卡2 偏移量
                //1.亮色标识动画替换 2.选中项图片和字体颜色替换
                //选中项图标设为高亮
                ImageView temppressdimg = currentity.curractivity.findViewById(currentity.tabimgids[selectedindex]);
                if (temppressdimg != null) {
                    temppressdimg.setImageDrawable(currentity.curractivity.getResources().getDrawable(currentity.pressediconids[selectedindex]));
                }
                if (currentity.IsChangeTabTextColorForSwitch) {
                    TextView temptitletv = currentity.curractivity.findViewById(currentity.tabtvids[selectedindex]);
                    if (temptitletv != null) {
                        temptitletv.setTextColor(currentity.curractivity.getResources().getColorStateList(currentity.TabTextPressColorResId));
                    }
                }
                // Only the tab at currIndex is reset to its normal icon and text colour; the
                // highlight slides from that slot to the new one, e.g. from 0 to 2 with 270 px
                // slots the translation runs from 0 to 540 px.
                for (int index = 0; index < currentity.tabids.length; index++) {
                    if (index != selectedindex) {
                        if (currIndex == index) {
                            animation = new TranslateAnimation(onehorizontalmovesize * index, onehorizontalmovesize * selectedindex, 0, 0);
                            ImageView tempdimg = currentity.curractivity.findViewById(currentity.tabimgids[index]);
                            if (tempdimg != null) {
                                tempdimg.setImageDrawable(currentity.curractivity.getResources().getDrawable(currentity.normaliconids[index]));
                            }
                            if (currentity.IsChangeTabTextColorForSwitch) {
                                TextView temptitletv = currentity.curractivity.findViewById(currentity.tabtvids[index]);
                                if (temptitletv != null) {
                                    temptitletv.setTextColor(currentity.curractivity.getResources().getColorStateList(currentity.TabTextNormalColorResId));
                                }
                            }
                        }
                    }
                }
            } else {
                // Without icons, selection is shown by swapping tab backgrounds.
                View temptabview = currentity.curractivity.findViewById(currentity.tabids[selectedindex]);
                if (temptabview != null) {
                    temptabview.setBackgroundResource(currentity.SelectedItemBackgroupResId);
                }
                for (int index = 0; index < currentity.tabids.length; index++) {
                    if (index != selectedindex) {
                        if (currIndex == index) {
                            animation = new TranslateAnimation(onehorizontalmovesize * index, onehorizontalmovesize * selectedindex, 0, 0);
                            View temploasetabview = currentity.curractivity.findViewById(currentity.tabids[index]);
                            if (temploasetabview != null) {
                                temploasetabview.setBackgroundResource(currentity.DefaultItemBackgroundResId);
                            }
                        }
                    }
                }
            }
            // Both indexes are updated before the hook runs, so onClickTabItem sees curridx at the
            // new tab.
            currIndex = selectedindex;
            curridx = selectedindex;
            if (animation != null) {
                // setFillAfter keeps the image at its end offset; the duration in milliseconds
                // equals the slot width, e.g. 270 ms.
                animation.setFillAfter(true);
                animation.setDuration(onehorizontalmovesize);
                ImageView currlightimg = currentity.curractivity.findViewById(currentity.currtablightimgid);
                if (currlightimg != null) {
                    currlightimg.startAnimation(animation);
                }
            }
            onClickTabItem(selectedindex);
            // Clearing the flag lets setPrimaryItem run the subclass hooks for this newly selected
            // page.
            isSelCurrItem = false;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Subclass hooks: setPrimaryItem calls getItemTag with the selected entry's ActivityTag, then
     * instantiateCurrentItem, then getItemTag with its ActivityKey, the overload chosen by each
     * argument's static type.
     */
    protected abstract void getItemTag(String currkey);

    protected abstract void getItemTag(Object relationEntity);

    /**
     * Called once per newly selected page with the pager container, its position and the page
     * view.
     */
    protected abstract void instantiateCurrentItem(ViewGroup container, int position, Object object);

    /**
     * Called at the end of onPageSelected with the selected index, whether the change came from a
     * click, a swipe or setCurrentItem.
     */
    protected abstract void onClickTabItem(int index);
}
