/*
 * Turns a request into an address and parameters, then passes it to the inherited RequestObject,
 * which drives the RequestBegin, RequestComplete and RequestError callbacks. A call without an
 * enum uses DataUrl. httpRequestData wraps the action and JSON text under two named fields.
 * httpRequestObject looks the address up in the list built by the application. httpPostFile sends
 * through a separate handler whose callbacks are empty.
 */
package android.slcore;

import android.app.Activity;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.serializable.Dict;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * 为请求封装
 */
public abstract class BaseForRequest<T> extends RequestHandler<T>
{
	/**
     * http请求动作字段名称--避免拼写字符串
     */
    public String ActionKey = "Action";

    /**
     * http请求参数json 对象字段名称 --避免拼写字符串
     */
    public String JsonKey = "PostData";
    
	/**
	 * 根据枚举获取对应的路径
	 * */
	private String getrequesturl(List<Dict<RequestUrlEnum, String>> adrlst,RequestUrlEnum requestaddressenum){
		// Scans the list in order and returns the value of the first entry whose enum int matches.
		// If none matches, it returns "" and the request goes out with an empty URL.
		String url="";
		for(int i=0;i<adrlst.size();i++){
			Dict<RequestUrlEnum, String> datadict=adrlst.get(i);
			if(datadict.getTKey().getValue()==requestaddressenum.getValue()){
				url=datadict.getTValue();
				break;
			}
		}
		return url;
	}
	
	/**
	 * http工具
	 * 
	 * 
	 * @param curractivity
	 *            当前activity用于取rpo的requesturl
	 * @param requestaddressenum
	 *            请求地址枚举
	 * @param action
	 *            操作动作
	 * @param params
	 *            请求参数
	 * @param obj
	 *            任务标识统一增长
	 */
	public void httpRequestObject(Activity curractivity,RequestUrlEnum requestaddressenum,String action, RequestParams params,
			T obj)
	{
		try {
			// If the application is not a BaseApplication, or anything here throws, the exception
			// is only printed and no callback fires.
			BaseApplication app = (BaseApplication)curractivity.getApplication();
			
		    // The address list is rebuilt on every request.
		    List<Dict<RequestUrlEnum, String>> addrs= app.buildHttpRequestAddress();

		    RequestObject(getrequesturl(addrs,requestaddressenum), params, action, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * http工具
	 * 
	 * 
	 * @param curractivity
	 *            当前activity用于取rpo的requesturl
	 * @param requestaddressenum
	 *            请求地址枚举
	 * @param action
	 *            操作动作
	 * @param jsondata
	 *            json请求参数对象
	 * @param obj
	 *            任务标识统一增长
	 */
	public void httpRequestData(Activity curractivity,RequestUrlEnum requestaddressenum,String action, String jsondata,
			T obj)
	{
		// These are the field names from ActionKey and JsonKey, so changing them on an instance
		// before the call renames the posted fields.
		RequestParams params = new RequestParams();
		params.put(ActionKey, action);
		params.put(JsonKey, jsondata);

		httpRequestObject(curractivity, requestaddressenum,action, params, obj);
	}

	/**
	 * 为请求封装
	 * 
	 * @param curractivity
	 *            当前activity用于取rpo的requesturl
	 * @param action
	 *            操作动作
	 * @param jsondata
	 *            请求参数json 对象
	 * @param obj
	 *            任务标识
	 */
	public void httpRequestData(Activity curractivity, String action, String jsondata,
			T obj)
	{
		// Example: httpRequestData(act, "Save", json, tag) posts to DataUrl's address.
		httpRequestData(curractivity, RequestUrlEnum.DataUrl,action, jsondata, obj);
	}
	
	
	/**
	 * 为请求封装
	 * 
	 * @param curractivity
	 *            当前activity用于取rpo的requesturl
	 * @param action
	 *            操作动作
	 * @param requestaddressenum
	 *            请求地址枚举
	 * @param params
	 *            请求参数
	 * @param obj
	 *            任务标识
	 */
	public void httpPostFile(Activity curractivity, String action, RequestUrlEnum requestaddressenum,
			RequestParams params,Object obj)
	{
			try {
				   BaseApplication app = (BaseApplication)curractivity.getApplication();
				   List<Dict<RequestUrlEnum, String>> addrs= app.buildHttpRequestAddress();
				   
				   // The callbacks of this handler are empty, so the caller never learns whether
				   // the upload began, succeeded or failed.
				   new RequestHandler() {
					@Override
					protected void RequestComplete(String successjson, String action, Object obj) {}
					@Override
					protected void RequestError(String errorjson, String action, Object obj) {}
					@Override
					protected void RequestBegin(String action, Object obj) {}
				    }.RequestObject(getrequesturl(addrs, requestaddressenum), params, action, obj);
				   
			} catch (KeyManagementException e) {
				// Only the checked exceptions of RequestObject are caught and logged; a runtime
				// exception such as a failed cast reaches the caller.
				Log.e("BaseForActivity.httpRequestData", "http数据请求异常"+e);
			} catch (UnrecoverableKeyException e) {
				Log.e("BaseForActivity.httpRequestData", "http数据请求异常"+e);
			} catch (NoSuchAlgorithmException e) {
				Log.e("BaseForActivity.httpRequestData", "http数据请求异常"+e);
			} catch (CertificateException e) {
				Log.e("BaseForActivity.httpRequestData", "http数据请求异常"+e);
			} catch (IOException e) {
			    Log.e("BaseForActivity.httpRequestData", "http数据请求异常"+e);
	        }
	}
	
	public void httpPostFile(Activity curractivity, String action,RequestParams params,
			Object obj)
	{
		// Default address is DataUrl.
		httpPostFile(curractivity, action, RequestUrlEnum.DataUrl, params, obj); 
	}
}
