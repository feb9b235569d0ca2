/*
 * Turns a date string into a Date through one lazily created shared instance. It tries the
 * fractional-seconds pattern first and falls back to the whole-seconds pattern. If both fail, it
 * prints the stack trace and returns null.
 */
package android.slcore.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换辅助类
 * 
 */
public class DateConvert {
	
	private static DateConvert dateconvert = null;
	
	
	public static DateConvert getInstance(){
		if(dateconvert == null)
			dateconvert = new DateConvert();
		return dateconvert;
	}
	
	/**
	 * 通用型的时间格式转换
	 * 
	 * @param datestring
	 *            String
	 * @return Date
	 */
	public Date ConvertToDate(String datestring) {
		Date tmpvalue = null;
		try {
			SimpleDateFormat sf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSSS");
			tmpvalue = sf.parse(datestring);
		} catch (Exception ex) {
			// This branch runs when the first pattern rejects the text. For example, text that
			// ends at the seconds with no fractional part is parsed here.
			try {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				tmpvalue = sf.parse(datestring);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tmpvalue;
	}
}
