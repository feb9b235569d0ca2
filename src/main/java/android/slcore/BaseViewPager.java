/*
 * View pager whose swiping can be switched off: when issliding is false, both touch handlers
 * return false, so drags neither intercept child touches nor change the page.
 */
package android.slcore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @ClassName: BaseViewPager
 * @Description: 滑动视图容器
 */
public class BaseViewPager extends ViewPager {
	private  boolean issliding=true;
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When inflated from XML, swiping is on only if android:tag is exactly "1"; a missing tag
		// or any other value turns it off.
		String issilding=attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
		issliding=TextUtils.equals(issilding, "1");
	}

	public BaseViewPager(Context context,boolean issliding) {
		super(context);
		this.issliding=issliding;
	}


	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)  
    {  
        if (this.issliding)  
            return super.onInterceptTouchEvent(paramMotionEvent);  
        else  
            return false;  
    }  
  
	public boolean onTouchEvent(MotionEvent paramMotionEvent)  
    {  
        if (this.issliding)  
            return super.onTouchEvent(paramMotionEvent);  
        else  
            return false;  
    }  
}
