package android.slcore;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求接口泛型类
 */
public abstract class RequestHandler<T> {
    /**
     * These fields hold the actionName and param of the latest RequestObject call. Each callback
     * reports the actionName and param passed to its own RequestObject call, so overlapping
     * requests on the same instance keep their own values.
     */
    private String Actionname = "";
    private T Extparam = null;
    /**
     * async-http keeps the response handler only weakly while its answer waits in the main queue; a
     * garbage collection then would lose the answer, so each handler is held here until it finishes.
     */
    private static final Set<AsyncHttpResponseHandler> pending = ConcurrentHashMap.newKeySet();

    /**
     * 发起请求
     *
     * @param requestAddress 请求地址
     * @param requestParams  参数
     * @param actionName     操作名称
     * @param param          自定义参数
     */
    public void RequestObject(String requestAddress, RequestParams requestParams, String actionName, T param) throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, IOException {

        // RequestBegin runs before the post is issued, so it always precedes either callback.
        RequestBegin(actionName, param);
        Actionname = actionName;
        Extparam = param;

        AsyncHttpClient client = new AsyncHttpClient();
        // 120000 ms is a two-minute timeout.
        client.setTimeout(120000);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                RequestComplete(content, actionName, param);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                RequestError(content, actionName, param);
            }

            @Override
            public void onFinish() {
                pending.remove(this);
            }
        };
        pending.add(handler);
        client.post(requestAddress, requestParams, handler);
    }

    /**
     * 开始加载时事件
     *
     * @param actionName 操作名称
     * @param param      自定义参数
     */
    protected abstract void RequestBegin(String actionName, T param);

    /**
     * 加载完成时事件
     *
     * @param content    请求内容
     * @param actionName 操作名称
     * @param param      自定义参数
     */
    protected abstract void RequestComplete(String content, String actionName, T param);


    /**
     * 加载失败时事件
     *
     * @param content    请求内容
     * @param actionName 操作名称
     * @param param      自定义参数
     */
    protected abstract void RequestError(String content, String actionName, T param);
}
