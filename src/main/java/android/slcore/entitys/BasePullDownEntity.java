/*
 * Layout, view and image ids plus starting texts for a pull-down refresh list.
 */
package android.slcore.entitys;

import java.util.Date;

/**
 * 下拉刷新控件配置属性
 * 
 */
public class BasePullDownEntity {
	public int HeaderLayoutId = 0;

	public int FooterLayoutId = 0;

	public int HeaderImgViewId = 0;

	public int HeaderDownImgResId = 0;

	public int HeaderPullImgResId = 0;

	public int HeaderDesTextViewId = 0;

	public String HeaderDesTextInitialValue = "下拉可以刷新";

	public int HeaderDateTextViewId = 0;

	/**
	 * Computed once when each instance is built, so the "updated at" text shows that instance's
	 * creation time as year-month-day hour:minute:second.
	 */
	public String HeaderDateTextInitialValue = String
			.format("更新于%1$s", String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
					new Date()));

	public int HeaderLoadingViewId = 0;

	public int FooterTextViewId = 0;

	public int FooterProgressBarId = 0;

	public Boolean isDisableHeaderView = false;

	public Boolean isDisableFooterView = false;
}
