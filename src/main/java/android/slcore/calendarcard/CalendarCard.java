/*
 * Draws a one-month calendar grid with weeks starting on Monday. It fills the leading and trailing
 * cells with the neighbouring months' day numbers and hides any cells left over. A caller
 * constructs the view, may set the item layout, then calls initCalendar. That inflates card_view,
 * labels the seven weekday headers, inflates one item view into every grid cell, records the cells
 * in order and runs updateCells. Later calls to setDateDisplay and setOnItemRender only take
 * effect on notifyChanges, which reruns updateCells over the same cells. Clicking a cell unchecks
 * all cells, checks that one and forwards its CardGridItem tag to the click listener.
 */
package android.slcore.calendarcard;

import android.content.Context;
import android.slcore.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * 日历视图
 */
public class CalendarCard extends RelativeLayout {

    // 布局资源ID
    private int itemLayout = R.layout.card_item_simple;
    // 标题文本
    private TextView cardTitle;
    // 渲染监听
    private OnItemRender mOnItemRender;
    // 点击监听
    private OnCellItemClick mOnCellItemClick;
    // 当前显示日期(年/月)
    private Calendar dateDisplay;
    // 默认渲染
    private OnItemRender mOnItemRenderDefault;
    // 布局容器
    private LinearLayout cardGrid;

    /** 单元格 队列 */
    private ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>(); // 日期单元格队列

