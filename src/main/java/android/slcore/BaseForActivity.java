/*
 * Lets an activity issue HTTP requests and receive the results through its own three abstract
 * methods. Each call builds a new BaseForRequest whose begin, complete and error callbacks forward
 * to RequestDataBegin, RequestDataComplete and RequestDataError, passing obj back unchanged.
 */
package android.slcore;

import android.app.Activity;
import android.slcore.enums.RequestUrlEnum;

import com.loopj.android.http.RequestParams;

public abstract class BaseForActivity<T> extends BaseActivity 
{
	/**
	 * Goes to the DataUrl address, posting action under "Action" and jsondata under "PostData".
	 */
	protected void httpRequestData(String action, String jsondata,T obj) 
	{
		new BaseForRequest<T>()
		{
			@Override
	        protected void RequestBegin(String action,T obj)
			{
				RequestDataBegin(action,obj);
			}
			
			@Override
	        protected void RequestComplete(String result, String action,T obj)
			{
				RequestDataComplete(result, action,obj);
			}

			@Override
	        protected void RequestError(String error, String action,T obj)
			{
				RequestDataError(error, action,obj);
			}
		}.httpRequestData(BaseForActivity.this, action, jsondata,obj);
	}
	
	/**
	 * The address is chosen by the enum from curractivity's application, and params are sent as
	 * given.
	 */
	protected void httpRequestObject(Activity curractivity,RequestUrlEnum requestaddressenum,String action, RequestParams params,T obj) 
	{
		new BaseForRequest<T>()
		{
			@Override
	        protected void RequestBegin(String action,T obj)
			{
				RequestDataBegin(action,obj);
			}
			
			@Override
	        protected void RequestComplete(String result, String action,T obj)
			{
				RequestDataComplete(result, action,obj);
			}

			@Override
	        protected void RequestError(String error, String action,T obj)
			{
				RequestDataError(error, action,obj);
			}
		}.httpRequestObject(curractivity, requestaddressenum ,action, params,obj);
	}
	
	protected abstract void RequestDataBegin(String action,T obj);
	
	protected abstract void RequestDataComplete(String result, String action,T obj);
	
	protected abstract void RequestDataError(String error, String action,T obj);
}
