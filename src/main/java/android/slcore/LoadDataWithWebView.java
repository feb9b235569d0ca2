/*
 * Abstract base class that builds a WebView screen from a WebViewEntity. It inflates the layout
 * named "webviewlayout", configures the WebView found by the entity's id, starts loading the URL
 * and adds the layout to the entity's container. A progress bar from the same layout follows load
 * progress, and the error, start and finish callbacks show or hide it. Subclasses implement
 * overrideUrlLoading, which is called for each link the WebView is about to follow.
 */
package android.slcore;

import android.graphics.Bitmap;
import android.slcore.entitys.WebViewEntity;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 用WebView加载数据最终集成类      WebView在java代码渲染的时候，添加进父容器    
 * @Description LoadDataWithWebView 
 * @name 抽象类
 */
public abstract class LoadDataWithWebView {

    /**
     * The hook returns nothing, so it can observe navigations but cannot cancel them.
     */
    protected abstract void overrideUrlLoading(WebView view, String url);

    /**
     * Set by each loadUrl call. The error callback reads the context from this field, so a later
     * call on the same object changes which context shows the message.
     */
    private WebViewEntity wventity = null;
    /**
     * 加载网络数据到WebView    
     * @param entity WebView加载参数
     */
    public void loadUrl(WebViewEntity entity) {
        try {
            this.wventity = entity;
            // A missing context, container, URL or font size makes the call do nothing, and no
            // error is reported.
            if (entity.context == null || this.wventity.container == null
                    || ObjectJudge.isNullOrEmpty(this.wventity.url)
                    || this.wventity.fontsize == null) {
                return;

            }
            View layout = GlobalUtils.getLayoutResByName(this.wventity.context, "webviewlayout");
            // The ids come from the entity, so they must name views inside the webviewlayout
            // resource.
            WebView wv = (WebView) layout.findViewById(this.wventity.webviewId);
            WebSettings setting = wv.getSettings();
            setting.setJavaScriptEnabled(true);
            wv.loadUrl(this.wventity.url);
            wv.requestFocus();
            WebSettings settings = wv.getSettings();
            settings.setSupportZoom(true); // 支持缩放
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            settings.setBuiltInZoomControls(true); // 使用内置缩放控件
            settings.setAllowFileAccess(true); // 允许访问文件

            // 设置字体大小
            switch (this.wventity.fontsize.getValue()) {
                case 0:
                    settings.setTextSize(WebSettings.TextSize.SMALLEST);
                    break;
                case 1:
                    settings.setTextSize(WebSettings.TextSize.SMALLER);
                    break;
                case 2:
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                    break;
                case 3:
                    settings.setTextSize(WebSettings.TextSize.LARGER);
                    break;
                case 4:
                    settings.setTextSize(WebSettings.TextSize.LARGEST);
                    break;
            }

            final ProgressBar bar = (ProgressBar) layout.findViewById(this.wventity.progressbarId);
            // Shows some progress immediately, before the first progress callback arrives.
            bar.setProgress(20);
            bar.postInvalidate();
            wv.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    if (bar != null) {
                        bar.setProgress(newProgress);
                        bar.postInvalidate();
                    }
                    // Full progress hides the bar even if onPageFinished has not run yet.
                    if (newProgress == 100) {
                        bar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            wv.setWebViewClient(new WebViewClient() {

                public void onReceivedError(WebView view, int errorCode, String description,
                        String failingUrl) {
                    MsgTip.msgTipByShort(LoadDataWithWebView.this.wventity.context, "页面无法打开,请稍候再试");
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    bar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                public void onPageFinished(WebView view, String url) {
                    // A page with zero content height keeps the bar visible.
                    if (view.getContentHeight() != 0) {
                        bar.setProgress(0);
                        bar.setVisibility(View.GONE);
                    }
                    super.onPageFinished(view, url);
                }

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    overrideUrlLoading(view, url);
                    // The base WebViewClient returns false here, so after the hook runs the
                    // WebView loads the link itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // The layout is added last, after all listeners are set.
            this.wventity.container.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
