/*
 * Gives fragments the same request bridge as BaseForActivity: a fresh BaseForRequest per call
 * forwards its begin, complete and error callbacks to the three abstract methods, passing obj back
 * unchanged.
 */
package android.slcore;

import android.app.Activity;
import android.slcore.enums.RequestUrlEnum;

import com.loopj.android.http.RequestParams;

public abstract class BaseForFragment<T> extends BaseFragment
{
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
		}.httpRequestData(this.getActivity(), action, jsondata,obj);
	}
	
	protected void httpRequestObject(Activity activity,RequestUrlEnum requestaddressenum,String action, RequestParams params,T obj) 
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
		}.httpRequestObject(activity, requestaddressenum ,action, params,obj);
	}
	
	protected abstract void RequestDataBegin(String action,T obj);
	
	protected abstract void RequestDataComplete(String result, String action,T obj);
	
	protected abstract void RequestDataError(String error, String action,T obj);
}
