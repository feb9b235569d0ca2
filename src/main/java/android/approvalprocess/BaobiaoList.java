/*
 * Loads a report for the signed-in user and draws it as a table whose header row stays on top and
 * whose first column stays at the left while the body scrolls. onCreate finds the views and sends
 * the first request with no month. RequestDataBegin clears the panel and shows the loading
 * animation. RequestDataComplete stores the parsed KHReportResponse, shows its title and month,
 * then posts runnableUi, which calls makeItems and stops the animation. Picking a month in
 * showMonPicker sets mSearchDate and sends the request again, and onScrollChanged keeps the two
 * HScrollView strips built by makeItems at the same offset.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.KHReportItem;
import android.approvalprocess.entities.KHReportRequest;
import android.approvalprocess.entities.KHReportResponse;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.HScrollView;
import android.approvalprocess.views.OnScrollChangedListener;
import android.approvalprocess.views.TextItem;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.library.util.DateUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 报表列表
 */
public class BaobiaoList extends BaseForActivity<KHReportRequest> implements OnScrollChangedListener
{
    // *************成员属性*********************
    private MAApplication currapp = null;

    /**
     * Shared by both HScrollView strips that makeItems creates. Its listener claims a scroll only
     * when the move is more horizontal than vertical.
     */
    private GestureDetector mGestureDetector = null;
    private HScrollView mItemRoom = null;
    private ScrollView mVertical = null;
    private HScrollView mTimeItem = null;
    private LinearLayout mContain = null;
    private TextView mdate = null;
    /**
     * Width and height of every table cell, set once in onCreate from the screen size. Body cells,
     * header cells and the corner label all use them, so the columns line up only by sharing this
     * size.
     */
    private int mWidth; // 宽
    private int mheight; // 高
    /**
     * Created in onCreate on the UI thread and used only to post runnableUi.
     */
    private Handler handler = null;
    /**
     * Replaced by each parsed reply in RequestDataComplete; runnableUi reads it when it builds the
     * table.
     */
    private KHReportResponse mKHReportData = new KHReportResponse();// 报表数据
    /**
     * Month label in the "yyyy年MM月" form shown in mdate. It is null until a reply or a pick sets
     * it, and while null requestPost sends an empty date.
     */
    private String mSearchDate;
    
    private  LinearLayout mloginLoading;
    private  View mloadingView;
    /**
     * Set only by ShowLoading; StopLoading does nothing while it is still null.
     */
    private AnimationDrawable loadingAnimation ;
    
    // *************成员事件*********************

