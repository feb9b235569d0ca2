/*
 * Runs a tab strip whose pages sit in a ViewPager: each page is either the window view of an
 * activity started through a LocalActivityManager or an inflated layout, as described by a
 * TabPagerEntity. bindTabItems must run first: it picks the default entries, creates the manager,
 * finds the pager, wires header clicks, sets the adapter and sizes the highlight image. The
 * adapter builds pages in getItemViewObject, reusing views held in catchlist by key
 * (case-insensitive) and noting position-to-key pairs in itemkeys; destroyItem drops pages that
 * are not cached. Page changes reach tabPageChangeListener, which restyles headers, slides the
 * highlight and calls onClickTabItem.
 */
package android.slcore;

import android.app.Activity;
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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 用ViewPager实现可滑动切换的tab
 */
public abstract class TabPager {

    /**
     * Configuration given to the constructor and read by almost every method; when null,
     * bindTabItems and setCurrtItem(String, int) do nothing.
     */
    private TabPagerEntity currentity = null;

    /**
     * Stays null until bindTabItems finds the view, so the public forwarding methods check it
     * first.
     */
    private BaseViewPager mTabPager = null;//用于切换的核心包裹控件

    /**
     * Screen width divided by the tab count, e.g. 1080 / 4 = 270; used as the slide offset per tab
     * and also as the slide duration in milliseconds.
     */
    private int onehorizontalmovesize = 0;//单个tab可以水平移动的间距，用于标头行动画显示

    /**
     * Created in bindTabItems; getView(Class, Bundle) and destroyItem call into it, so pages can
     * only be built after binding.
     */
    private LocalActivityManager manager = null;
    /**
     * Index last chosen by a header click or page selection; setCurrtItem() with no argument goes
     * back to it.
     */
    private int curridx = 0;

    //默认的Activity对象集合...
    private List<Class<?>> defactivitys = new ArrayList<>();
    /**
     * Filled together with defactivitys from the entries marked IsDefaultObject, so index i in
     * both lists is the same entry and the same adapter position.
     */
    private List<ActivityRelationEntity> defare = new ArrayList<>();

    //当前需要选择操作的Activity对象...
    private ActivityRelationEntity currAREntity = null;

    //用来做页面切换时视图的缓存...
    private ArrayList<Dict<String, View>> catchlist = new ArrayList<>();

    /**
     * Position-to-key pairs for views built so far; addViewItem keeps at most one pair per
     * position.
     */
    private ArrayList<Dict<Integer, String>> itemkeys = new ArrayList<>();

    //嵌入Activity的窗口视图与其id的对应
    private HashMap<View, String> activityids = new HashMap<>();

    /**
     * Set in setPrimaryItem so the subclass hooks there run once, and cleared again at the end of
     * onPageSelected.
     */
    private Boolean isSelCurrItem = false;

    /**
     * Tag key under which addViewItem stores each page's key, read back in destroyItem.
     */
    private int ACTIVITY_KEY_TAG = 1727479054;

    private String pageID = "";

    /**
     * 自定义ViewPager 适配器
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        // Page count is the number of default entries, zero when there are none.
        @Override
        public int getCount() {
            if (ObjectJudge.isNullOrEmpty(defactivitys)) {
                return 0;
            } else {
                return defactivitys.size();
            }
        }

        // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all pages,
        // which is how setCurrtItem(String, int) and ChageCurrentbundledata get pages rebuilt.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * 删除ViewPage
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages whose entry is cached stay in the container and in catchlist for reuse; other
            // pages are removed from the cache and the container and their activity is destroyed.
            // Any exception here is printed and ignored.
            try {
                //ViewPager 调用destroyItem方法，传递进来一个View参数
                View oldView = (View) object;
                // Appending "" turns the tag into a String; a missing tag becomes the text "null".
                String key = oldView.getTag(ACTIVITY_KEY_TAG) + "";
                ActivityRelationEntity areea = getRelationEntity(key);
                if (!areea.IsCache) {
                    removeTabItem(key);
                    container.removeView(oldView);
                    // Inflated layouts have no activity id, so the map returns null for them and
                    // only activity pages reach destroyActivity.
                    String aid = activityids.remove(oldView);
                    if (aid != null) {
                        // The true flag asks the manager to finish the embedded activity as well
                        // as drop its record.
                        manager.destroyActivity(aid, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The subclass hooks run in this order: getItemTag with the entry's tag,
            // instantiateCurrentItem, then getItemTag with its key.
            if (!isSelCurrItem) {
                isSelCurrItem = true;
                ActivityRelationEntity areict = defare.get(position);
                getItemTag(areict.ActivityTag);//由子类实现该方法取得tag
                instantiateCurrentItem(container, position, object);
                getItemTag(areict.ActivityKey);//由子类实现该方法取得key
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page View itself, which is why isViewFromObject can compare by identity.
            return getItemViewObject(container, position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    /**
     * Only the view cache is emptied; itemkeys and activityids keep their entries, so the next
     * lookups miss and the views are built again.
     */
    public void clearViewPagerCache() {
        if (!ObjectJudge.isNullOrEmpty(catchlist)) {
            catchlist.clear();
            catchlist = new ArrayList<>();
        }
    }