    /**
     * None of the constructors builds the grid; initCalendar must run before notifyChanges,
     * because updateCells relies on the cardTitle and cells that init sets up.
     */
    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCard(Context context) {
        super(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Public entry to the one-time setup; itemLayout must already hold the wanted layout because
     * it is read only during this call.
     */
    public void initCalendar(Context context) {
        init(context);
    }

    /**
     * 初始化
     * @param ctx
     */
    private void init(Context ctx) {

        // In the layout editor nothing is inflated, so cells stays empty and cardTitle stays null.
        if (this.isInEditMode())
            return;

        View ccview = LayoutInflater.from(ctx).inflate(R.layout.card_view, null, false);// 加载布局

        // A date given through setDateDisplay before initialisation is kept; otherwise the current
        // month is shown.
        if (dateDisplay == null) { // 显示当前年/月
             dateDisplay = Calendar.getInstance();
        }

        cardTitle = (TextView) ccview.findViewById(R.id.cardTitle); // 标题
        cardGrid = (LinearLayout) ccview.findViewById(R.id.cardGrid); // 网格容器
        cardTitle.setText(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(dateDisplay.getTime()));

        // 标题栏日期文本初始化
        Calendar cal = Calendar.getInstance();
        // Moving to Monday of the current week makes the seven headers run Monday to Sunday, which
        // matches getDaySpacing and the weekend colouring of columns 5 and 6.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        int i = 1;
        ((TextView) ccview.findViewById(R.id.cardDay1)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay2)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay3)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay4)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay5)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay6)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        cal.add(Calendar.DAY_OF_WEEK, i);
        ((TextView) ccview.findViewById(R.id.cardDay7)).setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

        // 填充网格容器
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Rows are the children of cardGrid and cells are their children, so cells ends up in
        // reading order, left to right and top to bottom, which is the order updateCells fills
        // them.
        for (int index = 0; index < cardGrid.getChildCount(); index++) {//行
            LinearLayout currLine = (LinearLayout) cardGrid.getChildAt(index);
            for (int j = 0; j < currLine.getChildCount(); j++) {//列
                final CheckableLayout cell = (CheckableLayout) currLine.getChildAt(j);
                cell.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) { // 单元格 点击

                        // 更新选择状态
                        Iterator<CheckableLayout> iterator = cells.iterator();
                        // Unchecking every cell first leaves exactly one cell checked after a
                        // click.
                        while (iterator.hasNext()) { // 先去掉其他日期的勾选状态
                            CheckableLayout c = iterator.next();
                            c.setChecked(false);
                        }

                        ((CheckableLayout) v).setChecked(true);// 勾选当前日期

                        // 调用注册方法
                        if (getOnCellItemClick() != null) {
                            // The tag is the CardGridItem set by updateCells; for days outside the
                            // shown month no date is attached to it.
                            getOnCellItemClick().onCellClick(v, (CardGridItem) v.getTag()); // 调用单元格 项 被单击事件
                        }
                    }
                });

                // Inflated without attaching so that addView below places it; as the cell's first
                // child it is what the default renderer reads with getChildAt(0).
                View itemView = inflater.inflate(itemLayout, cell, false); // 设置布局
                // Columns 5 and 6 are Saturday and Sunday because the header row starts on Monday.
                if (j >= 5) { // 周末 颜色
                    // The item layout must contain calendarofdaytv, since the weekend columns look
                    // it up here.
                    TextView txt = (TextView) itemView.findViewById(R.id.calendarofdaytv); // 根据布局文件 确定 改为控件获取方式
                    txt.setTextColor(getResources().getColor(R.color.red));
                }

                cell.addView(itemView); // 将日期一天显示、事件显示、底色切换层加入到单元格中
                cells.add(cell);
            }
        }

        addView(ccview);  // 将整个界面添加到主视图中

        // Used whenever no OnItemRender is set; it writes the day number into the cell's first
        // child, which must be a TextView.
        mOnItemRenderDefault = new OnItemRender() {
            @Override
            public void onRender(CheckableLayout view, CardGridItem cge) {
                TextView txt = (TextView) view.getChildAt(0); // 根据所在位置获取到文本控件
                txt.setText(cge.getDayOfMonth().toString());  // 设置文本内容
            }
        };

        updateCells(); // 更新单元格信息
    }

    /**
     * 设置单元各项数据
     */
    private void updateCells() {
        // index walks cells in order: previous-month days first, then every day of the month, then
        // next-month days, and whatever is left is hidden.
        Integer index = 0;
        for (CheckableLayout c : cells) {
            // Clears any selection from the month shown before re-filling.
            c.setChecked(false);
        }

        int dayspace = 0;
        // Cloning leaves the caller's dateDisplay unchanged while the day and month are moved
        // below.
        Calendar cal = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance(); // 计算当月开始日期情况
        cardTitle.setText(new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(cal.getTime()));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Example: a month whose 1st falls on a Wednesday gives dayspace 2.
        dayspace = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
        if (dayspace > 0) { // 需要显示 上月日期
            Calendar calPrevious = (Calendar) cal.clone();
            calPrevious.add(Calendar.MONTH, -1);
            // Starts at the dayspace-th last day of the previous month; for a 30-day previous
            // month and dayspace 2 this is day 29, so the cells read 29, 30.
            calPrevious.set(Calendar.DAY_OF_MONTH, calPrevious.getActualMaximum(Calendar.DAY_OF_MONTH) - dayspace + 1);
            for (int i = 0; i < dayspace; i++) {
                CheckableLayout cview = cells.get(index);
                // Leading cells are disabled and carry only a day number, with no date.
                cview.setTag(new CardGridItem(calPrevious.get(Calendar.DAY_OF_MONTH)).setEnabled(false));
                cview.setEnabled(false);
                if (mOnItemRender != null) {
                    mOnItemRender.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
                } else {
                    mOnItemRenderDefault.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
                }

                index++;
                calPrevious.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        int cdi = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH)); // 月末
        // 需要显示 当月日期
        int mdi = cal.get(Calendar.DAY_OF_MONTH);
        for (int i = cdi; i < (mdi + 1); i++) {
            // With the default lenient Calendar, setting day 0 when i is 1 resolves to the last
            // day of the previous month, so adding one day below yields day i of the shown month.
            cal.set(Calendar.DAY_OF_MONTH, i - 1); // 先置到上一天
            Calendar calPrevious = (Calendar) cal.clone(); // 获取当前日
            calPrevious.add(Calendar.DAY_OF_MONTH, 1); // 得到当前日

            CheckableLayout cview = cells.get(index);
            cview.setTag(new CardGridItem(i).setEnabled(true).setDate(calPrevious));
            cview.setEnabled(true);
            cview.setVisibility(View.VISIBLE);
            if (mOnItemRender != null) {
                mOnItemRender.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
            } else {
                mOnItemRenderDefault.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
            }

            index++;
        }

        cal = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance(); // 计算当月结束日期情况
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Example: a 31-day month ending on a Friday gives (7 - 6 + 1) % 7 = 2 next-month cells,
        // numbered 1 and 2; with a Wednesday start this fills 2 + 31 + 2 = 35 cells.
        dayspace = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
        if (dayspace > 0) { // 需要显示 下月日期
            for (int i = 0; i < dayspace; i++) {
                int di = i + 1;
                CheckableLayout cview = cells.get(index);
                cview.setTag(new CardGridItem(di).setEnabled(false));
                cview.setEnabled(false);
                cview.setVisibility(View.VISIBLE);
                if (mOnItemRender != null) {
                    mOnItemRender.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
                } else {
                    mOnItemRenderDefault.onRender((CheckableLayout) cview, (CardGridItem) cview.getTag()); // 设置日期文本 渲染显示
                }
                index++;
            }
        }
        // Cells past the last filled one are set to GONE, so a month needing fewer week rows shows
        // no empty tail.
        if (index < cells.size()) { // 需要隐藏 最后一行
            for (int i = index; i < cells.size(); i++) {
                cells.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算间隔天数（当前日期与一周第一天的间隔）
     * @param DayOfWeek
     * @return
     */
    private int getDaySpacing(int DayOfWeek) {
        // Returns how many previous-month days come before day 1 in a Monday-first week: Monday
        // gives 0, Tuesday 1, Saturday 5 and Sunday 6.
        int dayspace = 0;
        if (Calendar.SUNDAY == DayOfWeek) {
            dayspace = 6; // 不贴近一周第一天时，最前端需要显示上月日期
        } else {
            dayspace = DayOfWeek - Calendar.MONDAY;
        }
        return dayspace;
    }

    /**
     * 结束时，最后一周剩下的空位
     * @param DayOfWeek
     * @return
     */
    private int getDaySpacingEnd(int DayOfWeek) {
        int dayspace = 0;
        // Counts the next-month days needed to finish a Monday-first week: Saturday (7) gives 1,
        // Monday (2) gives 6, and Sunday (1) gives 7 % 7 = 0.
        dayspace = (Calendar.SATURDAY - DayOfWeek + 1) % 7; // 周日结束时最后一周已满，无空位
        return dayspace;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Only when the size changes is each cell's height set to one seventh of this view's
        // width; for example, 700 px wide gives 100 px tall cells.
        if (changed) {
            int viewWidth = (r - l);
            if (cells.size() > 0) {
                int layoutheight = viewWidth / 7;

                Iterator<CheckableLayout> iterator = cells.iterator();
                while (iterator.hasNext()) {
                    CheckableLayout cell = (CheckableLayout) iterator.next(); // 设置单元格 容器
                    cell.getLayoutParams().height = layoutheight;
                }
            }
        }
    }

    public int getItemLayout() {
        return itemLayout;
    }

    /**
     * 单元格布局控制
     * @param itemLayout 布局
     */
    public void setItemLayout(int itemLayout) {
        // Takes effect only if set before initCalendar, which inflates the item views once.
        this.itemLayout = itemLayout;
    }

    public OnItemRender getOnItemRender() {
        return mOnItemRender;
    }

    /**
     * 单元格数据渲染
     * @param mOnItemRender
     */
    public void setOnItemRender(OnItemRender mOnItemRender) {
        // Read on every updateCells run, so a new renderer shows after notifyChanges.
        this.mOnItemRender = mOnItemRender;
    }

    public Calendar getDateDisplay() {
        return dateDisplay;
    }

    /**
     * 日期 布局渲染
     * @param dateDisplay
     */
    public void setDateDisplay(Calendar dateDisplay) {
        // Only the reference is stored. Call notifyChanges to refresh the cells. The title is
        // refreshed together with the cells.
        this.dateDisplay = dateDisplay;
    }

    public OnCellItemClick getOnCellItemClick() {
        return mOnCellItemClick;
    }

    /**
     * 日期 点击 渲染
     * @param mOnCellItemClick
     */
    public void setOnCellItemClick(OnCellItemClick mOnCellItemClick) {
        // Read at click time, so it may be set before or after initCalendar.
        this.mOnCellItemClick = mOnCellItemClick;
    }

    /**
     * 重新应用当前参数 刷新界面
     */
    public void notifyChanges() {
        // Re-fills the existing cells from dateDisplay and the current renderer; nothing is
        // inflated again.
        updateCells();
    }
}
