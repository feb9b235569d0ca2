/*
 * Lays out a list of OptionsEntity items as wrapping rows of toggleable Button tiles inside a
 * vertical LinearLayout, and keeps each tile's selection state and entity in view tags.
 * createOptionsItems must run first: it builds the container, draws the tag keys and sets the
 * shared fields that the other methods read. A click toggles a tile, clearing the others in
 * single-select mode, and then reports to setOnItemClick. When deletion is enabled, a trailing
 * EditText receives backspace: if tiles are selected they are all deleted and the rest re-flowed,
 * otherwise the last tile is first highlighted and then removed. The query methods walk the rows
 * and read the tags, so they reflect the views currently shown rather than currdatasource.
 */
package android.slcore;

import android.app.Activity;
import android.content.Context;
import android.slcore.entitys.OptionsEntity;
import android.slcore.entitys.OptionsTileEntity;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 瓷砖控件
 */
public abstract class OptionsTileList<T> {
	
	/**
	 * Tag key under which each button stores its entity's DisplayValue; it is 0 until
	 * createOptionsItems draws a fresh key, and bindItemValue skips this tag while the key is not
	 * positive.
	 */
	private int DisValueKey=0;//项的值键值
	/**
	 * Tag key holding 1 for a selected tile and 0 otherwise; every selection query reads this tag
	 * through ConvertUtils.toInt rather than the entity's IsSelected flag.
	 */
	private int IsCheckkey=0;//项是否选择键值
	/**
	 * Tag key holding the OptionsEntity behind each button; the click handler and the row walks
	 * cast this tag back to the entity.
	 */
	private int ItemObjectKey=0;//项的对象引用
	private int defaultBackgroundResId=0;//默认背景资源Id
	private int changedBackgroundResId=0;//定值格式更改后背景资源Id
	/**
	 * A positive value replaces the display width as the layout width, a negative value is added
	 * after the 32-pixel deduction and so shrinks it, and 0 keeps the display width.
	 */
	private int containerOrMgTotalWidth=0;//容器或边距的总宽度像素
	/**
	 * Subtracted from the layout width only when positive.
	 */
	private int freeWidth=0;//自由宽度,比如减去滚动条宽度
	/**
	 * Buttons measuring narrower than this many pixels are widened to it, and the widened width is
	 * what the row wrapping counts.
	 */
	private int ItemMinWidth=62;//项最小宽度
	/**
	 * Holds the list last passed to createOptionsItems; after a deletion this is the list of
	 * remaining entities.
	 */
	private List<OptionsEntity<T>> currdatasource=new ArrayList<OptionsEntity<T>>();//当前数据源
	private OptionsTileEntity optionsTile=new OptionsTileEntity();//瓷砖实体类
	/**
	 * Replaced by each createOptionsItems call; it holds horizontal row layouts whose children are
	 * tile Buttons, with the cursor EditText appended to the last row when deletion is enabled.
	 */
	private LinearLayout ctrlcontainer = null;//显示空间的容器
	/**
	 * 编辑框的高度
	 */
	private int editcontainerheight=0;
	/**
	 * 输入法管理器
	 */
	private InputMethodManager imm=null;
	/**
	 * 当前活动
	 */
	private Activity   curractivity=null;
	/**
	 * 光标编辑框
	 */
	private EditText   cursorEditText=null;
	
	/**
	 * 初始化瓷砖控件
	 * @param containerOrMarginTotalWidth 容器或边距的总宽度像素
	 * @param defBgResId 默认背景资源Id
	 * @param changedBgResId 定值格式更改后背景资源Id
	 * @param containerfreeWidth 容器自由宽度
	 */
	public OptionsTileList(int containerOrMarginTotalWidth,int defBgResId,int changedBgResId,int containerfreeWidth) {
		  // The constructor only stores the widths and background ids; nothing is built until
		  // createOptionsItems runs.
		  this.containerOrMgTotalWidth=containerOrMarginTotalWidth;
		  this.defaultBackgroundResId=defBgResId;
		  this.changedBackgroundResId=changedBgResId;
		  this.freeWidth=containerfreeWidth;
	}
	
