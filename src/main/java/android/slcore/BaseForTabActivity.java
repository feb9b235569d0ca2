/*
 * Gives the tab-host pager screen the same request bridge: each call builds a BaseForRequest whose
 * callbacks forward to the three abstract methods.
 */
package android.slcore;

public abstract class BaseForTabActivity<T> extends BaseTabHostPager
{
	protected void httpRequestData(String action, String jsondata,T obj) {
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
	        protected void RequestError(String error, String action,T obj) {
				RequestDataError(error, action,obj);
			}
		}.httpRequestData(this, action, jsondata,obj);
	}
	
	protected abstract void RequestDataBegin(String action,T obj);
	
	protected abstract void RequestDataComplete(String result, String action,T obj);
	
	protected abstract void RequestDataError(String error, String action,T obj);
	
}
