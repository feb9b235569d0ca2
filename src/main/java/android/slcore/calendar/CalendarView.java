/*
 * Builds a month calendar inside a given LinearLayout: a header row of weekday labels, then a
 * seven-column GridView whose cells come from the day list that getCalendar asks CalendarUtils to
 * build for year_c and month_c. The navigation methods change year_c and month_c, rebuild that
 * list, call notifyDataSetChanged and reformat the title TextView held in the CalendarEntity. The
 * adapter, the click handlers and getTheLastTwoWeeksItems all skip the first seven list entries by
 * adding seven to a grid position, and they share the selected date through selitement. Subclasses
 * get every tap, fling, month change and selection through the abstract hooks. buildCalendarView
 * must run before any navigation method, because it creates the adapter and the gesture detector
 * that those methods use.
 */
package android.slcore.calendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.CalendarEntity;
import android.slcore.entitys.CalendarItemHolderForNGB;
import android.slcore.entitys.DNOMEntity;
import android.slcore.entitys.DNOMValues;
import android.slcore.entitys.DateItemEntity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CalendarView {
	private String sysDate = "";
	private CalendarEntity cent = new CalendarEntity();
	/**
	 * The pattern has no zero padding, so splitting on "-" gives plain numbers, e.g. "2024-3-7"
	 * gives year 2024 and month 3.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * year_c and month_c are the month the grid shows. month_c stays within 1 to 12 because the
	 * navigation methods wrap it.
	 */
	private int year_c = 0;
	private int month_c = 0;

	/**
	 * These three caches are filled by getCalendar and must match dnomentity. getView and
	 * getTheLastTwoWeeksItems use them to decide which list indices belong to the shown month.
	 */
	private boolean isLeapyear = false;
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;

	private DNOMEntity dnomentity = new DNOMEntity();
	private CalendarAdapter calendarbaseadapter = null;
	protected GestureDetector gestureDetector = null;
	protected abstract boolean onDownOfGesture(MotionEvent e,ViewParent viewparent);

	public CalendarView() {
		// Starts on the current month. Nothing is computed here; getCalendar first runs in
		// buildCalendarView.
		sysDate = sdf.format(new Date());
		year_c = Integer.parseInt(sysDate.split("-")[0]);
		month_c = Integer.parseInt(sysDate.split("-")[1]);
	}

	/**
	 * The order matters. getCalendar fills dnomentity before setAdapter, because the adapter's
	 * count reads that list. The gesture detector is created last; the grid's touch listener only
	 * reads the field when a touch arrives.
	 */
	public void buildCalendarView(LinearLayout _parentcontainer,CalendarEntity _centity) {
		this.cent = _centity;
		CalendarHeadView _calendarheadview = new CalendarHeadView();
		_parentcontainer.addView(_calendarheadview);

		currcalendargv = createCalendarGrid();
		calendarbaseadapter = new CalendarAdapter();
		getCalendar(year_c, month_c);
		currcalendargv.setAdapter(calendarbaseadapter);
		_parentcontainer.addView(currcalendargv);

		gestureDetector = new GestureDetector(gesturelisten);
	}

	protected abstract void onClickByTopDate(TextView _calendartv);

	protected abstract void onClickCalendarItem(int year, int month, int day, DNOMValues dnv);

	protected abstract void selectItemListening(int year, int month, int day, List<DateItemEntity> list);

	protected abstract void todayListening(int year, int month, int day);

	protected abstract void setOnItemClick(int year,int month,int day,List<DateItemEntity> daylist,boolean isCalendarView);

	protected abstract void buildEffectiveItemCallback(CalendarItemHolderForNGB _currholder,int _year, int _month, int _day);

	protected abstract void onMonthChangedByFling(int year,int month);

	protected abstract void clearItemListening(View view);

	protected abstract void upturningListening();

	protected abstract void underListening();

	protected abstract void updownListening();

    /**
     * When CalendarUtils calls todayListener, the title is set and the grid's day list is replaced
     * with the supplied one before the subclass hook todayListening runs.
     */
    public CalendarUtils calendarutil = new CalendarUtils(){
		@Override
		protected void todayListener(int year, int month, int day,List<DNOMValues> DNOMValues) {
			if (cent.CalendarTV != null) {
				String s = String.format(cent.DateTxtFormatOfTop,year, month);
				cent.CalendarTV.setText(s);
			}
			dnomentity.DNOMValueList = DNOMValues;
			todayListening(year, month, day);
		}
	};
	
	/**
	 * Computes the previous month without changing any state. January wraps to December of the
	 * year before, e.g. year 5, month 1 gives {4, 12}.
	 */
	public int[] getPrevYearMonth()
	{
		int _pyear = year_c;
		int _pmonth = month_c;
		if (month_c > 1) {
			_pmonth = month_c - 1;
		} else {
			_pmonth = 12;
			_pyear = year_c - 1;
		}
		
		return new int[]{_pyear,_pmonth};
	}
	
	/**
	 * Same wrap as getPrevYearMonth, but it stores the result. It then rebuilds the day list,
	 * refreshes the grid and rewrites the title.
	 */
	public void getPrevInfoByMonth() {
		if (month_c > 1) {
			month_c = month_c - 1;
		} else {
			month_c = 12;
			year_c = year_c - 1;
		}
		getCalendar(year_c, month_c);
		calendarbaseadapter.notifyDataSetChanged();

		if (cent.CalendarTV != null) {
			String s = String.format(cent.DateTxtFormatOfTop,year_c, month_c);
			cent.CalendarTV.setText(s);
		}
	}

	public void getInfoByYM(int year, int month) {
		// getCalendar runs before year_c and month_c are assigned. So onMonthChangedByFling, which
		// getCalendar calls, still sees the old values in these fields.
		getCalendar(year, month);
		this.year_c = year;
		this.month_c = month;
		calendarbaseadapter.notifyDataSetChanged();

		if (cent.CalendarTV != null) {
			String s = String.format(cent.DateTxtFormatOfTop,year, month);
			cent.CalendarTV.setText(s);
		}
	}

	/**
	 * Re-reads the system date, so the grid jumps to the current month even if the date changed
	 * since construction.
	 */
	public void SetTodayInfo() {
		sysDate = sdf.format(new Date());
		year_c = Integer.parseInt(sysDate.split("-")[0]);
		month_c = Integer.parseInt(sysDate.split("-")[1]);
		getCalendar(year_c, month_c);
		calendarbaseadapter.notifyDataSetChanged();

		if (cent.CalendarTV != null) {
			String s = String.format(cent.DateTxtFormatOfTop,year_c, month_c);
			cent.CalendarTV.setText(s);
		}
	}

	public void refresh() {
		getCalendar(year_c, month_c);
		calendarbaseadapter.notifyDataSetChanged();
	}
	
	/**
	 * Mirror of getPrevYearMonth: December wraps to January of the next year, e.g. year 5, month
	 * 12 gives {6, 1}.
	 */
	public int[] getNextYearMonth()
	{
		int _nyear = year_c;
		int _nmonth = month_c;
		if (month_c < 12) {
			_nmonth = month_c + 1;
		} else {
			_nmonth = 1;
			_nyear = year_c + 1;
		}
		
		return new int[]{_nyear,_nmonth};
	}
	
	public void getNextInfoByMonth() {
		if (month_c < 12) {
			month_c = month_c + 1;
		} else {
			month_c = 1;
			year_c = year_c + 1;
		}
		getCalendar(year_c, month_c);
		calendarbaseadapter.notifyDataSetChanged();

		if (cent.CalendarTV != null) {
			String s = String.format(cent.DateTxtFormatOfTop,year_c, month_c);
			cent.CalendarTV.setText(s);
		}
	}

	/**
	 * Holds the seven weekday labels. It also wires the previous and next buttons and the title
	 * view from the CalendarEntity; those views are not added to this row.
	 */
	private class CalendarHeadView extends LinearLayout {
		public CalendarHeadView() {
			super(cent.CurrActivity);
			LayoutParams _clp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			_clp.gravity = Gravity.CENTER;
			this.setBackgroundResource(cent.CalendarHeadBg);
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setPadding(0, 3, 0, 3);
			this.setLayoutParams(_clp);

			if(cent.PrevMonthIB != null)
			{
				// The previous-month button only calls the abstract hook; the subclass decides
				// whether to call getPrevInfoByMonth.
				cent.PrevMonthIB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						upturningListening();
					}
				});
			}

			if (cent.CalendarTV != null) {
				// Until a navigation method formats it, the title shows the raw format pattern.
				cent.CalendarTV.setText(cent.DateTxtFormatOfTop);
				cent.CalendarTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickByTopDate(cent.CalendarTV);
					}
				});
			}

			if(cent.NextMonthIB != null)
			{
				cent.NextMonthIB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						underListening();
					}
				});
			}

			// The labels run Monday to Sunday. Saturday and Sunday get the red text colour passed
			// through isworkday false.
			this.addView(this.createWeekText("周一", true));
			this.addView(this.createWeekText("周二", true));
			this.addView(this.createWeekText("周三", true));
			this.addView(this.createWeekText("周四", true));
			this.addView(this.createWeekText("周五", true));
			this.addView(this.createWeekText("周六", false));
			this.addView(this.createWeekText("周日", false));
		}

		private TextView createWeekText(String txt, Boolean isworkday) {
			// Width 0 with weight 1 splits the row equally among the seven labels.
			LayoutParams _clp = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
			_clp.weight = 1;
			TextView textview = new TextView(cent.CurrActivity);
			textview.setGravity(Gravity.CENTER);
			textview.setLayoutParams(_clp);
			if (isworkday) {
				textview.setTextColor(Color.rgb(31, 31, 31));
			} else {
				textview.setTextColor(Color.rgb(165, 0, 0));
			}
			textview.setText(txt);
			return textview;
		}
	}

	/**
	 * The grid is null until buildCalendarView runs; clearSelectedBackground and
	 * resetCalendarViewBySelItem return early in that case.
	 */
	private GridView currcalendargv = null;
	/**
	 * The date last chosen by a tap. getView highlights the cell whose year, month and day match
	 * it.
	 */
	public DateItemEntity selitement = new DateItemEntity();
	private GridView createCalendarGrid() {
		LinearLayout.LayoutParams _clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,cent.GridViewHeight);
		GridView _gv = new GridView(cent.CurrActivity);
		_gv.setLayoutParams(_clp);
		_gv.setBackgroundResource(cent.GridViewBg);
		_gv.setGravity(Gravity.CENTER_VERTICAL);
		_gv.setHorizontalSpacing(0);
		_gv.setVerticalSpacing(0);
		_gv.setNumColumns(7);
		// A transparent selector hides the GridView's own press highlight, so only the backgrounds
		// set in getView show.
		_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Column width is 46 as a fallback; when the display reports a positive width it becomes
		// width / 7 + 2, e.g. 720 gives 104.
		_gv.setColumnWidth(46);

		int width = cent.CurrActivity.getWindowManager().getDefaultDisplay().getWidth();
		if (width > 0) {
			_gv.setColumnWidth(width / 7+2);
		} 

		_gv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the grid goes to the gesture detector, and its result decides
				// whether the touch is consumed.
				return gestureDetector.onTouchEvent(event);
			}
		});

		_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// The grid position is shifted by seven to reach the list entry. The year and
				// month passed on are year_c and month_c, not the entry's own values.
				DNOMValues _selobj = dnomentity.DNOMValueList.get(position + 7);

				onClickCalendarItem(year_c, month_c, _selobj.day, _selobj);
			}
		});

		return _gv;
	}

	/**
	 * Recomputes the leap year flag, month length, weekday offset and day list for the given
	 * month. It then calls onMonthChangedByFling on every rebuild, including the first build and
	 * refresh, not only after a fling.
	 */
	public void getCalendar(int year, int month) {
		isLeapyear = calendarutil.isLeapYear(year);
		daysOfMonth = calendarutil.getDaysOfMonth(isLeapyear, month);
		dayOfWeek = calendarutil.getWeekdayOfMonth(year, month);
		dnomentity = calendarutil.getDayNumberOfMonth(year, month,cent.IsShowLunarCalendar, cent.IsShowAnimals,cent.IsShowCyclical);

		onMonthChangedByFling(year,month);
	}

    private class CalendarAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The first seven list entries are never shown as cells, so the cell count is seven
			// less than the list size.
			return dnomentity.DNOMValueList.size() - 7;
		}

		@Override
		public Object getItem(int position) {
			return dnomentity.DNOMValueList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int p, View cvconverView, ViewGroup parent) {
			// Recycled views keep their holder in the tag, so findViewById only runs when a view
			// is first inflated.
			CalendarItemHolderForNGB currholder ;
     		View _calendaritemcontainer = null;
			try {				
				if(cvconverView != null)
				{
					_calendaritemcontainer = cvconverView;
					currholder = (CalendarItemHolderForNGB)_calendaritemcontainer.getTag();
				}
				else
				{
					currholder = new CalendarItemHolderForNGB();
					_calendaritemcontainer = GlobalUtils.getLayoutByResId(cent.CurrActivity,cent.CILPForNGB.ItemLayoutId);
					currholder.ItemContainer = _calendaritemcontainer;
					currholder.CalendarText = (TextView)_calendaritemcontainer.findViewById(cent.CILPForNGB.CalendarTextIdOfDay);
					currholder.CalendarMark = (ImageView)_calendaritemcontainer.findViewById(cent.CILPForNGB.GrowupMarkIdOfDay);
					currholder.CourseNumsContainer = (LinearLayout)_calendaritemcontainer.findViewById(cent.CILPForNGB.CourseNumsContainerId);
					_calendaritemcontainer.setTag(currholder);
				}
				
				int currwidth = GlobalUtils.getDisplayWidth(cent.CurrActivity);
				int cw = currwidth / 7;
				int curheight = cent.GridViewHeight / (dnomentity.DNOMValueList.size() / 7);
				int addhei = 0;
				// Cell height is GridViewHeight / 6, rounded half up, e.g. 400 / 6 is 66 remainder
				// 4, which gives 67.
				if(cent.GridViewHeight%6 >= 3)
					addhei = 1;
				currholder.ItemContainer.setLayoutParams(new AbsListView.LayoutParams(-1, cent.GridViewHeight/6+addhei));
				
				

				DNOMValues _dnomv = dnomentity.DNOMValueList.get(p + 7);

				// The day number comes first, with the lunar text on a second line only when it is
				// non-empty.
				String _dstr = _dnomv.day + "";
				SpannableString sps ;
				if(!ObjectJudge.isNullOrEmpty(_dnomv.lunar))
					sps = new SpannableString(_dstr+"\n"+_dnomv.lunar);
				else
					sps = new SpannableString(_dstr);

				sps.setSpan(new StyleSpan(Typeface.BOLD),0, _dstr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sps.setSpan(new RelativeSizeSpan(1.2f), 0, _dstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				if(!ObjectJudge.isNullOrEmpty(_dnomv.lunar)) {
					// The lunar span starts one character after the day number to skip the
					// newline, e.g. "15\n…" shrinks from index 3 to the end.
					sps.setSpan(new RelativeSizeSpan(0.75f), 1 + _dstr.length(), sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				currholder.CalendarText.setText(sps);
				
				
				// Course counts and marks are hidden on each bind, so a recycled view does not
				// keep them; buildEffectiveItemCallback may show them again.
				currholder.CourseNumsContainer.setVisibility(View.GONE);
				currholder.CalendarMark.setVisibility(View.GONE);
				
				
				// A cell belongs to the shown month when its list index is in [dayOfWeek + 6,
				// daysOfMonth + dayOfWeek + 6). For example, dayOfWeek 3 and daysOfMonth 30 give
				// indices 9 to 38, which are grid positions 2 to 31.
				if (p + 7 < daysOfMonth + dayOfWeek + 7 - 1
						&& p + 7 >= dayOfWeek + 7 - 1) {
					DateItemEntity ditem = new DateItemEntity();
					ditem.IsEffectiveOfDay = true;
					final int _year = _dnomv.year;
					int _month = _dnomv.month;
					final int _day = _dnomv.day;

					// The selected date is highlighted. selectItemListening runs again each time
					// this cell is bound, for example on scroll or after notifyDataSetChanged.
					if (selitement.Year == _year && selitement.Month == _month
							&& selitement.Day == _day) {
						ditem.IsToday = true;
						selectItemListening(selitement.Year, selitement.Month,selitement.Day,getTheLastTwoWeeksItems(selitement.Year, selitement.Month,
								selitement.Day));
						currholder.CalendarText.setTextColor(Color.rgb(255, 255, 255));
						currholder.ItemContainer.setBackgroundResource(cent.SelItemBg);
					} else {
						currholder.CalendarText.setTextColor(Color.rgb(31, 31, 31));
						currholder.ItemContainer.setBackgroundResource(cent.ItemBg);
					}

					if (_dnomv.dayofweek >= 0 && (_dnomv.dayofweek == 5 || _dnomv.dayofweek == 6)) {
						ditem.IsWeekDay = true;
					} 
					else {
						ditem.IsWeekDay = false;
					}

					// This check runs after the selected colour is set, so a selected cell whose
					// dayofweek matches one of these values gets red text instead of white.
					if (_dnomv.dayofweek == 5 || _dnomv.dayofweek == 6
						|| _dnomv.dayofweek == 12	|| _dnomv.dayofweek == 13
						|| _dnomv.dayofweek == 19	|| _dnomv.dayofweek == 20
						|| _dnomv.dayofweek == 24	|| _dnomv.dayofweek == 33
						|| _dnomv.dayofweek == 26 || _dnomv.dayofweek == 27) {
						currholder.CalendarText.setTextColor(Color.rgb(165,0, 0));
					} 

					// Called after all colours and backgrounds are set, so the subclass can
					// override them for this cell.
					buildEffectiveItemCallback(currholder,_year,_month,_day);

					ditem.Year = _year;
					ditem.Month = _month;
					ditem.Day = _day;
					
					currholder.DIE = ditem;
					// The listener reads the holder from the clicked view's tag rather than using
					// currholder. Because views are recycled, the tag holds the DIE of the latest
					// bind.
					currholder.ItemContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 try
						 {
							 CalendarItemHolderForNGB clickedholder = (CalendarItemHolderForNGB)v.getTag();
							 selitement = clickedholder.DIE;
							 // The reset inside itemClickDealWidth clears every visible highlight
							 // first; the lines below then highlight only this view. Reversing the
							 // order would wipe the new highlight.
							 itemClickDealWidth(selitement,true,true);
							 v.setBackgroundResource(cent.SelItemBg);
							 TextView _view = (TextView)v.findViewById(cent.CILPForNGB.CalendarTextIdOfDay);
							 _view.setTextColor(Color.rgb(255, 255, 255));
						 } catch (Exception e) {
                             e.printStackTrace();
						 }
					}
					});

				} else {
					
					int year = _dnomv.year;
					int month = _dnomv.month;
					int day = _dnomv.day;
					final int _year = year;
					final int _month = month;
					int _day = day;
					DateItemEntity current_ditem = new DateItemEntity();
					current_ditem.Year = _year;
					current_ditem.Month = _month;
					current_ditem.Day = _day;
					current_ditem.IsEffectiveOfDay = false;
					currholder.DIE = current_ditem;
					
					// Days outside the shown month keep their DIE with IsEffectiveOfDay false, get
					// no click listener and get grey text.
					currholder.ItemContainer.setOnClickListener(null);
					currholder.CalendarText.setTextColor(Color.rgb(204,204,204));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return _calendaritemcontainer;
		}
	}

	private GestureDetector.OnGestureListener gesturelisten = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// The hook gets the grid's parent, e.g. so a subclass can manage touch interception.
			return onDownOfGesture(e,currcalendargv.getParent());
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			try {
				// A null event counts as coordinate 0, so the distance is measured from the origin
				// instead of throwing.
				float qx1 = e1 == null ? 0 : e1.getX();
				float qx2 = e2 == null ? 0:e2.getX();
				float qy1 = e1 == null ? 0:e1.getY();
				float qy2 = e2 == null ? 0:e2.getY();

				double whichSlipDistance = Math.sqrt(Math.pow(qx1-qx2, 2)+Math.pow(qy1-qy2, 2));
				// A horizontal fling needs its x speed to beat its y speed and to travel at least
				// 2 pixels. Rightward calls underListening, like the next-month button, and
				// leftward calls upturningListening. Any other fling, including equal speeds,
				// calls updownListening with no distance check.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0) {
						if(whichSlipDistance>=2) {
							underListening();
							return true;
						}
					}
					else if (velocityX < 0) {
						if(whichSlipDistance>=2) {
							upturningListening();
							return true;
						}
					}
				} else {
					updownListening();
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};

	 /**
	  * Optionally clears the visible highlights, then passes the 14-entry window around the date
	  * to setOnItemClick along with the caller's flag.
	  */
	 public void itemClickDealWidth(DateItemEntity die,boolean isBuildGrowOrCourseCalendarView,boolean isresetbg){
		if(isresetbg)
			clearSelectedBackground();
		
		List<DateItemEntity> daylist = getTheLastTwoWeeksItems(die.Year,die.Month,die.Day);
		setOnItemClick(die.Year,die.Month,die.Day,daylist,isBuildGrowOrCourseCalendarView);
	}
	
	private void clearSelectedBackground(){
		try{
			if(currcalendargv == null)
				return;
			
			int size = currcalendargv.getChildCount();
			for (int i = 0; i < size; i++){
				// Only attached children are visited. Each item root is cast to RelativeLayout; on
				// any failure the exception is printed and the remaining cells stay unchanged.
				RelativeLayout _itemview =(RelativeLayout)currcalendargv.getChildAt(i);
				CalendarItemHolderForNGB currholder = (CalendarItemHolderForNGB)_itemview.getTag();
				currholder.ItemContainer.setBackgroundResource(cent.ItemBg);
				// Out-of-month cells keep their grey text, because only in-month cells get a
				// colour back.
				if(currholder.DIE.IsEffectiveOfDay)
				{
					if(currholder.DIE.IsWeekDay)
						currholder.CalendarText.setTextColor(Color.rgb(165,0,0));
					else
						currholder.CalendarText.setTextColor(Color.rgb(31,31,31));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets each visible cell's highlight from selitement and calls clearItemListening on every
	 * container, whether selected or not.
	 */
	public void resetCalendarViewBySelItem(){
		try {
			if (currcalendargv == null)
				return;

			int size = currcalendargv.getChildCount();
			for (int i = 0; i < size; i++) {
				RelativeLayout _itemview = (RelativeLayout) currcalendargv.getChildAt(i);
				CalendarItemHolderForNGB currholder = (CalendarItemHolderForNGB) _itemview
						.getTag();

				if (currholder.DIE.Year == selitement.Year
						&& currholder.DIE.Month == selitement.Month
						&& currholder.DIE.Day == selitement.Day) {
					currholder.ItemContainer.setBackgroundResource(cent.SelItemBg);
					currholder.CalendarText.setTextColor(Color.rgb(255, 255, 255));
				} else {
					currholder.ItemContainer.setBackgroundResource(cent.ItemBg);
					if (currholder.DIE.IsEffectiveOfDay) {
						if (currholder.DIE.IsWeekDay)
							currholder.CalendarText.setTextColor(Color.rgb(165, 0, 0));
						else
							currholder.CalendarText.setTextColor(Color.rgb(31, 31, 31));
					}
				}
				clearItemListening(currholder.ItemContainer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always returns 14 entries from the list, one per cell, starting from the cell after index -
	 * weekday, or one week earlier when the window would pass the list end. For example, index 20
	 * and weekday 3 give indices 18 to 31. Only entries inside the
	 * shown month get a year, a month and the effective flag.
	 */
	public List<DateItemEntity> getTheLastTwoWeeksItems(int year,int month,int day){
		// When the date is not in the list, index is 0 and the window is built around the start of
		// the list.
		int index = getPositionByDay(year,month,day);
		List<DateItemEntity> daylist = new ArrayList<DateItemEntity>();
		int weekday = calendarutil.getWeekdayOfDate(year,month,day);
		if(weekday>0){
			int ifrom=index-weekday;
			int ito=index+14-weekday;
			// The window is shifted back one week only once, when its end would reach past the
			// list.
			if(ito>=dnomentity.DNOMValueList.size()){ifrom-=7;ito-=7;}
			
			for (int i=ifrom+1;i <=ito;i++)
			{
				DateItemEntity die = new DateItemEntity();
				die.Day = dnomentity.DNOMValueList.get(i).day;
				// only days of the current month get year, month and effective flag
				if(i<daysOfMonth + dayOfWeek + 7 - 1 && i>=dayOfWeek + 7 - 1)
				{
					die.Year = year;
					die.Month = month;
					die.IsEffectiveOfDay = true;
					// IsToday here comes from calendarutil.isMatchDate, not from selitement as in
					// getView.
					die.IsToday = calendarutil.isMatchDate(year,month,die.Day);
				}
				daylist.add(die);
			}
		}
		else{
			// With weekday not positive, the window is index - 6 to index + 7, or one week
			// earlier when that would pass the list end.
			int ifrom=index-7+1;
			int ito=index+7;
			if(ito>=dnomentity.DNOMValueList.size()){ifrom-=7;ito-=7;}
			
			for (int i = ifrom; i <= ito; i++) {
				DateItemEntity die = new DateItemEntity();
				die.Day = dnomentity.DNOMValueList.get(i).day;
				if (i < daysOfMonth + dayOfWeek + 7 - 1 && i >= dayOfWeek + 7 - 1)
				{
					die.Year = year;
					die.Month = month;
					die.IsEffectiveOfDay = true;
					die.IsToday = calendarutil.isMatchDate(year,month,die.Day);
				}
				daylist.add(die);
			}
		}
		return daylist;
	}
	
	/**
	 * Linear search for the first entry matching all three fields. It returns 0 when none match,
	 * which is also the result for a real match at index 0.
	 */
	private int getPositionByDay(int year,int month,int day){
		int _index = 0;
		for (int i = 0; i < dnomentity.DNOMValueList.size(); i++) {
			DNOMValues _currobj = dnomentity.DNOMValueList.get(i);
			if (_currobj.year == year && _currobj.month == month && _currobj.day == day) {
				_index = i;
				break;
			}
		}
		return _index;
	}
}