    // 创建手势识别器
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        // A mostly horizontal move, for example distanceX 12 and distanceY 3, returns true and
        // marks the scroll as consumed. A mostly vertical move, or one where both distances are
        // equal, returns false.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (Math.abs(distanceX) > Math.abs(distanceY))
                return true;
            return false;
        }
    };

    // 页面控件事件是否打开
    boolean isOpen = false;

    private View.OnClickListener clickevent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btnhome:
                    finish();
                    break; // 回首页按钮
                case R.id.id_date:
                    showMonPicker();
                    break; // 右上角选择日期的日期下拉列表
            }
        }
    };

    /**
     * Posted to handler after a successful reply, so the table is rebuilt from mKHReportData and
     * the loading animation stops only after the title and month labels are updated.
     */
    Runnable runnableUi = new Runnable()
    {
        @Override
        public void run()
        {
            mContain.removeAllViews();
            //创建报表
            makeItems(mKHReportData);
            StopLoading();
        }
    };

    // *************成员函数*********************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tvTitle.setText("报表查询");
        currapp = (MAApplication) this.getApplication();
        // The date label, panel and loading views are found before requestPost runs below, because
        // the request callbacks use all of them.
        mdate = (TextView) findViewById(R.id.id_date);
        mdate.setOnClickListener(clickevent);
        //手势识别器
        mGestureDetector = new GestureDetector(mGestureListener);
        //显示报表的layout容器
        mContain = (LinearLayout) findViewById(R.id.id_llpanel);
        //加载控件
        mloginLoading = (LinearLayout) findViewById(R.id.login_loading);
        mloadingView = (View) findViewById(R.id.loading_view);
        //handler
        handler = new Handler();
        //屏幕尺寸
        WindowManager wm = this.getWindowManager();
        // Five cells span the screen width and sixteen rows span its height. On a 1080 by 1920
        // pixel display, each cell is 216 by 120 pixels.
        mWidth = wm.getDefaultDisplay().getWidth()/5;
        mheight = wm.getDefaultDisplay().getHeight()/16;
        //执行网络请求
        requestPost();               
    }
    // 请求报表数据
    private void requestPost()
    {
        try
        {
            String search_date = "";
            // With no month chosen yet, an empty date is sent. A label such as "yyyy年MM月" is sent
            // as "yyyy-MM".
            if (!ObjectJudge.isNullOrEmpty(mSearchDate)) // Date是否有效
                search_date = mSearchDate.replace('年', '-').replace("月", "");
            // 构造Json数据
            KHReportRequest reqObj = new KHReportRequest(currapp.LoginEntity.CurrentUser.UserID, search_date);
            String actionname = RequestEnum.KHReport.getValue();
            String paramjson = BaseGsonEntity.ToJson(reqObj); // 转化json
            Log.d("reuestpost", paramjson);
            // Any exception while building or sending the request is logged here and not rethrown.
            httpRequestData(actionname, paramjson, reqObj); // 提交
        }
        catch (Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
    }
    // 创建左上角标题、第一列日期（X轴）数据和其它数据（Y轴）
    private void makeItems(KHReportResponse cdData)
    {
        // The panel is emptied first, so calling makeItems again replaces the whole table instead
        // of appending a second one.
        mContain.removeAllViews();
        // 创建固定位置数据（Y轴）
        mItemRoom = new HScrollView(BaobiaoList.this, mGestureDetector);
        mItemRoom.setListener(this);
        LinearLayout llroom = new LinearLayout(BaobiaoList.this);
        llroom.setOrientation(LinearLayout.VERTICAL);
        //按行添加
        for (int i = 0, j = cdData.KHReportItems.size(); i < j; i++)
        {
            LinearLayout llrow = new LinearLayout(BaobiaoList.this);
            // The black row background shows through the 1-pixel left and top margins of each
            // white cell and forms the grid lines.
            llrow.setBackgroundColor(Color.BLACK);
            //获取一行数据集合
            KHReportItem trData = cdData.KHReportItems.get(i);
            //按列添加
            for (int k = 0, jSize = trData.getItemList().size(); k < jSize; k++)
            {
                String value = (String) trData.getItemList().get(k);
                TextItem txt = new TextItem(BaobiaoList.this);        
                txt.setText(value);
                txt.setGravity(17);
                txt.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mheight);
                params.gravity = 17;//居中
                params.setMargins(1, 1, 0, 0);
                llrow.addView(txt, params);
            }
            llroom.addView(llrow);
        }
        mItemRoom.addView(llroom);
        // *************添加第一列（X轴）数据*********************
        // 新建一个垂直滚动的ScrollView
        mVertical = new ScrollView(BaobiaoList.this);
        LinearLayout llparent = new LinearLayout(BaobiaoList.this);
        LinearLayout c = new LinearLayout(BaobiaoList.this);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackgroundColor(Color.BLACK);
        
        //生成Y轴数据
        for (int i = 0, j = cdData.HeadRows.size(); i < j; i++)
        {
            String value = cdData.HeadRows.get(i);
            TextItem txt = new TextItem(BaobiaoList.this);
            txt.setGravity(17);
            txt.setBackgroundColor(Color.WHITE);
            txt.getPaint().setFakeBoldText(true);
            txt.setText(value);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mWidth, mheight);
            params3.gravity = 17;//居中
            // Top margin only, so the black column background shows as a line between row headers.
            params3.setMargins(0, 1, 0, 0);
            c.addView(txt, params3);
        }
        llparent.addView(c);// 添加Y轴数据
        llparent.addView(mItemRoom);
        mVertical.addView(llparent);

        // *************添加X轴数据*********************
        LinearLayout llhead = new LinearLayout(BaobiaoList.this);
        mTimeItem = new HScrollView(BaobiaoList.this, mGestureDetector);
        mTimeItem.setListener(this);
        LinearLayout hs = new LinearLayout(BaobiaoList.this);
        hs.setBackgroundColor(Color.BLACK);
        for (int i = 0, j = cdData.HeadCols.size(); i < j; i++)
        {
            String value = cdData.HeadCols.get(i);
            TextItem txt = new TextItem(BaobiaoList.this);
            txt.setBackgroundColor(Color.WHITE);
            txt.setText(value);
            txt.setGravity(17);
            txt.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mWidth, mheight);
            params2.gravity = 17;//居中
            params2.setMargins(1, 0, 0, 0);
            hs.addView(txt, params2);
        }
        mTimeItem.addView(hs);// 添加X轴数据到HScrollView中
        
        // The corner cell has the same size as the other cells but no margins, so it sits flush at
        // the start of the header line.
        TextItem txt = new TextItem(BaobiaoList.this);
        txt.setGravity(17);
        txt.getPaint().setFakeBoldText(true);
        txt.setBackgroundColor(Color.WHITE);
        txt.setText(cdData.FirstColName);
        llhead.addView(txt, new LinearLayout.LayoutParams(mWidth, mheight));// 添加左上角label 的数据
        llhead.addView(mTimeItem);// 添加X轴数据

        // The header line is added before mVertical because a LinearLayout lays out its children
        // in the order they were added.
        mContain.addView(llhead);// 添加左上数据及X轴数据
        mContain.addView(mVertical);// 添加Y轴数据及表格数据（固定位置数据）, 注意顺序不能变
    }

    // 自定义HScrollView，实现左右联动
    @Override
    public void onScrollChanged(HScrollView scrollView, int x, int y, int oldx, int oldy)
    {
        // 为底部数据的表格
        if (scrollView == mItemRoom)// 屏幕中间数据
        {
            // mTimeItem跟随滚动
            mTimeItem.scrollTo(x, y);
        }
        // 为顶部数据的表格
        else if (scrollView == mTimeItem)
        {
            // mItemRoom跟随滚动
            mItemRoom.scrollTo(x, y);
        }
    }
    
    //月选择器
    public void showMonPicker()
    {
        // The setType flags keep only the year and month columns. Choosing a value stores the
        // label as mSearchDate, shows it in mdate and requests the report again.
        TimePickerView pvTime = new TimePickerBuilder(BaobiaoList.this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            { 
                mSearchDate = DateUtil.date2Str(date, "yyyy年MM月");
                mdate.setText(DateUtil.date2Str(date, "yyyy年MM月"));
                requestPost();
            }
        }).setType(new boolean[] { true, true, false, false, false, false }).build();

        // When the label already shows a month, it is turned back into "yyyy-MM" and parsed so the
        // picker opens on that month. An empty label leaves the picker at its default.
        if (!TextUtils.equals(mdate.getText().toString(), ""))
        {
            String u = mdate.getText().toString().replace("年", "-").replace("月", "");
            Calendar cal = DateUtil.str2Calendar(u, "yyyy-MM");
            pvTime.setDate(cal);
        }

        pvTime.show();
    }
    
    /**
     * Searches the view tree depth first and returns the first DatePicker found, searching each
     * child group fully before moving to later siblings. It returns null for a null group or when
     * no DatePicker exists.
     */
    private DatePicker findDatePicker(ViewGroup group) {  
        if (group != null) {  
            for (int i = 0, j = group.getChildCount(); i < j; i++) {  
                View child = group.getChildAt(i);  
                if (child instanceof DatePicker) {  
                    return (DatePicker) child; 
                } else if (child instanceof ViewGroup) {  
                    DatePicker result = findDatePicker((ViewGroup) child);  
                    if (result != null)  
                        return result;  
                }  
            }  
        }  
        return null;  
    }  

    @Override
    protected void loadDataByClickScreen()
    {
    }

    /**
     * Clears the old table and shows the loading animation, so stale rows do not stay visible
     * while a new report is awaited.
     */
    @Override
    protected void RequestDataBegin(String actionName, KHReportRequest obj)
    {
        //清除原有的数据
        mContain.removeAllViews(); 
        //显示加载控件
        ShowLoading();
    }

    @Override
    protected void RequestDataComplete(final String resultJson, String actionName, KHReportRequest obj)
    {
        try
        {
            // The parsed result is used directly. A parse failure or a null field ends in the
            // catch block, which logs it and stops the loading animation.
            mKHReportData = BaseGsonEntity.FromJson(resultJson, KHReportResponse.class);   
            //清除原有的数据
            mContain.removeAllViews();
            // On failure the server's ErrorMsg is shown and the panel stays empty, since it was
            // cleared above.
            if(mKHReportData.Success)
            {
                TextView fh = (TextView) findViewById(R.id.id_bbtitle);
                fh.setText(mKHReportData.Title);
                
                 //日期选择器
                mSearchDate = mKHReportData.Date.replace("-","年")+"月";
                mdate.setText(mSearchDate);
                // The date label becomes visible only here, after a successful reply.
                mdate.setVisibility(View.VISIBLE);
                handler.post(runnableUi);
            }
            else
            {
                StopLoading();
                MsgTip.msgTipByShort(this, mKHReportData.ErrorMsg);
            }
        }
        catch (Exception e)
        {
            StopLoading();
            LogUnit.getInstance().logexception(e);
        }
    }

    @Override
    protected void RequestDataError(String Errorjson, String actionName, KHReportRequest obj)
    {
        // A request error only stops the animation; the panel stays as RequestDataBegin left it.
        StopLoading();
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.baobiao_list;
        
    }

    @Override
    protected void onRunningForeground()
    {        
        PublicObject.runningForegroundDealwith(currapp);
    }
    
  //启动加载动画
    private void ShowLoading()
    {
       // Starting only from GONE keeps a second ShowLoading call from restarting the animation.
       // The AnimationDrawable is the loading view's background.
       if(mloginLoading.getVisibility()==View.GONE)
       {
           mloginLoading.setVisibility(View.VISIBLE);
           loadingAnimation = (AnimationDrawable) mloadingView.getBackground();
           loadingAnimation.start();
       }
    }
    //结束加载动画
    private void StopLoading()
    {
        // Both the stop and the hiding depend on ShowLoading having run once. Before that, the
        // loading container keeps the visibility its layout gave it.
        if(loadingAnimation!=null)
        {
            loadingAnimation.stop();
            mloginLoading.setVisibility(View.GONE);
        }        
    }
}
