/*
 * Shows a local file inside this activity through the TBS file reader, with the file name as the
 * title and a menu item that hands the file to FiledownloadPage.openFile. start passes the path
 * and extension as extras. initData reads those extras and calls openFile, which waits for the
 * content FrameLayout to be laid out before opening the reader in it with that height. The reader
 * is closed once, either when the activity pauses while finishing or when it is destroyed. After a
 * configuration change, the reader is told the container's new size.
 */
package android.approvalprocess.ui.activityui.tbs;

import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.library.mvvm.BaseActivity;
import com.blankj.utilcode.util.FileUtils;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

public class PreviewActivity extends BaseActivity {
    String filePath;
    private FrameLayout mFlRoot;
    /**
     * Set by destroyReader so the reader is closed at most once, even though both onPause and
     * onDestroy call it.
     */
    private boolean isDestroyed = false;

    public static void start(Context context, String filePath, String fileType) {
        // The intent is started from the application context, not from an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, PreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileExt", fileType);
        appContext.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFlRoot = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    protected void initData() {
        super.initData();
        filePath = getIntent().getStringExtra("filePath");
        String fileType = getIntent().getStringExtra("fileExt");
        openFile(filePath, fileType);
        // The title shows only the file-name part of the path, taken from the same extra that was
        // passed to openFile.
        tvTitle.setText(FileUtils.getFileName(filePath));
    }

    private void openFile(String filePath, String fileType) {

        ITbsReaderCallback readerCallback = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                switch (actionType) {
                    // Only action 7000 with a Bundle argument is handled. A typeId of 1 in that
                    // bundle closes the activity, and every other action or typeId is ignored.
                    case 7000:
                        if (args instanceof Bundle) {
                            Bundle bundle = (Bundle) args;
                            int typeId = bundle.getInt("typeId");
                            switch (typeId) {
                                case 1:
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                }
            }
        };

        final Bundle param = new Bundle();
        param.putString("filePath", filePath);
        param.putString("fileExt", fileType);
        // The reader gets a "temp" directory under this app's external files directory as its
        // working path.
        param.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());

        // Posting to the view delays the read until layout is done. Before that, getHeight would
        // return 0 and the reader would be told a zero content height.
        mFlRoot.post(new Runnable() {
            @Override
            public void run() {
                int height = mFlRoot.getHeight();
                param.putInt("set_content_view_height", height);
                TbsFileInterfaceImpl.getInstance().openFileReader(PreviewActivity.this, param, readerCallback, mFlRoot);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem pin = menu.findItem(R.id.text);
        if (null != pin) {
            // The menu_text item is reused here and retitled as a share action.
            pin.setTitle("分享");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.text://分享
                // Uses the filePath saved in initData, so this assumes the intent carried a path.
                FiledownloadPage.openFile(this, new File(filePath));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void destroyReader() {
        // A second call returns at once, so the views are cleared and closeFileReader runs only
        // one time.
        if (isDestroyed) {
            return;
        }
        mFlRoot.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing while finishing releases the reader as soon as the user leaves the screen. A
        // pause that is not a finish keeps the reader open.
        if (isFinishing()) {
            destroyReader();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction without a finishing pause. If onPause already closed the reader, the
        // guard skips this call.
        destroyReader();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //配置变化（如横竖屏切换）后，重新通知阅读器宽高

        mFlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so each configuration change
                // reports one width and height measured after the new layout.
                mFlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = mFlRoot.getWidth();
                int height = mFlRoot.getHeight();
                TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_preview;
    }

}