	/**
	 * 删除选择标签
	 */
	private void deleteSelItems(){
		// Runs on backspace key-up from a tile or from the cursor box. With selected tiles present
		// it removes them all and re-flows the rest; otherwise it works on the last tile, one step
		// per press. In both cases the cursor box is refocused afterwards.
		try{
		  if(hasSelectedItems())
		  {
			  //删除所有已选取的标签并将剩余的标签重新创建到容器中
			  delAllSelectedItmes();
			  //获取剩余的标签数据源
			  List<OptionsEntity<T>> residualdrces=this.getResidualDataSource();
			  //清除容器下的所有标签
			  LinearLayout displayed=ctrlcontainer;
			  // The residual list has already been read from these rows, so clearing them loses
			  // nothing; the container object itself is kept because it is the instance
			  // createOptionsItems returned to the caller.
			  displayed.removeAllViews();
			  //重新创建及添加到容器中
			  LinearLayout rebuilt=createOptionsItems(this.curractivity,residualdrces,this.optionsTile);
			  // Each row is detached from the temporary container before it is added, because
			  // Android refuses to add a view that still has a parent; taking index 0 every time
			  // keeps the rows in order.
			  while(rebuilt.getChildCount()>0)
			  {
				  View row=rebuilt.getChildAt(0);
				  rebuilt.removeViewAt(0);
				  displayed.addView(row);
			  }
			  // Points ctrlcontainer back at the displayed container, which createOptionsItems had
			  // replaced with the temporary one, so later queries walk the rows actually shown.
			  ctrlcontainer=displayed;
		   }
		  else
		  {
			  //选取或删除末端选项
			  this.selOrDelLastItem();
		  }
		  //定位光标到当前容器中的最后
		  this.positionTheCursorToLast();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 定位光标到当前容器中的最后
	 */
	private void positionTheCursorToLast()
	{
		try
		{
			// Does nothing unless deletion is enabled and a cursor box has already been created.
			if(optionsTile.IsEnableDel==true&&cursorEditText!=null)
			{
				// When the last child of the last row is not an EditText, the current cursor box
				// is appended to that row.
				if(isContainerEditText()==false)
				{
					addEditTextToLast();						
				}
				// Focus is requested and the keyboard is forced open so that the next backspace
				// reaches the box's key listener.
				cursorEditText.requestFocus();
				cursorEditText.setFocusable(true); 
                cursorEditText.setFocusableInTouchMode(true); 
                //让输入法界面弹出..
                imm.showSoftInput(cursorEditText, InputMethodManager.SHOW_FORCED);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 容器中的最后一行是否包含一个编辑框
	 * @return
	 */
	private Boolean isContainerEditText()
	{
		// Stays false for a missing container, for no rows, or for an empty last row.
		Boolean tag=false;
		try
		{
			if(ctrlcontainer==null)
			{
				return tag;
			}
			int drows=ctrlcontainer.getChildCount();
			if(drows>0)
			{		
				LinearLayout rowlinear=(LinearLayout) ctrlcontainer.getChildAt(drows-1);
				if(rowlinear==null)
				{
					return tag;
				}
				int rowitemcount=rowlinear.getChildCount();
				if(rowitemcount>0)
				{
					
						// A Button in this slot makes the EditText cast throw ClassCastException,
						// and the catch turns that into a false result.
						EditText edittext=(EditText) rowlinear.getChildAt(rowitemcount-1);
						if(edittext==null)
						{								
							return tag;
						}
						else
						{
							tag=true;
						}
					
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return tag;
	}
	
	/**
	 * 添加光标编辑框到当前容器中的最后
	 */
	private void addEditTextToLast()
	{
		try
		{
			// Appends only to the last row; with no container or no rows nothing is added.
			if(ctrlcontainer!=null)
			{
				int drows=ctrlcontainer.getChildCount();
				if(drows>0)
				{
					LinearLayout rowlinear=(LinearLayout) ctrlcontainer.getChildAt(drows-1);
					if(rowlinear!=null)
					{
						rowlinear.addView(cursorEditText);
					 }
				}
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
		
	/**
	 * 获取容器中剩余的标签数据源
	 * 如果容器为空返回null
	 * @return
	 */
	private List<OptionsEntity<T>> getResidualDataSource()
	{
	  // Collects the entities of the tiles still present, in row order, from each Button's
	  // ItemObjectKey tag; it returns null without a container and an empty list when there are no
	  // rows.
	  List<OptionsEntity<T>> resids=null;	
	  try
	  {
		 if(ctrlcontainer==null)
		 {
			 return resids; 
		 }
		 resids=new ArrayList<OptionsEntity<T>>();
		 int drows=ctrlcontainer.getChildCount();
		 if(drows>0)
		 {
			for(int i=0;i<drows;i++)
			{
				try
				{
					LinearLayout rowlayout=(LinearLayout)ctrlcontainer.getChildAt(i);
					if(rowlayout==null)
					{
						continue;
					}
					int dcolumns=rowlayout.getChildCount();
					if(dcolumns>0)
					{
						for(int p=0;p<dcolumns;p++)
						{
							try
							{
								// The cursor EditText is not a Button, so its cast throws and the
								// inner catch skips it; the other row walks below skip it in the
								// same way.
								Button bt=(Button)rowlayout.getChildAt(p);
								if(bt==null)
								{
									continue;
								}
								Object data=bt.getTag(ItemObjectKey);
								if(data==null)
								{
									continue;
								}
								OptionsEntity<T> option=(OptionsEntity<T>)data;
								if(option==null)
								{
									continue;
								}
								resids.add(option);
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
						}
					}
				}
				catch(Exception ex2)
				{
					ex2.printStackTrace();
				}
			}
		 }
	  }
	  catch(Exception ex)
	  {
		  ex.printStackTrace();
		  return null;
	  }
		return resids;
	}
	
	/**
	 * 创建选项瓷砖
	 * @param activity 当前活动
	 * @param datasource 数据源
	 * @param otentity 选项瓷砖实体
	 * @return
	 */
	public LinearLayout  createOptionsItems(Activity activity,List<OptionsEntity<T>>  datasource,OptionsTileEntity  otentity)
	{

	// Stores the activity, list and tile settings in the fields the other methods share, so this
	// must be called before any query or deletion.
	curractivity=activity;
	currdatasource=datasource;
	optionsTile=otentity;
	LayoutParams layoutparms=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
	ctrlcontainer=new  LinearLayout(curractivity); 
	ctrlcontainer.setOrientation(LinearLayout.VERTICAL);
	ctrlcontainer.setLayoutParams(layoutparms);
	// An empty or null list yields only the empty vertical container, with no tag keys, rows or
	// touch listener.
	if(ObjectJudge.isNullOrEmpty(currdatasource))
	{
		return ctrlcontainer;
	}
	// New tag keys are drawn on every build, so only buttons created by this call are read through
	// them. View.setTag refuses a key without an application's package byte (a hash below 0x02000000,
	// which came up in some builds and left the tiles empty), so each key gets 0x7f as its top byte.
	this.DisValueKey=(GlobalUtils.getHashCodeByUUID() & 0x00ffffff) | 0x7f000000;
	this.IsCheckkey=(GlobalUtils.getHashCodeByUUID() & 0x00ffffff) | 0x7f000000;
	this.ItemObjectKey=(GlobalUtils.getHashCodeByUUID() & 0x00ffffff) | 0x7f000000;
	// The input method manager is fetched only when deletion is enabled, and each use of it is
	// guarded by the same flag.
	if(optionsTile.IsEnableDel==true)
	{
		imm = (InputMethodManager) 
		curractivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	// allistwidth is the usable row width, currentwidth the width already used in the open row (0
	// means the row is empty), cuiswidth the current button's width, and lastiswidth the width the
	// row would have with that button added.
	int allistwidth=0;
	int lastiswidth=0;
	int cuiswidth=0;
	int currentwidth=0;
	// Example: a 720-pixel display with containerOrMgTotalWidth 0 and freeWidth 20 gives
	// 720-20-32=668; containerOrMgTotalWidth -40 with freeWidth 0 gives 720-32-40=648; 600 with
	// freeWidth 0 gives 600-32=568.
	allistwidth=GlobalUtils.getDisplayWidth(curractivity.getWindowManager());
	if(this.containerOrMgTotalWidth>0)
	{
		allistwidth=this.containerOrMgTotalWidth;
	}
	if(this.freeWidth>0)
	{
		allistwidth=allistwidth-this.freeWidth;
	}
	allistwidth=allistwidth-32;	
	if(this.containerOrMgTotalWidth<0)
	{
		allistwidth=allistwidth+this.containerOrMgTotalWidth;
	}		
	//添加一行
	layoutparms=new LayoutParams(LayoutParams.MATCH_PARENT,60);					
	layoutparms.setMargins(8, 4, 8, 4);		
	LinearLayout linearlayout=createRow(layoutparms);
	Button  currentbutton=null;
	for(int i=0;i<currdatasource.size();i++)
	{
		OptionsEntity<T> optionitem=currdatasource.get(i);
		if(optionitem!=null)
		{
			// The button's id is its index in this list, which the single-select click path uses
			// to tell the clicked tile from the others.
			currentbutton=bindItemValue(optionitem,i);
			// measure(0,0) passes unspecified specs, so the measured width is the button's natural
			// width for its text and padding.
			currentbutton.measure(0,0);
			cuiswidth=currentbutton.getMeasuredWidth();
			if(cuiswidth<this.ItemMinWidth)
			{
				currentbutton.setWidth(this.ItemMinWidth);
				cuiswidth=this.ItemMinWidth;
			}
			// A tile at least as wide as the usable width gets a row to itself: any open row is
			// closed first, the tile's row is added, and a fresh row is opened.
			if(allistwidth<=cuiswidth)
			{
				  if(currentwidth>0)
				  {
					    //添加当前行到容器
					    ctrlcontainer.addView(linearlayout);
					    currentwidth=0;
					    //添加一行	
						linearlayout=createRow(layoutparms);
				  }
				  linearlayout.addView(currentbutton);
				  //添加此标签所在的行到容器
				  ctrlcontainer.addView(linearlayout);
				  //添加一行	
				  linearlayout=createRow(layoutparms);
				  // On the last item the fresh row receives only the cursor box, so the box sits
				  // alone below a wide final tile.
				  if((i+1)==currdatasource.size())
				  {
					if(optionsTile.IsEnableDel==true) 
					{
					 EditText edittextview=createEditText(currentbutton.getMeasuredHeight());
					 if(edittextview!=null)
					 {
						 linearlayout.addView(edittextview);
					 }
					}
					//添加此行到容器
				    ctrlcontainer.addView(linearlayout); 
				  }
			}
		    else{
		    	// Wrapping example with 668 usable pixels and widths 200, 300 and 200: the first
		    	// tile opens the row (used 200), the second fits as 200+300+12=512, and the third
		    	// would need 512+200+12=724, so it starts a new row with used width 200.
		    	if(currentwidth>0)
		    	{
		    		 lastiswidth=currentwidth;
		    		 // The 12 pixels match the left margin given to a tile that joins a non-empty
		    		 // row.
		    		 lastiswidth=lastiswidth+cuiswidth+12;
		    		 if(lastiswidth<=allistwidth)
		    		 {		    			 
		    			// Only tiles joining an occupied row get the 12-pixel left margin; a tile
		    			// that opens a row keeps createItem's margin-free params, so each row
		    			// starts flush left.
		    			LayoutParams bparms=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);					
		    			bparms.setMargins(12, 0, 0, 0);		    			
		    			currentbutton.setLayoutParams(bparms);
		    			 //添加当前标签到当前行
		    			linearlayout.addView(currentbutton);
		    			// A row is added to the container when it is closed or when the final
		    			// index is reached, and in the final case the cursor box is added with it
		    			// when deletion is enabled.
		    			if((i+1)==currdatasource.size())
		    			{
		    				if(optionsTile.IsEnableDel==true)
		    				{
		    					EditText edittextview=createEditText(currentbutton.getMeasuredHeight());
		    					 if(edittextview!=null)
		    					 {
		    						 linearlayout.addView(edittextview);
		    					 }
		    				}
		    				//添加此行到容器
		    			    ctrlcontainer.addView(linearlayout);
			    			currentwidth=0;
		    			}
		    			else{
		    				//为下一次循环计算宽度
		    				currentwidth=lastiswidth;
		    			}
		    		 }
		    		 else{
		    			//添加此行到容器
			    		 ctrlcontainer.addView(linearlayout);
		    			//添加一行	
						 linearlayout=createRow(layoutparms);
						 //添加当前按钮
						 linearlayout.addView(currentbutton);
						 if((i+1)==currdatasource.size())
						 {
						   if(optionsTile.IsEnableDel==true) 
						   {
							 EditText edittextview=createEditText(currentbutton.getMeasuredHeight());
							 if(edittextview!=null)
							 {
								 linearlayout.addView(edittextview);
							 }
						   }
						   //添加此标签到容器
						   ctrlcontainer.addView(linearlayout);
			    		   currentwidth=0;
						 } 
						 else{
							 //为下一次循环计算宽度
							 currentwidth=cuiswidth;
						 }
		    		 }
		    	}
		    	else{
		    		 //添加当前标签到当前行
		    		 linearlayout.addView(currentbutton);
		    		 // An empty open row takes the tile whatever its width, because the wide case
		    		 // was handled above; the used width becomes the tile's width.
		    		 if((i+1)==currdatasource.size())
		    		 {
		    			   if(optionsTile.IsEnableDel==true) 
 						   {
		    				 EditText edittextview=createEditText(currentbutton.getMeasuredHeight());
		    				 if(edittextview!=null)
		    				 {
			    				 linearlayout.addView(edittextview);
		    				 }
 						   }
		    			   //添加此行到容器
						   ctrlcontainer.addView(linearlayout);
			    		   currentwidth=0;
		    		 }
		    		 else{
		    			 //为下一次循环计算宽度
		    			 currentwidth=cuiswidth;
		    		 }
		    	}
		    }
		}
	 }
		// Touching the container toggles the soft keyboard, and the listener returns false so it
		// does not consume the event.
		if(optionsTile.IsEnableDel==true)
		{
			ctrlcontainer.setOnTouchListener(new View.OnTouchListener()
			{
			    public boolean onTouch(View v, MotionEvent event)
			    {
			           imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			           return false;
			     }
			});
		}
        return ctrlcontainer;
	}
	
	/**
	 * 创建显示空间容器中的一行
	 * @param rowparams 行参数
	 * @return
	 */
	private LinearLayout createRow(LayoutParams rowparams)
	{
		// Rows use LinearLayout's default horizontal orientation, with tiles packed to the left
		// and centred vertically.
		LinearLayout linearlayout=new LinearLayout(curractivity); 
		linearlayout.setLayoutParams(rowparams); 
		linearlayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		return linearlayout;
	}	
	 
	/**
	 * 创建一项
	 * @param itemVal 项的值
	 * @param btnid 项的序列Id
	 * @return
	 */
	private  Button  createItem(String itemVal,final int btnid) 
	{ 
		    // Builds a tile with the default background; bindItemValue then applies the tags and,
		    // for a selected entity, the changed background.
		    Button button=null;
			LayoutParams bparms=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);			
			button=new  Button(curractivity);
			button.setId(btnid); 	
			button.setPadding(4, 0, 4, 0);
			button.setText(itemVal);
			button.setTextSize(14);	 
			button.setLayoutParams(bparms);	
			button.setBackgroundResource(this.defaultBackgroundResId); 
			//注册单击事件
			button.setOnClickListener(new View.OnClickListener() 
			{ 
				@Override 
				public void onClick(View v)
				{ 
					Button  curbutton=null;
					try
					{	
						//不支持多选的情况
						if(optionsTile.IsMultiSelect==false)
						{
							//先全部取消选定
							setOrCancelSelectedAllItems(v, false, false);
						}
						// In single-select mode every other tile was cleared just above, so after
						// the toggle at most this tile is selected.
						curbutton=((Button)v);		
						// The tag decides the toggle, not the entity flag: 1 becomes 0 with the
						// default background, anything else becomes 1 with the changed background,
						// and the entity's IsSelected is set to match.
						int optcheckstate=ConvertUtils.toInt(curbutton.getTag(IsCheckkey));
						//获取当前选项
						OptionsEntity<T> iteminfo=(OptionsEntity<T>) curbutton.getTag(ItemObjectKey);
						if(optcheckstate==1)
						{
							iteminfo.IsSelected=false;
							curbutton.setTag(IsCheckkey, 0);
							curbutton.setBackgroundResource(defaultBackgroundResId);
						}
						else
						{
							iteminfo.IsSelected=true;
							curbutton.setTag(IsCheckkey, 1);
							curbutton.setBackgroundResource(changedBackgroundResId);
						}
						//启用删除,获取编辑框的焦点..
						if(optionsTile.IsEnableDel==true&&cursorEditText!=null)
						{
							// Focus returns to the cursor box so that a following backspace
							// deletes the selected tiles.
							cursorEditText.requestFocus();
							cursorEditText.setFocusable(true); 
							cursorEditText.setFocusableInTouchMode(true);
							//让输入法界面弹出..
			            	imm.showSoftInput(cursorEditText, InputMethodManager.SHOW_FORCED);
						}
						// Subclasses receive the button and its entity after the toggle, so
						// IsSelected already holds the new state.
						setOnItemClick(curbutton,iteminfo);
					}
					catch(Exception e)	
				    {
						e.printStackTrace();
					}
				} 
			}); 	
			
			// With deletion enabled the tile also listens for keys: backspace on key-up runs
			// deleteSelItems, other keys are ignored, and a getInputType of 0 is
			// InputType.TYPE_NULL.
			if(optionsTile.IsEnableDel==true)
			{
			//创建一个用于监听键盘的响应事件
			button.setKeyListener(new KeyListener() {
	             @Override
	    	      public  boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {	
                     if(keyCode == KeyEvent.KEYCODE_DEL)
                     {
                    	  //在此添加触发删除响应...
                    	  deleteSelItems();
                     } 
                     // Returning false leaves the key event unconsumed.
                     return false;
	             }
	             @Override
	    		  public int getInputType()
	             {
	    		    	return 0;
	    		  }
	              @Override
	              public  boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event)
	              {           
    		           return false;
	              }
	              @Override
	              public boolean onKeyOther(View view, Editable text, KeyEvent event) {
	        	         return false;
		          }
	              @Override
	        	  public void clearMetaKeyState(View view, Editable content,  
	        	                    int states) {  
	        	}
	  		});
	
			}
			return button;
	} 
	
	/**
	 * 绑定项值
	 * @param entity 选项实体
	 * @param btnid 项的序列Id
	 * @return
	 */
	private Button bindItemValue(OptionsEntity<T> entity,int btnid)
	{
		// OR-ing 0x7f000000 into a 24-bit value gives a key between 0x7f000000 and 0x7fffffff, so
		// after createOptionsItems all three keys are positive and all three tags are set;
		// IsSelected decides both the check tag and which background is shown.
		Button button=null;
		button=createItem(entity.DisplayName,btnid);
		if(button!=null)
		{
			if(this.DisValueKey>0)
			{
				button.setTag(this.DisValueKey, entity.DisplayValue);
			}
			if(this.IsCheckkey>0)
			{
				int curcheck=0;
				if(entity.IsSelected==true)
				{
					curcheck=1;
				}
				button.setTag(this.IsCheckkey,curcheck);
				if(entity.IsSelected==true)
				{		
			    	button.setBackgroundResource(this.changedBackgroundResId);
				}
				else{
					    button.setBackgroundResource(this.defaultBackgroundResId);
				}
			}
			if(this.ItemObjectKey>0)
			{
			  button.setTag(this.ItemObjectKey,entity);
			}
		}
		return button;
	}
	
	/**
	 * 获取容器中倒数第几行最后一个控件的高度
	 * @param rownumber 容器中的行数
	 * @return
	 */
	private int  getLastItemHeight(int rownumber)
	{
		// rownumber counts rows from 1, so the row at index rownumber-1 is read; its rightmost
		// Button is measured, and scanning from the right skips a trailing cursor box through the
		// failed cast.
		if(this.ctrlcontainer==null)
		{
			return 0;
		}
		if(rownumber<=0)
		{
			return 0;
		}
		int dheight=0;
		Boolean findedit=false;
		LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(rownumber-1);
		if(rowlayout==null)
		{
			return 0;
		}
		int dcolumns=rowlayout.getChildCount();
		if(dcolumns<=0)
		{
			return 0;
		}
		Button bt=null;
		for(int i=(dcolumns-1);i>=0;i--)
		{
			try
			{
				bt=(Button)rowlayout.getChildAt(i);
				if(bt!=null)
				{
					bt.measure(0, 0);
					dheight=bt.getMeasuredHeight();
					break;
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		// findedit is never set to true here, so only rownumber>2 decides. With rownumber 3, row
		// index 2 is measured first, then the height of the rightmost Button in row index 1 is
		// returned if one is found.
		if(findedit==false&&rownumber>2)
		{
			//上一行的高度优先
			 rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(rownumber-2);
			 if(rowlayout!=null)
			 {
				 dcolumns=rowlayout.getChildCount();
				 if(dcolumns>0)
				 {
					 for(int i=(dcolumns-1);i>=0;i--)
					 {
						try
						{
							bt=(Button)rowlayout.getChildAt(i);
							if(bt!=null)
							{
								bt.measure(0, 0);
								dheight=bt.getMeasuredHeight();
								return dheight;
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					 }
				 }
			 }
		}
		return dheight;
	}
	
	/**
	 * 创建一个编辑框
	 * @return
	 */
	private EditText  createEditText(int editHeight)
	{
		try
		{
			// The height is kept so that later box creation can fall back to it when no tile
			// height can be measured.
			this.editcontainerheight=editHeight;
			// The box is 100 pixels wide and as tall as the neighbouring tile, with a transparent
			// background.
			LayoutParams editParams=new LayoutParams(100, editHeight);		
			editParams.setMargins(0, 0, 0,0);			
			EditText edittext=new EditText(curractivity);  					
			edittext.setLayoutParams(editParams); 
			edittext.setLines(2);				
			edittext.setGravity(Gravity.LEFT|Gravity.TOP); 
			edittext.setPadding(0, 0, 0, 0);
			edittext.setBackgroundResource(android.R.color.transparent);   
			//创建一个用于监听键盘的响应事件
			edittext.setKeyListener(new KeyListener() {
	               // Backspace on key-up triggers deleteSelItems, and returning true marks every
	               // key-up as handled.
	               public  boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {	
	            	if(keyCode == KeyEvent.KEYCODE_DEL){ 
	            	//在此添加触发删除响应...
	            	  deleteSelItems();
	            	 }
	            	return true;
    		        }
	           @Override
	    		public int getInputType()
	           {
	    		  return 0;
	    		}
	           @Override
	           public  boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event)
	           {           
    		     return false;
	           }
	           @Override
	           public boolean onKeyOther(View view, Editable text, KeyEvent event) {
	        	  return false;
		       }
	           @Override
	       	   public void clearMetaKeyState(View view, Editable content,  
	       	                   int states) {  
	       	}
	  		});
		edittext.setFocusable(true); 
		edittext.setFocusableInTouchMode(true); 
		// Only the newest box is tracked, so the focus calls elsewhere act on the box created
		// last.
		cursorEditText=edittext;
		return edittext;
		}
		catch(Exception ex)
		{
			// Each caller checks for null and skips adding the box.
			return null;
		}
	}
	
	/**
	 * 对倒数第二行的最后一项进行处理：已选取则删除该项及最后一行，否则将其选取
	 * @param rownumber 当前行数
	 */
	private void selOrDelPenultimateLineFinallyA(int rownumber)
	{
		try
		{
			// rownumber is the row count, so index rownumber-2 is the second-to-last row; this
			// runs when the last row has no Button, for example when it holds only the cursor box.
			LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(rownumber-2);
			if(rowlayout==null)
			{
				return;
			}
			int ccount=rowlayout.getChildCount();
			if(ccount>0)
			{
				Button button=null;
				for(int i=(ccount-1);i>=0;i--)
				{
					try
					{
						button=(Button)rowlayout.getChildAt(i);
						if(button!=null)
						{
							// A tile already marked 1 is removed together with the whole last row,
							// and a new cursor box joins this row. An unmarked tile is only marked
							// and highlighted; its entity's IsSelected is left unchanged.
							int ischecktag=ConvertUtils.toInt(button.getTag(this.IsCheckkey));
							if(ischecktag==1)
							{
								//删除选项
								rowlayout.removeViewAt(i);
								//删除当前行
								ctrlcontainer.removeViewAt(rownumber-1);
								// theheight falls back to the height recorded by the previous
								// createEditText call when no Button height can be measured.
								int theheight=getLastItemHeight(rownumber);
								if(theheight<=0)
								{
									theheight=editcontainerheight;
								}
								//启用删除
								if(optionsTile.IsEnableDel==true)
								{
    								//添加编辑框	
	            					EditText edittextview=createEditText(theheight);	
	            					if(edittextview!=null)
	            					{
	            						rowlayout.addView(edittextview); 
	            					}
								}
							}
							else{
								button.setTag(this.IsCheckkey, 1);
								button.setBackgroundResource(this.changedBackgroundResId); 
							}
							// Only the rightmost Button of the row is handled on each call.
							break;
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}	
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 选取或删除末端选项
	 */
	private void selOrDelLastItem()
	{
		try
		{
			// Handles backspace when nothing is selected: the first press marks the rightmost tile
			// of the last row, and the next press removes that view.
			if(this.ctrlcontainer==null)
			{
				return;
			}
			//获取当前容器中的行数
			int drows=ctrlcontainer.getChildCount();
			if(drows<=0)
			{
				return;
			}
			// A missing or empty last row hands the work to the row above.
			LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(drows-1);
			if(rowlayout==null)
			{
				if(drows>1)
				{
					//对倒数第二行的最后一项进行处理
					selOrDelPenultimateLineFinallyA(drows);	
				}
				return;
			}
			//获取当前行的列数
			int ccount=rowlayout.getChildCount();
			if(ccount<=0)
			{
				if(drows>1)
				{
					//对倒数第二行的最后一项进行处理
					selOrDelPenultimateLineFinallyA(drows);			
				}
				return;
			}
			Button button=null;
			Boolean attspick=false;
			// Scanning from the right skips the cursor box, whose cast to Button throws.
			for(int i=(ccount-1);i>=0;i--)
			{
				try
				{
					button=(Button)rowlayout.getChildAt(i);
					if(button!=null)
					{
						attspick=true;
						int ischecktag=ConvertUtils.toInt(button.getTag(this.IsCheckkey));
						if(ischecktag==1)
						{
							//删除选项
							rowlayout.removeViewAt(i);
						}
						else{
							button.setTag(this.IsCheckkey, 1);
							button.setBackgroundResource(this.changedBackgroundResId); 
						}
						break;
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}	
			// attspick stays false when the last row has no Button, as when the cursor box sits
			// alone after a wide final tile; the second-to-last row is then handled instead.
			if(attspick==false&&drows>1)
			{
				//对倒数第二行的最后一项进行处理
				selOrDelPenultimateLineFinallyA(drows);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 删除所有已选择的项
	 */
	public void delAllSelectedItmes()
	{
		try
		{
			  // Removes every tile whose check tag is 1, clears IsSelected on its entity, and
			  // passes the removed entities to delSelItems after the walk.
			  if(this.ctrlcontainer==null)
			  {
				  return;
			  }
			  List<OptionsEntity<T>> delitems=new ArrayList<OptionsEntity<T>>();
			  int drows=ctrlcontainer.getChildCount();
			  if(drows>0)
			  {
				for(int i=0;i<drows;i++)
				{
					try
					{
						LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(i);
						if(rowlayout==null)
						{
							continue;
						}
						int ccount=rowlayout.getChildCount();
						if(ccount>0)
						{
							for(int p=0;p<ccount;p++)
							{
								try
								{
									Button bt=(Button)rowlayout.getChildAt(p);
									if(bt==null)
									{
										continue;
									}
									int check=ConvertUtils.toInt(bt.getTag(this.IsCheckkey));
									if(check==1)
									{
										OptionsEntity<T> entity=(OptionsEntity<T>)bt.getTag(this.ItemObjectKey);
										if(entity!=null)
										{
											entity.IsSelected=false;
										}
										delitems.add(entity);
										// Stepping p and ccount back keeps the loop on the child
										// that slid into this index: with [A*, B*, C], both A and
										// B are removed at index 0 and C is then checked.
										rowlayout.removeViewAt(p);
										//删除后后续项前移
										p--;
										ccount--;
									}
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
			//执行选项的删除事件
			delSelItems(delitems);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 获取所有已选中的项
	 * @return
	 */
	public List<OptionsEntity<T>> getSelItemObjects()
	{
		// Returns null without a container or rows; otherwise it returns a possibly empty list in
		// row order.
		List<OptionsEntity<T>> items=null;
		try
		{
			if(this.ctrlcontainer==null)
			{
				return items;
			}
			 int drows=ctrlcontainer.getChildCount();
			 if(drows<=0)
			 {
				 return items;
			 }
			 items=new ArrayList<OptionsEntity<T>>();
			 for(int i=0;i<drows;i++)
			 {
				 try
				 { 
					LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(i);
					if(rowlayout==null)
					{
						continue;
					}
					int ccount=rowlayout.getChildCount();
					if(ccount<=0)
					{
						continue;
					}
					for(int p=0;p<ccount;p++)
					{
						try
						{
							Button button=(Button)rowlayout.getChildAt(p);
							if(button!=null)
							{
								// Selection comes from the check tag. The entity's IsSelected is
								// set to true here so it also matches tiles marked by the
								// backspace paths, which set only the tag.
								int ischecktag=ConvertUtils.toInt(button.getTag(this.IsCheckkey));
								if(ischecktag==1)
								{
									OptionsEntity<T> itemoption=(OptionsEntity<T>) button.getTag(ItemObjectKey);
									if(itemoption!=null)
									{
										itemoption.IsSelected=true;
										items.add(itemoption);
									}
								}
							}
						 }
						 catch(Exception ex2)
						 {
							 ex2.printStackTrace();
						 }
					}
				 }
			     catch(Exception ex)
				 {
					ex.printStackTrace();
				 }
		     }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return items;
	}
	
	/**
	 * 获取所有已选中的项的总数
	 * @return
	 */
	public int getSelItemsCount()
	{
		// Null and empty lists both count as 0.
		List<OptionsEntity<T>> items=null;
		items=getSelItemObjects();
		if(ObjectJudge.isNullOrEmpty(items))
		{
			return 0;
		}
		return items.size();
	}
	
	/**
	 * 获取所有项
	 * @return
	 */
	public List<OptionsEntity<T>> getAllItemObjects()
	{
		// Lists the entities of every tile currently shown, selected or not, read from the
		// ItemObjectKey tag; it returns null without a container or rows.
		List<OptionsEntity<T>> items=null;
		try
		{
			if(this.ctrlcontainer==null)
			{
				return items;
			}
			int drows=ctrlcontainer.getChildCount();
			if(drows<=0)
			{
				return items;
			}
			items=new ArrayList<OptionsEntity<T>>();
			for(int i=0;i<drows;i++)
			{
				try
				{	
   				 LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(i);
					if(rowlayout==null)
					{
						continue;
					}
					int ccount=rowlayout.getChildCount();
					if(ccount<=0)
					{
						continue;
					}	
					for(int p=0;p<ccount;p++)
					{
						try
						{
							Button button=(Button)rowlayout.getChildAt(p);
							if(button!=null)
							{
								OptionsEntity<T> itemoption=(OptionsEntity<T>) button.getTag(ItemObjectKey);
								if(itemoption!=null)
								{
									items.add(itemoption);
								}
							}
						 }
						 catch(Exception ex2)
						 {
							 ex2.printStackTrace();
						 }
					 }						
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return items;
	}
	
	/**
	 * 获取所有项的总数
	 * @return
	 */
	public int getAllItemCount()
	{
		List<OptionsEntity<T>> items=null;
		items=getAllItemObjects();
		if(ObjectJudge.isNullOrEmpty(items))
		{
			return 0;
		}
		return items.size();
	}
	
	/**
	 * 判断是否包含已选中的项
	 * @return
	 */
	public Boolean hasSelectedItems()
	{
		try
		{
		 // Walks all rows through getSelItemObjects, so it also sets IsSelected on the selected
		 // entities.
		 return !ObjectJudge.isNullOrEmpty(getSelItemObjects());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断是否已全选
	 * @return
	 */
	public Boolean isCheckAll()
	{
		// With no tiles both counts are 0 and the first check returns false; for example, 3
		// selected of 3 gives true, and 2 of 3 gives false.
		int sitemscount=0;
		sitemscount=getSelItemsCount();
		if(sitemscount>0)
		{
			if(sitemscount==getAllItemCount())
			{
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * 获取所有已选择项的显示值
	 * @return
	 */
	public List<String> getSelItemValues()
	{
		// Returns an empty list when nothing is selected and null only when an exception reaches
		// the outer catch; entities with a null or empty DisplayValue are left out, so this list
		// can be shorter than getSelItemObjects.
		List<String> items=null;
		List<OptionsEntity<T>> seloptions=null;
		try
		{
			items =new  ArrayList<String>();
			seloptions=getSelItemObjects();
			if(ObjectJudge.isNullOrEmpty(seloptions))
			{
				return items;
			}			
			for(int i=0;i<seloptions.size();i++)
			{
				OptionsEntity<T> obj=(OptionsEntity<T>)seloptions.get(i);
				if(obj==null)
				{
					continue;
				}
				if(ObjectJudge.isNullOrEmpty(obj.DisplayValue))
				{
					continue;
				}
				items.add(obj.DisplayValue);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		return items;
	}
	
	/**
	 * 获取所有项的显示值
	 * @return
	 */
	public List<String> getAllItemValues()
	{
		// Applies the same filtering over all tiles, so tiles without a DisplayValue are not
		// counted here.
		List<String> items=null;
		List<OptionsEntity<T>> seloptions=null;
		try
		{
			items =new  ArrayList<String>();
			seloptions=getAllItemObjects();
			if(ObjectJudge.isNullOrEmpty(seloptions))
			{
				return items;
			}			
			for(int i=0;i<seloptions.size();i++)
			{
				OptionsEntity<T> obj=(OptionsEntity<T>)seloptions.get(i);
				if(obj==null)
				{
					continue;
				}
				if(ObjectJudge.isNullOrEmpty(obj.DisplayValue))
				{
					continue;
				}
				items.add(obj.DisplayValue);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		return items;
	}	
	
	/**
	 * 选择或取消选择全部项
	 * @param isallselect 选择或取消
	 */
	public void  setOrCancelSelectedAllItems(Boolean isallselect)
	{
		// ispub true applies the change to every tile in both single-select and multi-select
		// modes.
		setOrCancelSelectedAllItems(null,true, isallselect);
	}
	
	/**
	 * 选择或取消选择全部项
	 * @param currview 当前单击的控件
	 * @param ispub 是否无论单选或多选都执行操作
	 * @param isallselect 选择或取消
	 */
	private void  setOrCancelSelectedAllItems(View currview, Boolean ispub,Boolean isallselect)
	{
		try
		{
			// When ispub is false only deselection happens: each tile whose id differs from
			// currview's is cleared, and isallselect is not read; a null currview makes each
			// comparison throw and be caught, so nothing is cleared.
			if(this.ctrlcontainer==null)
			{
				return;
			}
			//获取当前容器中的行数
			int drows=ctrlcontainer.getChildCount();
			if(drows<=0)
			{
				return;
			}
			for(int i=0;i<drows;i++)
			{
				try
				{
				    //获取行布局
					LinearLayout rowlayout=(LinearLayout)this.ctrlcontainer.getChildAt(i);
					if(rowlayout==null)
					{
						continue;
					}
					//获取当前行的控件列数
					int ccount=rowlayout.getChildCount();
					if(ccount<=0)
					{
						continue;
					}
					for(int p=0;p<ccount;p++)
					{
						try
						{
							Button button=null;
							button=(Button)rowlayout.getChildAt(p);							
							if(button!=null)
							{
								//获取当前选项
								OptionsEntity<T> iteminfo=(OptionsEntity<T>) button.getTag(ItemObjectKey);
								if(ispub==true)
								{	
									if(isallselect==true)
									{
										iteminfo.IsSelected=true;
										button.setTag(this.IsCheckkey, 1);
										button.setBackgroundResource(this.changedBackgroundResId); 
									}
									else
									{
										iteminfo.IsSelected=false;
										button.setTag(this.IsCheckkey, 0);
										button.setBackgroundResource(defaultBackgroundResId);
									}
								}
								else{
									     if(button.getId()!=currview.getId())
									     {
										      iteminfo.IsSelected=false;
										      button.setTag(this.IsCheckkey, 0);
										      button.setBackgroundResource(defaultBackgroundResId);
									     }
								    }
								}
						  }
					 	    catch(Exception ex2)
							{
								ex2.printStackTrace();
							}
					 	}
				 }
				 catch(Exception ex)
				 {
					ex.printStackTrace();
				 }
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 单击的响应事件
	 * @param button 输入发生的控件
	 * @param itemoption 选项
	 */
	public abstract void  setOnItemClick(Button button,OptionsEntity<?> itemoption);
	
	/**
	 * 删除选项项事件
	 * @param delitems 已删除的选项
	 */
	public abstract void  delSelItems(List<OptionsEntity<T>> delitems);
}