    protected abstract void getItemTag(Object ar);

    protected abstract void getItemTag(String areakey);

    /**
     * 设置当前的Item
     */
    protected abstract void instantiateCurrentItem(ViewGroup container, int position, Object object);

    /**
     * 点击标头后会调用事件
     * @param index ：当前点击标头的序号
     */
    protected abstract void onClickTabItem(int index);


    /**
     * Stores the configuration only; nothing is built until bindTabItems runs.
     */
    public TabPager(TabPagerEntity tpe) {
        this.currentity = tpe;
    }

    /**
     * Does nothing before binding; curridx is updated later by onPageSelected, not here.
     */
    public void setCurrtItem(int index) {
        if (mTabPager != null) {
            mTabPager.setCurrentItem(index);
        }
    }

    public void setCurrtItem() {
        setCurrtItem(this.curridx);
    }

    /**
     * Lets a scrolling child inside a page stop the pager from taking over its drag.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (this.mTabPager != null) {
            this.mTabPager.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * The embedded activities are resumed, paused and destroyed with the host, when the host has a
     * lifecycle to follow (every AppCompatActivity does).
     */
    static void followHost(final Activity host, final LocalActivityManager manager) {
        // Hosts without a lifecycle get no forwarding, so the embedded activities are not resumed,
        // paused or destroyed through this path.
        if (!(host instanceof LifecycleOwner)) {
            return;
        }
        ((LifecycleOwner) host).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                manager.dispatchResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                // Passing isFinishing lets the manager finish the embedded activities when the
                // host itself is finishing.
                manager.dispatchPause(host.isFinishing());
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                manager.dispatchDestroy(host.isFinishing());
            }
        });
    }

    /**
     * Takes the first entry in activityobjs whose key matches ignoring case; a tabindex of 0 or
     * more replaces its TabItemIndex. Example: key "news" with TabItemIndex 2 and tabindex -1
     * selects page 2. The entry is then held in currAREntity so the next page the adapter builds
     * uses it, and the notify rebuilds the pages. When no key matches, nothing changes.
     */
    public void setCurrtItem(String activitykey, int tabindex) {
        if (this.currentity != null) {
            if (!ObjectJudge.isNullOrEmpty(this.currentity.activityobjs)) {
                for (ActivityRelationEntity ie : this.currentity.activityobjs) {
                    if (ie.ActivityKey.equalsIgnoreCase(activitykey)) {
                        int index = ie.TabItemIndex;
                        if (tabindex >= 0) {
                            index = tabindex;
                        }
                        setCurrtItem(index);
                        currAREntity = ie;
                        mTabPager.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * -1 means the entry's own TabItemIndex is used.
     */
    public void setCurrtItem(String activitykey) {
        this.setCurrtItem(activitykey, -1);
    }


    /**
     * Returns silently unless tabids and activityobjs are non-empty and, in icon mode, the three
     * icon arrays are non-empty too. defactivitys and defare are appended to without being
     * cleared.
     */
    public void bindTabItems() {
        if (this.currentity != null && this.currentity.curractivity != null) {

            /**
             * 加载下在的快捷方式控件
             */
            if (!ObjectJudge.isNullOrEmpty(this.currentity.tabids)) {

                if (currentity.IsHasIconInTabs && (ObjectJudge.isNullOrEmpty(this.currentity.tabimgids) || ObjectJudge.isNullOrEmpty(this.currentity.pressediconids) || ObjectJudge.isNullOrEmpty(this.currentity.normaliconids))) {
                    return;//出现错误
                }

                if (ObjectJudge.isNullOrEmpty(this.currentity.activityobjs)) {
                    return;//出现错误..
                }

                //取得属性为默认的对象集合...
                List<ActivityRelationEntity> sare = new ArrayList<ActivityRelationEntity>();
                // Default entries go into both parallel lists in the order of activityobjs, which
                // fixes their page positions; the rest are reachable only by key through
                // setCurrtItem(String).
                for (ActivityRelationEntity ie : this.currentity.activityobjs) {
                    if (ie.IsDefaultObject) {
                        defactivitys.add(ie.ActivityObj);
                        defare.add(ie);
                        continue;
                    }
                    sare.add(ie);
                }

                //1.创建LocalActivityManager 管理器.
                manager = new LocalActivityManager(this.currentity.curractivity, true);
                //2.保存当前容器活动的状态值..
                manager.dispatchCreate(this.currentity.currmainactivitybundle);
                // Hooked to the host's lifecycle right after dispatchCreate, so later host events
                // reach the embedded activities.
                followHost(this.currentity.curractivity, manager);

                //2.01设置隐藏软键盘
                GlobalUtils.hideSoftInputMode(this.currentity.curractivity);

                //3.对ViewPage进行实例化管理
                mTabPager = (BaseViewPager) this.currentity.curractivity.findViewById(this.currentity.currviewpagerid);

                // The page listener and header clicks are wired only when the pager id resolves.
                if (mTabPager != null) {
                    mTabPager.setOnPageChangeListener(new tabPageChangeListener());//赋予对象管理事件
                    setClickListener();//为viewpages每个选项卡都添加事件
                }

                //4.计算Viewpager组件水平所须要移动的距离,并赋于相应的值...
                onehorizontalmovesize = GlobalUtils.getDisplay(this.currentity.curractivity).getWidth() / this.currentity.tabids.length;

                //5.设置适配器的数据.
                mTabPager.setAdapter(mPagerAdapter);

                //6.根据标识位判断是否为背景移动
                setCurrShowImgPosition();
            }
        }
    }

    /**
     * Sizes the highlight image: in tile mode it spans one tab's width, otherwise it keeps its own
     * width and is centred in the first tab; in both modes it takes the height of the tab
     * container.
     */
    private void setCurrShowImgPosition() {
        RelativeLayout containerTab = (RelativeLayout) currentity.curractivity.findViewById(currentity.tabitemcontainerid);//取得tabitem的容器视图
        if (containerTab != null) {
            //取得tab容器的高度
            containerTab.measure(0, 0);
            int containerheight = containerTab.getMeasuredHeight();
            //获取移动的图形块
            ImageView currimg = (ImageView) currentity.curractivity.findViewById(currentity.currtablightimgid);
            if (currimg != null) {
                //生成图片的布局参数
                RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (currentity.IsTileWithLightImg) {//如果铺满就按tab数平分屏幕宽度
                    int mw = GlobalUtils.getDisplayWidth(currentity.curractivity);
                    int mhc = currentity.tabids.length;
                    // Rounds up so the tiles cover the full width, e.g. 1080 / 7 = 154 remainder
                    // 2, so each tile is 155 pixels.
                    if (mw % mhc == 0) {
                        layoutparam.width = (mw / mhc);
                    } else {
                        layoutparam.width = (mw / mhc + 1);
                    }
                }
                //取得位移动画图片的宽度
                currimg.measure(0, 0);
                //设置layoutparam的左边距与上边距
                if (currentity.IsTileWithLightImg) {
                    layoutparam.setMargins(0, 0, 0, 0);
                } else {
                    int imgwight = currimg.getMeasuredWidth();
                    // Centres the image in the first tab, e.g. (360 - 120) / 2 = 120 pixels from
                    // the left, 2 pixels from the top.
                    layoutparam.setMargins((onehorizontalmovesize - imgwight) / 2, 2, 0, 0);
                }
                layoutparam.height = containerheight;
                currimg.setLayoutParams(layoutparam);
            }
        }
    }

    /**
     * Tags each header view with its index and selects that page on click, setting curridx at
     * once; header ids that resolve to no view are skipped.
     */
    private void setClickListener() {
        View currview;
        for (int i = 0; i < currentity.tabids.length; i++) {
            currview = currentity.curractivity.findViewById(currentity.tabids[i]);
            if (currview != null) {
                currview.setTag(i);
                currview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mTabPager != null) {
                                int index = Integer.parseInt(v.getTag() + "");
                                curridx = index;
                                mTabPager.setCurrentItem(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 取得试图对象
     */
    private View getItemViewObject(ViewGroup container, int position) {

        // With no override pending, the entry comes from defare at this position; with
        // IskeepViewState the cache is searched by the key last recorded for the position,
        // otherwise by the entry's key. On a miss the activity is started or the layout inflated,
        // and the new view is cached even when IsCache is false; destroyItem removes such views
        // later.
        View ItemObj = null;

        if (currAREntity == null) {
            ActivityRelationEntity currar = defare.get(position);//取得当前对象索引

            if (currar.IsCache) {
                //判断是否有缓存Activity..
                if (currentity.IskeepViewState) {
                    ItemObj = getViewItem(getItemKey(position));
                } else {
                    ItemObj = getViewItem(currar.ActivityKey);
                }
            }
            if (ItemObj == null) {//在没有缓存的情况下
                if (currar.IsStartActivity) {//判断是否为启动活动对象,如否则加载布局视图
                    ItemObj = getView(defactivitys.get(position), currar.bundledata);
                } else {
                    ItemObj = getView(currar.LayoutResId);
                }
                //缓存对象
                addViewItem(currar.ActivityKey, ItemObj, position);
            }
        } else {

            // An entry chosen through setCurrtItem(String, int) is used for this one build, keyed
            // by its own key, then cleared so later positions fall back to defare.
            if (currAREntity.IsCache) {
                //判断是否有缓存Activity..
                ItemObj = getViewItem(currAREntity.ActivityKey);
            }

            if (ItemObj == null) {
                if (currAREntity.IsStartActivity) {
                    ItemObj = getView(currAREntity.ActivityObj, currAREntity.bundledata);
                } else {
                    ItemObj = getView(currAREntity.LayoutResId);
                }
                addViewItem(currAREntity.ActivityKey, ItemObj, position);
            }

            currAREntity = null;
        }

        // A cached view may still be attached, since destroyItem leaves cached views in the
        // container, and adding a view that already has a parent throws IllegalStateException.
        if (container.indexOfChild(ItemObj) >= 0) {//先检查是否存在，如果有，就从容器中移除
            container.removeView(ItemObj);
        }
        container.addView(ItemObj);

        return ItemObj;
    }

    /**
     * First entry in activityobjs whose key matches ignoring case, or null when none does.
     */
    private ActivityRelationEntity getRelationEntity(String key) {
        ActivityRelationEntity result = null;

        for (ActivityRelationEntity ie : currentity.activityobjs) {
            if (ie.ActivityKey.equalsIgnoreCase(key)) {
                result = ie;
                break;
            }
        }

        return result;
    }

    /**
     * 启动Activity并取得其窗口视图
     */
    private View getView(Class<?> _clsActivity, Bundle _bundledata) {

        // Each start gets a fresh id from GlobalUtils.getHashCodeByUUID, kept against the decor
        // view so destroyItem can later destroy that activity.
        Intent intent = new Intent(this.currentity.curractivity, _clsActivity);
        Bundle bundle = _bundledata;
        intent.putExtras(bundle);
        String aid = "" + GlobalUtils.getHashCodeByUUID();
        View decor = manager.startActivity(aid, intent).getDecorView();
        activityids.put(decor, aid);
        return decor;

    }

    //普通视图
    private View getView(int layoutid) {
        // Inflated without a parent; getItemViewObject attaches it to the pager.
        return LayoutInflater.from(this.currentity.curractivity).inflate(layoutid, null);
    }

    /**
     * 添加对象Item视图
     *
     * @param key  唯一键值
     * @param view 视图
     */
    private void addViewItem(String key, View view, int position) {
        // Tags the view with its key, replaces any cached entry with the same key ignoring case,
        // and does the same for this position in itemkeys. Example: caching key "b" at position 1
        // after "a" leaves only (1, "b").
        view.setTag(ACTIVITY_KEY_TAG, key);
        Dict<String, View> vls = new Dict<String, View>(key, view);//添加键值m
        Dict<String, View> vlsd = null;
        Boolean isexists = isContainerOtherViewItem(key);
        if (isexists) {
            for (Dict<String, View> tstd : catchlist) {
                if (tstd.getTKey().equalsIgnoreCase(key)) {
                    vlsd = tstd;
                    break;
                }
            }
        }
        if (vlsd != null) {
            catchlist.remove(vlsd);
        }
        catchlist.add(vls);//添加键值m
        //记录位置与键值的对应，用于 IskeepViewState 开启时取缓存
        Dict<Integer, String> dsk = null;
        Boolean istskn = isContainerItemKey(position);
        if (istskn) {
            for (Dict<Integer, String> ie : itemkeys) {
                if (ie.getTKey() == position) {
                    dsk = ie;
                    break;
                }
            }
        }
        if (dsk != null) {
            itemkeys.remove(dsk);
        }
        itemkeys.add(new Dict<Integer, String>(position, key));
    }

    /**
     * 通过key键值移除指定的Tabitem对象
     *
     * @param activitykey 缓存视图的键值
     */
    public void removeTabItem(String activitykey) {
        // Removes only the cache entry; the view stays in its container, its activity keeps
        // running and itemkeys is unchanged.
        if (!ObjectJudge.isNullOrEmpty(catchlist)) {
            Dict<String, View> tstd2 = null;
            for (Dict<String, View> ie : catchlist) {
                if (ie.getTKey().equalsIgnoreCase(activitykey)) {
                    tstd2 = ie;
                    break;
                }
            }
            if (tstd2 != null) {
                catchlist.remove(tstd2);
            }
        }
    }

    /**
     * 取试图对象对应的KEY
     */
    private String getItemKey(int positionvalue) {
        // First key recorded for the position, or an empty string when none is.
        String tmpvalue = "";
        for (Dict<Integer, String> dsk : itemkeys) {
            if (dsk.getTKey() == positionvalue) {
                tmpvalue = dsk.getTValue();
                break;
            }
        }
        return tmpvalue;
    }

    private Boolean isContainerItemKey(int positionvalue) {
        Boolean result = false;
        for (Dict<Integer, String> dsk : itemkeys) {
            if (dsk.getTKey() == positionvalue) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * True when catchlist holds an entry whose key matches ignoring case.
     */
    private Boolean isContainerOtherViewItem(String key) {
        Boolean result = false;

        for (Dict<String, View> tstd : catchlist) {
            if (tstd.getTKey().equalsIgnoreCase(key)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 取得缓存Activity对象实例
     *
     * @param key 缓存视图的键值
     * @return 缓存的视图，没有则为null
     */
    private View getViewItem(String key) {
        // First cached view whose key matches ignoring case, or null.
        View result = null;

        for (Dict<String, View> tstd : catchlist) {
            if (tstd.getTKey().equalsIgnoreCase(key)) {
                result = tstd.getTValue();
                break;
            }
        }

        return result;
    }

    /**
     * 检测某一个tabitem是否存在
     *
     * @param activitykey 缓存视图的键值
     * @return 是否存在
     */
    public Boolean isExistTabItem(String activitykey) {
        // True when a view is cached under the key; any exception gives false.
        try {
            if (ObjectJudge.isNullOrEmpty(catchlist)) {
                return false;
            } else {
                View vobj = getViewItem(activitykey);
                if (vobj == null) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 修改当前View 的Bundle参数.
     *
     * @param _bBundle 新的Bundle参数
     */
    public void ChageCurrentbundledata(Bundle _bBundle) {
        // A pending override entity alone gets the bundle; otherwise every default entry does.
        // Pages whose view is still cached are reused on the rebuild, so the bundle reaches a page
        // only when its view is built anew.
        if (currAREntity != null) {
            currAREntity.bundledata = _bBundle;
        } else {
            for (ActivityRelationEntity ie : defare) {
                ie.bundledata = _bBundle;
            }
        }
        mPagerAdapter.notifyDataSetChanged();//才能刷新Bundle属性成功..
    }

    /*
     * 1. 针对viewpage核心控件提供几个基本属性设置
     */

    public void setTag(int key, Object obj) {
        if (mTabPager == null)
            return;
        this.mTabPager.setTag(key, obj);
    }

    public Object getTag(int key) {
        if (mTabPager == null)
            return null;
        return this.mTabPager.getTag(key);
    }

    /**
     * 自己实现的OnPageChangeListener，用于滚动时对imageview进行移动，视图切换监听事件
     *
     */
    private class tabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Previously selected index, starting at 0, so the first change slides from tab 0.
         */
        private int currIndex = 0;

        //当页数更改时...
        public void onPageSelected(int arg0) {
            // Icon mode swaps in the pressed icon and text colour for the new tab and restores the
            // previous tab, the one at currIndex; background mode swaps the two background
            // resources instead. The slide runs from the previous tab's offset to the new one,
            // e.g. with 270 per tab, from tab 1 to tab 3 is 270 to 810. Reselecting the current
            // index builds no animation.
            Animation animation = null;

            if (currentity.IsHasIconInTabs) {
                ImageView tmpimgv = (ImageView) currentity.curractivity.findViewById(currentity.tabimgids[arg0]);
                if (tmpimgv != null) {
                    tmpimgv.setImageDrawable(currentity.curractivity.getResources().getDrawable(currentity.pressediconids[arg0]));
                }

                //取得当前选项卡文本对象
                if (currentity.IsChangeTabTextColorForSwitch) {
                    TextView tmptv = (TextView) currentity.curractivity.findViewById(currentity.tabtvids[arg0]);
                    if (tmptv != null) {
                        tmptv.setTextColor(currentity.curractivity.getResources().getColorStateList(currentity.TabTextPressColorResId));
                    }
                }

                for (int i = 0; i < currentity.tabids.length; i++) {
                    if (i != arg0) {
                        if (currIndex == i) {//只处理上一个选中的标头
                            animation = new TranslateAnimation(onehorizontalmovesize * i, onehorizontalmovesize * arg0, 0, 0);//每次水平移动定位..
                            tmpimgv = (ImageView) currentity.curractivity.findViewById(currentity.tabimgids[i]);
                            if (tmpimgv != null) {
                                tmpimgv.setImageDrawable(currentity.curractivity.getResources().getDrawable(currentity.normaliconids[i]));
                            }
                            //取得其他选项卡文本对象
                            if (currentity.IsChangeTabTextColorForSwitch) {
                                TextView tmptv = (TextView) currentity.curractivity.findViewById(currentity.tabtvids[i]);
                                if (tmptv != null) {
                                    tmptv.setTextColor(currentity.curractivity.getResources().getColorStateList(currentity.TabTextNormalColorResId));
                                }
                            }
                        }
                    }
                }

            } else {//改变选项卡状态背景图片处理算法
                //view视图这种状态
                View rltest = currentity.curractivity.findViewById(currentity.tabids[arg0]);
                if (rltest != null) {
                    rltest.setBackgroundResource(currentity.SelectedItemBackgroupResId);
                }
                for (int i = 0; i < currentity.tabids.length; i++) {
                    if (i != arg0) {
                        if (currIndex == i) {//只处理上一个选中的标头
                            animation = new TranslateAnimation(onehorizontalmovesize * i, onehorizontalmovesize * arg0, 0, 0);//每次水平移动定位..
                            rltest = currentity.curractivity.findViewById(currentity.tabids[i]);
                            if (rltest != null) {
                                rltest.setBackgroundResource(currentity.DefaultItemBackgroundResId);
                            }
                        }
                    }
                }
            }
            currIndex = arg0;
            curridx = arg0;
            if (animation != null) {
                // Fill-after keeps the image at the end offset; since the layout position stays at
                // the first tab, each slide starts from the previous tab's offset.
                animation.setFillAfter(true);
                // The duration equals the per-tab width in milliseconds, e.g. 270 ms, whatever the
                // distance travelled.
                animation.setDuration(onehorizontalmovesize);
                ImageView currimg = (ImageView) currentity.curractivity.findViewById(currentity.currtablightimgid);//获取移动的图形块
                if (currimg != null) {//启动移动
                    currimg.startAnimation(animation);
                }
            }
            // The subclass hook runs first; clearing the flag afterwards lets the next
            // setPrimaryItem call its hooks again.
            onClickTabItem(arg0);//点击事件
            isSelCurrItem = false;
        }

        //在移动的状态下...
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {//判断被滚动的状态...
        }

    }

}
