/*
 * Wraps a Tencent X5 TbsReaderView that fills this frame and shows a local document in place.
 * openFile asks the reader whether it can handle the file's extension, then either opens the file
 * with a temp folder under the download cache or hands the path to another app through an intent
 * built by FilePreviewUtil. onStopDisplay stops the reader when the host is done with it.
 */
package android.approvalprocess.widget;

import android.approvalprocess.utils.FilePreviewUtil;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.library.util.PathUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 腾讯X5文件预览的封装类
 * <p>
 * 不支持的文件类型交给系统应用打开
 * <p>
 * onStopDisplay 停止预览
 */
public class TbsReaderFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;//腾讯x5文件展示视图
    private Context context;

    public TbsReaderFileView(Context context) {
        this(context, null);
    }

    public TbsReaderFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TbsReaderFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The reader is given this view as its ReaderCallback, and onCallBackAction ignores every
        // callback it sends.
        mTbsReaderView = new TbsReaderView(context, this);
        addView(mTbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // context is kept only for the startActivity fallback in openFile.
        this.context = context;
    }

    /**
     * Left empty, so reader events such as progress or errors are dropped.
     */
    @Override
    public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
    }

    /**
     * 打开文件，临时文件放在下载缓存目录
     *
     * @param mFile 要显示的文件
     */
    public void openFile(File mFile) {
        Bundle bundle = new Bundle();
        // The reader gets both the file path and a TbsReaderTemp folder under the download cache
        // path for its working files.
        String mTbsCahcePath = PathUtils.getDownloadCachePath();
        bundle.putString("filePath", mFile.toString());
        bundle.putString("tempPath", mTbsCahcePath + "/TbsReaderTemp");
        // preOpen decides from the extension alone, e.g. "docx" for "/sdcard/a/report.docx".
        boolean b = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
        //部分文件腾讯不支持展示，就用系统软件
        if (b) {
            mTbsReaderView.openFile(bundle);
        } else {
            // The absolute path goes to FilePreviewUtil to build the intent; if no installed app
            // handles it, startActivity throws ActivityNotFoundException.
            context.startActivity(FilePreviewUtil.getWordFileIntent(context, mFile.getAbsolutePath()));

        }
    }

    /**
     * 停止平台预览
     */
    public void onStopDisplay() {
        // The constructor always assigns the reader, so this stop call runs whenever the method is
        // invoked.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    /**
     * 获取文件后缀
     *
     * @param paramString 文件路径
     * @return 后缀，没有时为空字符串
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }

        // Takes the text after the last dot: "report.v2.pdf" gives "pdf", "name." gives an empty
        // string, and a path with no dot gives "". The search covers the whole path, so a dot in a
        // folder name counts when the file name has none.
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }

        str = paramString.substring(i + 1);
        return str;
    }
}
