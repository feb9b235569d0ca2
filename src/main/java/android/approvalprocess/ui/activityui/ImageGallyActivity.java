/*
 * Pages through a list of image paths with a dot indicator and a share button. initView reads the
 * paths and the start index from the COMMON and ID extras, sets up the ViewPager, and keeps
 * current in step through onPageSelected. It also binds a CircleNavigator whose dots jump to their
 * page. Sharing downloads the current image through Glide inside an Rx chain and then passes the
 * local file to shareFile, which opens a send chooser.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.adapter.ImageGallyAdapter;
import android.approvalprocess.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.bumptech.glide.Glide;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * 图片画廊
 */

public class ImageGallyActivity extends BaseActivity {

    ViewPager mViewPager;
    List<String> pathList;
    ImageGallyAdapter adapter;
    /**
     * index is the page asked for by the starting intent; current tracks the page on screen and
     * starts equal to index.
     */
    int index,current;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_gally;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        // Stays an empty list when the activity opens without extras.
        pathList = new ArrayList<>();
        if(getIntent().getExtras() != null)
        {
            pathList = getIntent().getStringArrayListExtra("COMMON");
            index = getIntent().getIntExtra("ID",0);
        }
        current = index;
        // Shares the path at current: the page opened first, then the one onPageSelected gives.
        findViewById(R.id.tv_share).setOnClickListener(view->{getSharePath(pathList.get(current));});

        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        adapter = new ImageGallyAdapter(pathList,this);
        mViewPager.setAdapter(adapter);
        // Keeps up to pathList.size() pages alive on each side, which covers every page, so images
        // are not rebuilt when swiping back.
        mViewPager.setOffscreenPageLimit(pathList.size());
        // Called before the listener is attached, which is why current was seeded from index by
        // hand above.
        mViewPager.setCurrentItem(index);

        //当前页改动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One dot per image path.
        circleNavigator.setCircleCount(pathList.size());
        circleNavigator.setCircleColor(Color.RED);
        circleNavigator.setCircleClickListener(pos ->{
            mViewPager.setCurrentItem(pos);
        });
        magicIndicator.setNavigator(circleNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the highlighted dot
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator,mViewPager);

    }

    /**
     * 下载图片到本地后分享
     * @param url
     */
    private void  getSharePath(String url)
    {
        Flowable.just(url)
                .map(s -> {
                    // submit().get() blocks the calling thread until Glide has the file, so the
                    // schedulers set by RxSchedulers.io_main() decide which thread waits.
                    File f = Glide.with(getApplicationContext()).downloadOnly().load(s).submit().get();
                    return f.getAbsolutePath();
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Receives the absolute path of the downloaded file produced by the map
                        // step.
                        shareFile(getApplicationContext(),s);
                    }
                });
    }

    public void shareFile(Context context, String filePath) {
        File file = new File(filePath);
        // A missing file ends with a short toast and no intent.
        if (!file.exists()) {
            Toast.makeText(ImageGallyActivity.this,"分享文件不存在",Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // From API 24, a file URI in an intent throws FileUriExposedException, so a
            // FileProvider content URI under this authority is used, with read access granted to
            // the receiving app.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        "android.approvalprocess.fileprovider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            shareIntent.setType("image/*");
            // setFlags replaces every flag set so far, including the read grant added above, so
            // that grant is added again on the next line.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "分享文件"));
        }
    }
}
