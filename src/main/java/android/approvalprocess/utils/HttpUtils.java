package android.approvalprocess.utils;

import android.app.Activity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.enums.RequestEnum;
import android.slcore.BaseApplication;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.serializable.Dict;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步请求: posts Action + PostData (the request object as JSON) to the data address of the
 * application, as slcore's BaseForRequest does. The answer comes back on the calling (UI) thread.
 */
public class HttpUtils {

    /**
     * 请求完成回调, gets the server's JSON
     */
    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * 请求失败回调, gets the error and the HTTP status code
     */
    public interface ErrorCallBack {
        void onErrorCallBack(Throwable ex, String code);
    }

    /**
     * 失败时调用 (if set) for every request that fails
     */
    public static ErrorCallBack ErrorCallBack = null;
    /** Held until each answer is handled: async-http keeps its handler only weakly (as slcore's RequestHandler does). */
    private static final Set<AsyncHttpResponseHandler> pending = ConcurrentHashMap.newKeySet();

    public static void doPostAsyn(Activity activity, String action, Object request, CallBack callBack) {
        post((BaseApplication) activity.getApplication(), action, request, callBack);
    }

    public static void doPostAsyn(Activity activity, RequestEnum action, Object request, CallBack callBack) {
        doPostAsyn(activity, action.getValue(), request, callBack);
    }

    public static void doPostAsyn(String action, Object request, CallBack callBack) {
        post(MAApplication.getInstance(), action, request, callBack);
    }

    private static void post(BaseApplication app, String action, Object request, final CallBack callBack) {
        RequestParams params = new RequestParams();
        params.put("Action", action);
        params.put("PostData", BaseGsonEntity.ToJson(request));

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(120000);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                if (callBack != null)
                    callBack.onRequestComplete(content);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (ErrorCallBack != null)
                    ErrorCallBack.onErrorCallBack(error, String.valueOf(statusCode));
            }

            @Override
            public void onFinish() {
                pending.remove(this);
            }
        };
        pending.add(handler);
        client.post(dataUrl(app.buildHttpRequestAddress()), params, handler);
    }

    private static String dataUrl(List<Dict<RequestUrlEnum, String>> addrs) {
        for (Dict<RequestUrlEnum, String> addr : addrs) {
            if (addr.getTKey() == RequestUrlEnum.DataUrl)
                return addr.getTValue();
        }
        return "";
    }
}
