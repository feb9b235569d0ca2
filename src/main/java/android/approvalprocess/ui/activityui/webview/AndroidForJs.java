/*
 * Bridge object whose @JavascriptInterface methods a web page's JavaScript can call; Android runs
 * such calls on a WebView background thread, not the UI thread. Most methods pass straight through
 * to the WebViewCallBack given at construction. A few do work of their own: downloadFile builds a
 * file bean and opens the download screen, and getLoginUser sends the stored user to the page as
 * JSON. ocr turns a base64 image into recognized text, and playVideo fetches a playback token
 * before it starts the player.
 */
package android.approvalprocess.ui.activityui.webview;

import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.utils.MMkvUtil;
import android.approvalprocess.utils.OcrUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.android.library.util.FileUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.blankj.utilcode.util.ImageUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 供js调用的接口
 */
public class AndroidForJs {

  private Context context;
  private WebViewActivity.WebViewCallBack callBack;

  public AndroidForJs(Context context, WebViewActivity.WebViewCallBack callBack) {
    this.context = context;
    this.callBack = callBack;
  }


  /**
   * 下载文件
   */
  @JavascriptInterface
  public void downloadFile(String url) {

    MyDocumentListResponse.MyDocumentItemsBean.FilesBean bean = new MyDocumentListResponse.MyDocumentItemsBean.FilesBean();
    bean.setUrl(url);
    // The file name is the last path segment with any query removed, so "a/b/report.pdf?v=2" gives
    // "report.pdf"; a URL with no slash, or one ending in a slash, is ignored silently.
    int lastindex = url.lastIndexOf('/');
    if (lastindex != -1 && lastindex != url.length() - 1) {
      bean.setFileName(url.substring(lastindex + 1).split("\\?")[0]);
      Intent intent = new Intent(context, FiledownloadPage.class);
      intent.putExtra("DATA", bean);
      context.startActivity(intent);
    }
  }

  /**
   * 播放视频
   */
  @JavascriptInterface
  public void playVideo(String VID) {
    startToPlayVideo(VID);
  }

  /**
   * 获取GPS定位
   */
  @JavascriptInterface
  public void getGPG(String s) {
    getLocation();
  }

  /**
   * 拍照上传
   */
  @JavascriptInterface
  public void photograph(String s) {
    // Code 1 asks the callback for a camera capture; selectPhotos uses 2 to pick existing images.
    callBack.takePhotoClick(1);
  }

  /**
   * 选择图片上传
   */
  @JavascriptInterface
  public void selectPhotos(String s) {
    callBack.takePhotoClick(2);
  }

  /**
   * 扫描二维码
   */
  @JavascriptInterface
  public void scanQrCode() {
    callBack.scanQrcode();
  }

  /**
   * 获取登录用户信息
   */
  @JavascriptInterface
  public void getLoginUser() {
    //获取登录用户
    UserEntity user = MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class);
    // Copies exactly five fields into a plain holder, so Gson emits only these names as JSON keys.
    UserLoginCallBack loginCallBack = new UserLoginCallBack();
    loginCallBack.UserName = user.getUserName();
    loginCallBack.Account = user.getAccount();
    loginCallBack.HRCode = user.getHRCode();
    loginCallBack.H5Token = user.getH5Token();
    loginCallBack.UserId = user.getUserID();
    // The page gets the JSON through its JavaScript function named "getLoginUserCallback".
    callBack.onClick("getLoginUserCallback", GsonUtils.toJson(loginCallBack));

  }

  /**
   * 系统语音识别
   */
  @JavascriptInterface
  public void speechRecognition(String s) {
    callBack.speechRecognition();
  }

  /**
   * 选人
   */
  @JavascriptInterface
  public void onChooseMember(int operate) {
    callBack.chooseMember(operate);
  }

  /**
   * 前往待办页面
   */
  @JavascriptInterface
  public void gotoTodoList() {
    callBack.gotoTodoList();
  }

  @JavascriptInterface
  public void ocr(String base64) {
    //转换为本地文件
    Flowable.just(base64).map(
            s -> {
              // Decodes the base64 string to a bitmap and saves it as a JPEG, because OcrUtils
              // takes a file path rather than image data.
              File file = ImageUtils
                      .save2Album(FileUtils.stringToBitmap(base64), Bitmap.CompressFormat.JPEG);
              String path = file.getAbsolutePath();
              String result = OcrUtils.ocrRecognize(path).body.data;
              // The saved image is used only as recognition input and is deleted once the text
              // comes back.
              FileUtils.deleteFile(path);
              return result;
            })
            .compose(RxSchedulers.io_main())
            .subscribe(new RxSubscriber<String>() {
              @Override
              public void onSuccess(String s) {
                MMKV mmkv = MMkvUtil.getMMKV();
                // The text is both stored under "OCR" and handed to the callback, so other code
                // can read the last result.
                mmkv.encode("OCR", s);
                callBack.ocrResult(s);
              }
            });
  }

  /**
   * 关闭当前h5页面
   */
  @JavascriptInterface
  public void onFinish() {
    callBack.finish();
  }

  /**
   * 启动视频播放界面
   */
  private void startToPlayVideo(final String vid) {
    // The emitted 1 only starts the chain; flatMap then requests a playback token for the user ID
    // stored under "USERID".
    Flowable.just(1).flatMap(new Function<Integer, Flowable<ResponseBody>>() {
      @Override
      public Flowable<ResponseBody> apply(Integer o) throws Exception {
        String userid = PreferencesUtils.getString(context, "USERID");
        return RetrofitUtils.getInstance().create(ApiService.class).getVodToken(userid);
      }

    }).map(new Function<ResponseBody, String>() {
      @Override
      public String apply(ResponseBody body) throws Exception {
        // A body that cannot be read gives an empty string, so the player still launches, with an
        // empty TOKEN.
        try {
          return body.string();
        } catch (Exception e) {
          return "";
        }
      }
    }).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<String>() {
      @Override
      public void onSuccess(String s) {
        //获取凭证token
        Intent i = new Intent(context, AliyunPlayerSkinActivity.class);
        i.putExtra("VIDEOID", vid);
        i.putExtra("TOKEN", s);
        //需要加上这一句在MAApplication里面用
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MAApplication.getInstance().startActivity(i);
      }
    });
  }

  /**
   * 获取定位
   */
  private void getLocation() {
    callBack.location();
  }


}
