/*
 * Hosts an in-app browser whose page script and native side talk both ways: the page calls native
 * actions through a JavaScript bridge, and native results come back as calls to named page
 * functions. init reads the launch extras and hands the URL to initWebView, which configures the
 * WebView, registers the bridge callbacks and installs the chrome and page clients. Native work
 * such as camera, gallery, QR scan, member picker, speech and Huawei location ends in
 * setResult(key, value), which runs a page function named by key with one escaped string argument.
 * File inputs on the page take a separate path: the chooser callback is stored in
 * uploadMessageAboveL and answered once, from onActivityResult or returnNullValue. Back navigation
 * walks the WebView history before closing the activity, unless the back extra asks for an
 * immediate RESULT_OK finish.
 */
package android.approvalprocess.ui.activityui;

import android.Manifest;
import android.app.DownloadManager;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.R;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.UserMemberData;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.ui.activityui.webview.AndroidForJs;
import android.approvalprocess.ui.activityui.webview.Location;
import android.approvalprocess.utils.PariKeys;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.slcore.ImgUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.library.mvvm.BaseActivity;
import com.android.library.ui.ScanActivity;
import com.android.library.util.GsonUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.annimon.stream.Stream;
import com.baidu.aip.asrwakeup3.core.map.Gps;
import com.baidu.aip.asrwakeup3.core.map.LocationUtil;
import com.baidu.aip.asrwakeup3.core.map.QueryAddressData;
import com.baidu.aip.asrwakeup3.core.map.QueryAddressRequest;
import com.baidu.aip.asrwakeup3.core.map.api.ApiHuaWeiMapService;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.HWLocation;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Activity that owns the WebView, the bridge callbacks and every request code and pending callback
 * used by the page's native features.
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mProgressbar;
    private RelativeLayout mBottom;
    private ImageView mGo;
    private ImageView mReback;
    /**
     * Stays empty in the code shown, and onDestroy only unregisters the download receiver once
     * this holds a non-empty value.
     */
    private String filePath = "";
    DownloadManager downloadManager;
    /**
     * Set from the back extra; when true, every toolbar back action finishes with RESULT_OK
     * instead of walking the page history.
     */
    boolean back;
    private String title;

    /**
     * 相册照片的请求码
     */
    private static final int REQUEST_CODE_ALBUM = 1001;
    /**
     * 拍照的请求码
     */
    private static final int REQUEST_CODE_CAMERA = 1002;
    /**
     * 文件选择的请求码
     */
    private static final int REQUEST_CODE_FILE = 1004;
    /**
     * 获取相机权限的请求码
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1003;

    /**
     * 上传图片回调通知
     */
    ValueCallback<Uri[]> uploadMessageAboveL;//注意这个变量的类型 新版本方法中需要
    /**
     * Absolute path of the file the camera intent was told to write to; set just before the camera
     * starts and read when REQUEST_CODE_CAMERA returns.
     */
    private String mCurrentPhotoPath;
    /**
     * Photo delivered most recently to the page; kept so choosing the camera again in
     * uploadPicture can delete it first.
     */
    private String mLastPhotoPath;

    //调用系统相册-选择图片
    private final int REQUESTCODE_IMAGE_FROM_ACTIVITY = 100;

    //调用扫码activity的requestcode
    private final int REQUESTCODE_SCAN_QRCODE = 101;
    //调用人员选择器 requestcode
    private final int REQUEST_SELECT_USER = 102;

    private ChainRecogListener chainRecogListener;
    private DigitalDialogInput input;
    MediaStoreCompat mMediaStoreCompat;

    /**
     * Stays false when the activity starts with no extras, so onPageFinished then leaves the back
     * and forward buttons as they are.
     */
    private boolean showBottom;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mProgressbar = findViewById(R.id.webloadprogressbar);
        mWebView = findViewById(R.id.webview);

        mGo = findViewById(R.id.go);
        mReback = findViewById(R.id.reback);
        mBottom = findViewById(R.id.bottom);


        mGo.setOnClickListener(onClickListener);
        mReback.setOnClickListener(onClickListener);
        findViewById(R.id.refresh).setOnClickListener(onClickListener);

        init();

    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Reads the launch extras before building the WebView. Without extras the URL stays "" and the
     * title and button states are left untouched.
     */
    private void init() {
        String url = "";
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Defaults to true when the caller omits the key. The bottom bar is still hidden
            // below; only the button enabling in onPageFinished depends on this flag.
            showBottom = bundle.getBoolean("showbottom", true);
            back = bundle.getBoolean("back", false);
            title = bundle.getString("title");
            url = bundle.getString("url");
            // Both buttons start disabled and are enabled only by onPageFinished after a page
            // load, from the WebView's own history.
            mBottom.setVisibility(View.GONE);
            tvTitle.setText(title);
            mGo.setEnabled(false);
            mReback.setEnabled(false);
        }
        initWebView(url);
    }

    /**
     * Calls loadUrl before settings and clients are attached; the page load runs asynchronously on
     * the UI thread, so the setup below finishes before the page's script runs. Any exception in
     * the setup is caught and dropped, leaving whatever was already configured.
     */
    private void initWebView(String url) {
        try {
            mWebView.loadUrl(url);
            mWebView.requestFocus();
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setSupportZoom(true);          //支持缩放
            webSettings.setBuiltInZoomControls(true);  //启用内置缩放装置
            webSettings.setAllowFileAccess(true);      //允许访问文件
            webSettings.setJavaScriptEnabled(true);    //启用js
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            // Third-party cookies and mixed-content compatibility are only set above Lollipop,
            // because both calls need API 21 or newer.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The AndroidForJs object is exposed to page script under the name zjjs, and the
            // anonymous WebViewCallBack is how it reaches this activity.
            mWebView.addJavascriptInterface(new AndroidForJs(WebViewActivity.this, new WebViewCallBack() {
                @Override
                public void onClick(String funckey, String value) {
                    // Generic pass-through: the page names a callback function and a value, and
                    // both are forwarded unchanged to setResult, which checks the name and escapes
                    // the value.
                    setResult(funckey, value);
                }

                @Override
                public void takePhotoClick(int type) {
                    // The chosen type is stored in the field because the
                    // REQUESTCODE_IMAGE_FROM_ACTIVITY branch of onActivityResult reads it later to
                    // decide what to do.
                    WebViewActivity.this.type = type;
                    takePhoto(type);
                }

                @Override
                public void scanQrcode() {
                    // ScanActivity's answer comes back through onActivityResult, which passes its
                    // DATA extra to the page as scanQrCodeCallBack.
                    startToActivity(ScanActivity.class, REQUESTCODE_SCAN_QRCODE);
                }

                @Override
                public void finish() {
                    WebViewActivity.this.finish();
                }

                @Override
                public void location() {
                    LogUtils.e(tag, "location start");
                    // Moved to the UI thread because the permission request and the location
                    // client are started from a UI context.
                    runOnUiThread(() -> {
                        PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION").callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                            LogUtils.e(tag, "定位权限:" + (isAllGranted ? "已开启" : "已关闭"));
                            // When permission is denied nothing is sent to the page; only the log
                            // line above records the outcome.
                            if (isAllGranted) {
                                // The client, request and callback are built once and kept in
                                // fields, so later location calls reuse them and only call
                                // requestLocationUpdates again.
                                if (fusedLocationProviderClient == null) {
                                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(WebViewActivity.this);

                                    mLocationRequest = new LocationRequest();

                                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                                    // One update per request, so each call to location() produces
                                    // at most one fix and one getGPGCallback.
                                    mLocationRequest.setNumUpdates(1);

                                    mLocationCallback = new LocationCallback() {
                                        @Override
                                        public void onLocationResult(LocationResult locationResult) {
                                            if (locationResult != null) {
                                                runOnUiThread(() -> {
                                                    try {
                                                        HWLocation mCurrentLocation = locationResult.getLastHWLocation();
                                                        // The raw fix is converted from WGS-84 to GCJ-02
                                                        // with LocationUtil, and the converted coordinates
                                                        // are used both in the geocode query and in the
                                                        // reply.
                                                        final Gps gps = LocationUtil.gps84_To_Gcj02(mCurrentLocation.getLongitude(),
                                                                mCurrentLocation.getLatitude());
                                                        // The Huawei map API key is read from the app
                                                        // manifest metadata and sent as a Bearer
                                                        // authorization value.
                                                        String appid = String.format("Bearer %s", MetaDataUtils.getMetaDataInApp("HUAWEI_API_KEY"));
                                                        QueryAddressData.LocationData query = new QueryAddressData.LocationData();
                                                        query.setLat(gps.getWgLat());
                                                        query.setLng(gps.getWgLon());

                                                        QueryAddressRequest request = new QueryAddressRequest();
                                                        request.setLocation(query);
                                                        // Reverse geocoding runs on an IO thread and
                                                        // delivers on the main thread; when it fails, the
                                                        // error is only logged and the page gets no
                                                        // callback.
                                                        RetrofitUtils.getInstance().create(ApiHuaWeiMapService.class).reverseGeocode(appid, request)
                                                                .compose(RxSchedulers.io_main())
                                                                .subscribe(new RxSubscriber<QueryAddressData>() {
                                                                    @Override
                                                                    public void onSuccess(QueryAddressData result) {
                                                                        // The address starts empty and is filled from the
                                                                        // first returned site only. With no sites the page
                                                                        // still gets the coordinates, serialized to JSON,
                                                                        // with an empty address.
                                                                        Location location = new Location(gps.getWgLat(), gps.getWgLon(), "");
                                                                        if (result != null) {
                                                                            if (ObjectUtils.isNotEmpty(result.getSites())) {
                                                                                location.setAddresss(result.getSites().get(0).getFormatAddress());
                                                                            }
                                                                        }
                                                                        LogUtils.e(tag, "定位成功");
                                                                        setResult("getGPGCallback", GsonUtils.toJson(location));
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        super.onError(e);
                                                                        LogUtils.e(tag, e);
                                                                    }
                                                                });
                                                    } catch (Exception e) {
                                                        LogUtils.e(tag, e);
                                                    }
                                                });
                                            }
                                        }
                                    };
                                }
                                // Delivered on the main looper; each call asks for one fresh
                                // update through the shared callback.
                                fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                            }
                        }).request();
                    });
                }

                @Override
                public void chooseMember(int operate) {
                    // Opens the personal picker in multi-select mode, passing its parameters as a
                    // JSON string under PariKeys.SelectPersonalParamKey. The reply is handled in
                    // onActivityResult under REQUEST_SELECT_USER.
                    Intent mIntent = new Intent();
                    SelectPersonalParamEntity request = new SelectPersonalParamEntity();
                    request.PerType = PersonalType.SelectMultiPersonal;
                    String data = BaseGsonEntity.ToJson(request);
                    mIntent.putExtra(PariKeys.SelectPersonalParamKey, data);
                    mIntent.setClass(WebViewActivity.this, IndexMainForPersonal.class);
                    startActivityForResult(mIntent, REQUEST_SELECT_USER);
                }

                @Override
                public void gotoTodoList() {
                    // Inside this anonymous class, finish() resolves to the callback's own finish
                    // method, which in turn finishes the activity. The refresh event is posted
                    // right after.
                    finish();
                    //给列表发送刷新通知
                    EventBus.getDefault().post(new RefreshEvent("ERPREFRESH"));
                }

                @Override
                public void ocrResult(String value) {
                    JSONObject jo = new JSONObject();
                    try {
                        // The text is encoded with the platform default charset, then Base64, and
                        // wrapped as {"content": ...}. If the put throws, the error is dropped and
                        // the page receives "{}".
                        jo.put("content", EncodeUtils.base64Encode2String(value.getBytes()));
                    } catch (Exception e) {
                    }
                    setResult("onOcrCallBack", jo.toString());
                }

                @Override
                public void speechRecognition() {
                }
            }), "zjjs");
            // Shows 20 percent straight away so the bar is visible before the first progress
            // report arrives.
            mProgressbar.setProgress(20);
            mProgressbar.postInvalidate();
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    //返回进度
                    if (mProgressbar != null) {
                        mProgressbar.setProgress(newProgress);
                        mProgressbar.postInvalidate();
                    }
                    // The bar is hidden once loading reaches 100, and onPageStarted shows it again
                    // for the next navigation.
                    if (newProgress == 100) {
                        mProgressbar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);//返回进度
                }

                //获取标题
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    // Only an explicit empty title extra lets the page title replace it. A missing
                    // extra gives null, TextUtils.equals(null, "") is false, so the toolbar keeps
                    // its text.
                    if (TextUtils.equals(WebViewActivity.this.title, "")) tvTitle.setText(s);
                }

                //获取Web页中的定位权限 由用户决定, 不保留
                public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                    // The page's location permission is answered from this dialog with retain set
                    // to false, so the WebView asks again next time. Cancelling the dialog counts
                    // as a refusal.
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage(s + " 请求获取您的位置")
                            .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(s, false, false))
                            .setPositiveButton("允许", (dialog, which) -> callback.invoke(s, true, false))
                            .setOnCancelListener(dialog -> callback.invoke(s, false, false))
                            .show();
                    super.onGeolocationPermissionsShowPrompt(s, callback);
                }

                //js语法 提示对话框
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                // For Android 5.0
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    //接收h5的回调函数
                    uploadMessageAboveL = filePathCallback;
                    // Image-only choosers go to uploadPicture. An empty accept list also takes
                    // this branch, because allMatch is true for no elements, while a list holding
                    // "" or a non-image type opens the generic picker.
                    if (Stream.of(fileChooserParams.getAcceptTypes()).allMatch(t -> t.contains("image"))) {
                        uploadPicture(fileChooserParams);

                    } else {
                        // Any content type may be chosen here; the result returns under
                        // REQUEST_CODE_FILE and goes to the stored uploadMessageAboveL.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, REQUEST_CODE_FILE);
                    }
                    // Returning true tells the WebView that this chooser will be answered, so
                    // every path must later call uploadMessageAboveL, either with URIs or with
                    // null.
                    return true;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // Every reported load error produces a short toast and then falls through to
                    // the default handling.
                    MsgTip.msgTipByShort(getApplicationContext(), "页面无法打开,请稍候再试");
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Shows the progress bar again, because onProgressChanged hides it after each
                    // finished load.
                    mProgressbar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (url.contains("h5-uat.maycur.com")) {
                        if (url.contains("/main/approvals")) {

                        }
                    }
                    // A finished URL that contains this marker text is handed to the system as
                    // ACTION_VIEW, so another installed app can handle it.
                    if (url.contains("alipays")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    // The back and forward buttons follow the WebView history only when showBottom
                    // is true; otherwise they stay in the disabled state set by init.
                    if (showBottom) {
                        mReback.setEnabled(mWebView.canGoBack());
                        mGo.setEnabled(mWebView.canGoForward());
                    }


                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /*
                  * 点击网页中的链接，还是在当前的webview中跳转
                  */

                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
        } catch (Exception e) {
        }

    }

    /**
     * A JavaScript identifier, optionally followed by dotted parts: "onCallback" and "app.cb_1"
     * match, while "alert(1)" or "a b" do not.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Private overload used to call a page function. It is distinct from Activity.setResult(int),
     * which back() and onOptionsItemSelected use to set the result code.
     */
    private void setResult(String key, String value) {
        // Skips the call once the activity is finishing, and quietly drops any key that is not a
        // plain identifier path, so the key cannot add other script to the URL.
        if (isFinishing()) return;
        //回调函数名只接受js标识符(可带点号)
        if (key == null || !JS_FUNCTION_NAME.matcher(key).matches()) return;
        //转义后作为js单引号字符串参数传入
        String escaped = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // Example: key getGPGCallback with value {"a":1} yields
        // javascript:getGPGCallback('{"a":1}'). A null value formats as the text null, so the page
        // receives the string 'null'.
        String url = String.format("javascript:%s('%s')", key, escaped);
        // Posted to the UI thread because callers include Rx subscribers and bridge callbacks, and
        // WebView methods must run on the UI thread.
        runOnUiThread(() -> mWebView.loadUrl(url));
    }

    /**
     * Back handler wired to a view. With the back flag set it closes at once with RESULT_OK;
     * otherwise it goes back in the page history and finishes only when none is left.
     */
    public void back(View view) {
        if (back) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (mWebView.canGoBack()) mWebView.goBack();
            else finish();
        }

    }

    /**
     * type 1 takes a single photo with the camera; any other value opens the gallery. Both paths
     * compress each image with Luban off the main thread, then send Base64 text to the page.
     */
    private void takePhoto(int type) {
        if (type == 1) {
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> result) {
                            // Only the first captured path is used; the compressed file path is
                            // converted to Base64 on the main thread inside the subscriber.
                            Flowable.just(result.get(0))
                                    .map(p -> {
                                        File file = Luban.with(WebViewActivity.this).load(p).get().get(0);
                                        return file.getPath();
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(WebViewActivity.this)))
                                    .subscribe(image -> {
                                        setResult("photographCallback", ImgUtils.imageToBase64(image));
                                    }, e -> LogUtils.e(tag, e));
                        }
                    });
        } else {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                    .forResult(new onPictureSelectorCallBackListener() {
                        @Override
                        public void onSuccess(List<String> result) {
                            // Every selected image is compressed and encoded on the IO thread, and
                            // toList keeps them in selection order.
                            Flowable.fromIterable(result)
                                    .map(p -> {
                                        File file = Luban.with(WebViewActivity.this).load(p).get().get(0);
                                        return ImgUtils.imageToBase64(file.getPath());
                                    })
                                    .toList()
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(WebViewActivity.this)))
                                    .subscribe(base64s -> {
                                        // The images are joined with commas into one argument. Two
                                        // images give "b64A,b64B", and the page must split on
                                        // commas to recover each image.
                                        String base64 = TextUtils.join(",", base64s);
                                        setResult("selectPhotosCallback", base64);
                                    }, e -> LogUtils.e(tag, e));
                        }
                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Successful results are routed by request code. Failed or cancelled results only matter
        // for the three upload codes, whose pending chooser must still be answered.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_IMAGE_FROM_ACTIVITY) {
                if (type == 1) {
                    // Only when type is 1: the photo path comes from mMediaStoreCompat, is
                    // compressed and encoded, and is sent as photographCallback, the same callback
                    // the PictureSelector camera path uses.
                    Flowable.just(mMediaStoreCompat.getCurrentPhotoPath())
                            .map(r -> {
                                File file = Luban.with(this).load(r).get().get(0);
                                return file.getPath();
                            })
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(path -> {
                                setResult("photographCallback", ImgUtils.imageToBase64(path));
                            }, e -> LogUtils.e(tag, e));
                }
            } else if (requestCode == 2) {
                // Speech results under request code 2: only the first entry of the results list is
                // sent, or an empty string when the list is missing or empty.
                String result = "";
                ArrayList results = data.getStringArrayListExtra("results");
                if (results != null && results.size() > 0) {
                    result += results.get(0);
                }
                MyLogger.info(result);
                setResult("speechRecognitionCallback", result);
            } else if (requestCode == REQUESTCODE_SCAN_QRCODE) {
                // Passes the scanner's DATA extra as is; when it is null the page receives the
                // text 'null' (see setResult).
                setResult("scanQrCodeCallBack", data.getStringExtra("DATA"));
            } else if (requestCode == REQUEST_SELECT_USER) {
                String id = data.getStringExtra("ID");
                String name = data.getStringExtra("COMMON");
                if (ObjectUtils.isNotEmpty(id)) {
                    List<UserMemberData> idmap = new ArrayList<>();
                    // ID and COMMON are parallel semicolon-separated lists paired by position. For
                    // example, "7;9" with "Ann;Bob" gives [{7,Ann},{9,Bob}]. COMMON must hold at
                    // least as many entries as ID, or the NAMES lookup goes out of bounds.
                    String[] IDS = id.split(";");
                    String[] NAMES = name.split(";");
                    int i = 0;
                    for (String ID : IDS) {
                        idmap.add(new UserMemberData(ID, NAMES[i]));
                        i++;
                    }
                    setResult("onChooseMemberCallBack", GsonUtils.toJson(idmap));
                }

            } else if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_FILE) {
                // With no pending chooser there is nothing to answer, so the result is ignored.
                if (uploadMessageAboveL == null) {
                    return;
                }
                if (resultCode != RESULT_OK) {
                    returnNullValue();
                }
                if (resultCode == RESULT_OK) {
                    // Stays null when the picker returned no data or no camera path was recorded.
                    // The page then receives an array holding one null entry.
                    Uri result = null;
                    switch (requestCode) {
                        case REQUEST_CODE_ALBUM:
                            //相册
                            if (data != null) {
                                result = data.getData();
                            }
                            break;
                        case REQUEST_CODE_CAMERA:
                            //相机
                            if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                                // The media scanner broadcast makes the new photo visible to other
                                // apps. The path is copied to mLastPhotoPath so the next camera
                                // choice deletes this file.
                                File mCurrentPhotoFile = new File(mCurrentPhotoPath);
                                Uri mCurrentPhotoUri = Uri.fromFile(mCurrentPhotoFile);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mCurrentPhotoUri));
                                result = Uri.fromFile(mCurrentPhotoFile);
                                mLastPhotoPath = mCurrentPhotoPath;
                                //不能再置空，因为后面可能需要删除原文件
                            }
                            break;
                        case REQUEST_CODE_FILE:
                            //文件选择
                            if (data != null) {
                                result = data.getData();
                            }
                            break;
                    }

                    // The callback is cleared after answering so that returnNullValue or a later
                    // result cannot answer the same chooser twice.
                    if (null != uploadMessageAboveL) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                        uploadMessageAboveL = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_FILE || requestCode == REQUEST_CODE_CAMERA) {
            returnNullValue();
        }

    }


    //网页选择图片：拍照或相册
    public void uploadPicture(WebChromeClient.FileChooserParams fileChooserParams) {
        // With capture requested, the dialog is skipped and the camera opens at once, or the
        // camera permission is requested first. The permission result resumes in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 21) {
            if (fileChooserParams.isCaptureEnabled()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    //非选择模式直接调用 相机
                    takePhoto();
                } else {
                    //请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                }
                return;
            }
        }
        // Item index 0 opens the camera and index 1 the album; the switch below depends on this
        // order.
        String[] items = {"相机", "相册"};
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("请选择图片上传方式");
        dlg.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    //选择了拍照,删掉上次的文件
                    if (!TextUtils.isEmpty(mLastPhotoPath)) {
                        new File(mLastPhotoPath).delete();
                    }
                    if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        //请求权限
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                    break;
                case 1:
                    //选择相册
                    chooseAlbumPic();
                    break;
                default:
                    break;
            }
        });
        // Dismissing the dialog without choosing answers the chooser with null, so the stored
        // callback is not left waiting.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                returnNullValue();
            }
        });
        dlg.show();
    }

    //调用相册
    private void chooseAlbumPic() {
        // Restricts the picker to images and wraps it in a system chooser; the URI comes back
        // under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    private void takePhoto() {
        //调用相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //生成针对7.0的file
        long mReqeustCode = System.currentTimeMillis();
        // The file name is the current time in milliseconds plus _temp.png, so each shot gets its
        // own file in the app's external Pictures directory.
        File fileImage = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), mReqeustCode + "_temp.png");
        Uri imageFileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageFileUri = FileProvider.getUriForFile(WebViewActivity.this, "android.approvalprocess.fileprovider", fileImage);
        } else {
            imageFileUri = Uri.fromFile(fileImage);//通过fileImage获取一个uri
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);//用来指定原始图片路径
        // Recorded before the camera starts, because the camera result carries no path and
        // onActivityResult rebuilds the URI from this field.
        mCurrentPhotoPath = fileImage.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. When it is granted the camera opens directly; when
        // it is refused, Cancel answers the chooser with null, while Settings leaves the chooser
        // pending.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调用相机
                takePhoto();
            } else {
                //提示到设置界面打开权限
                new AlertDialog.Builder(this)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", (dialog, which) -> returnNullValue())
                        .setPositiveButton("去设置", (dialog, which) -> {
                            // NEW_TASK plus ACTION_APPLICATION_DETAILS_SETTINGS with a package:
                            // URI opens this app's own settings page so the user can grant the
                            // camera permission.
                            Intent mIntent = new Intent();
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //跳转到本应用所对应的系统设置界面
                            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(mIntent);
                        }).show();
            }
        }
    }

    /**
     * Answers a pending file chooser with null, which the WebView treats as no selection, and
     * clears it. Calling it with nothing pending does nothing.
     */
    private void returnNullValue() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Bottom bar buttons. Back finishes the activity once the history is exhausted, forward does
     * nothing when there is no forward history, and refresh reloads the current page.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.reback) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            } else if (id == R.id.go) {
                if (mWebView.canGoForward()) mWebView.goForward();
            } else if (id == R.id.refresh) {
                mWebView.reload();
            }
        }
    };


    /**
     * 左上角返回键监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home, with the same rules as back(View). Every menu item, including unhandled
        // ones, returns true, so none is passed on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            if (back) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }

        }
        return true;
    }

    /*
     * 捕获Back事件，判断是否是webView回退
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key only while there is page history. When the activity finishes
        // instead, the event still falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 菜单返回项，判断是否是webView回退
     * */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu items with the home id walk the page history or finish; every item is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            if (mWebView.canGoBack()) mWebView.goBack();
            else finish();
        }
        return true;
    }

    /**
     * DownloadManager id that checkDownloadStatus filters on.
     */
    private long mTaskId;

    /**
     * On each broadcast it re-checks the download identified by mTaskId and shows its state as a
     * toast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * Reads only the first matching row. Paused, pending and running all show the same in-progress
     * toast, and any status not listed shows nothing.
     */
    private void checkDownloadStatus() {//检查下载状态
        DownloadManager.Query query = new DownloadManager.Query();//创建一个查询对象
        query.setFilterById(mTaskId);//设置需要查询下载任务的唯一标识downloadId
        Cursor c = downloadManager.query(query);//根据查询条件获取满足要求的下载任务信息
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载
                    Toast.makeText(getApplicationContext(), "正在下载中，请稍后", Toast.LENGTH_LONG).show();
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when filePath is non-empty; with the empty default,
        // onDestroy returns before touching it.
        if (filePath.equals("")) return;
        unregisterReceiver(receiver);
    }

    /**
     * Log tag used by every LogUtils call in this activity.
     */
    private String tag = "webviewActivity";

    /**
     * 位置相关-开始
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Created together with mLocationCallback on the first permitted location() call and reused
     * after that.
     */
    LocationRequest mLocationRequest;
    LocationCallback mLocationCallback;
    /**
     * Written by takePhotoClick and read in onActivityResult; it starts at 1, so the camera branch
     * applies until the page picks another type.
     */
    private int type = 1;//1相机 2相册


    /**
     * Actions handed to AndroidForJs, the object exposed to page script as zjjs. The only
     * implementation shown is the anonymous one in initWebView, and most actions reply to the page
     * through setResult with a fixed callback name.
     */
    public interface WebViewCallBack {
        void onClick(String funckey, String value);

        void takePhotoClick(int type);

        void scanQrcode();

        void finish();

        void location();

        //挑选人员
        void chooseMember(int operate);

        //跳转审批待办
        void gotoTodoList();

        void ocrResult(String value);

        void speechRecognition();
    }
}
