/*
 * Gives every MVP screen one shared lifecycle and IView implementation. Each lifecycle callback
 * pushes its event into a BehaviorSubject, and composeLifeCycle cuts any stream bound through it
 * at ON_DESTROY. One LoadWait dialog per activity is created at the first showProgress and reused.
 * The Dagger component is built lazily, once. onCreate works in a fixed order that later steps
 * depend on, and onDestroy undoes its registrations.
 */
package android.approvalprocess.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.approvalprocess.R;
import android.approvalprocess.injector.component.ActivityComponent;
import android.approvalprocess.injector.component.DaggerActivityComponent;
import android.approvalprocess.injector.module.ActivityModule;
import android.approvalprocess.utils.LoadWait;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.android.library.base.BasePresenter;
import com.android.library.base.IView;
import com.android.library.util.rx.RxSchedulers;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.FlowableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP 页面基类: sets the layout (getContentViewLayoutID), makes a toolbar with id common_toolbar the
 * action bar with its TextView R.id.title as tvTitle, lets the screen inject its presenter
 * (initInjector, usually getActivityComponent().inject(this)) and attaches it, registers with
 * EventBus when isBindEventBus(), then runs initView. Implements the IView callbacks the
 * presenters use: progress, messages, and requests bound to this screen's life (ended at
 * onDestroy).
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IView {
    /**
     * 注入的presenter; public because the *_MembersInjector classes assign it directly
     */
    public T mPresenter;
    /**
     * Looked up in every layout; it is null when the layout has no R.id.title, and subclasses such
     * as AccountActivity call setText on it without a check.
     */
    protected TextView tvTitle;
    /**
     * 分页列表的当前页, from 1
     */
    protected int page = 1;

    /**
     * Holds the latest lifecycle event, so composeLifeCycle can end streams at ON_DESTROY.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();
    private ActivityComponent activityComponent;
    private LoadWait loadWait;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
        // The layout has to be set before the toolbar and title lookups, which would return null
        // otherwise.
        setContentView(getContentViewLayoutID());
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The platform title is hidden so that only tvTitle shows text; the up arrow is
            // handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.title);
        // Injection must come before attachView, because mPresenter stays null until the injector
        // assigns it; a screen that does not inject runs without a presenter.
        initInjector();
        if (mPresenter != null)
            mPresenter.attachView(this);
        if (isBindEventBus())
            EventBus.getDefault().register(this);
        // Runs last, so initView can use the title, the attached presenter and EventBus, as
        // AccountActivity does when it starts loading there.
        initView();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initInjector();

    protected abstract void initView();

    /**
     * 是否接收EventBus事件 (the screen then has @Subscribe methods)
     */
    protected boolean isBindEventBus() {
        return false;
    }

    public ActivityComponent getActivityComponent() {
        // Built once per activity and cached; the cast requires the application class to be
        // MAApplication, or it throws ClassCastException.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(((MAApplication) getApplication()).getApplicationComponent())
                    .build();
        }
        return activityComponent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are announced before super, mirroring create, start and resume,
        // which announce after it.
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // ON_DESTROY goes out first, so bound streams are disposed before the presenter detaches;
        // the progress dialog is dismissed so it does not outlive the window.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        hideProgress();
        if (isBindEventBus())
            EventBus.getDefault().unregister(this);
        if (mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen rather than navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region 页面跳转
    protected void readyGo(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void readyGoForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    protected void readyGoForResult(Class<? extends Activity> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
    //endregion

    //region IView
    @Override
    public <V> LifecycleTransformer<V> composeLifeCycle() {
        // The transformer completes the stream when ON_DESTROY is emitted, whenever it was
        // subscribed.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public <V> FlowableTransformer<V, V> composeSchedulers() {
        return RxSchedulers.io_main();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showProgress() {
        // No dialog is shown on a finishing screen; the single LoadWait is created on first use
        // and shown again on later calls.
        if (isFinishing())
            return;
        if (loadWait == null)
            loadWait = new LoadWait(this, "加载中...");
        loadWait.show();
    }

    @Override
    public void hide() {
        hideProgress();
    }

    @Override
    public void hideProgress() {
        // Null until the first showProgress, so an earlier call does nothing.
        if (loadWait != null)
            loadWait.dismiss();
    }

    @Override
    public void showEmpty() {
        showMsg("暂无数据");
    }

    @Override
    public void showEmpty(String content) {
        showMsg(content);
    }

    @Override
    public void showNetError() {
        hideProgress();
        showMsg("网络异常，请稍后重试");
    }

    @Override
    public void showMsg(String msg) {
        // Null or empty messages are dropped, so showException with a message-less Throwable shows
        // no toast.
        if (msg != null && msg.length() > 0)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showException(Throwable t) {
        hideProgress();
        showMsg(t == null ? null : t.getMessage());
    }

    @Override
    public void showDialog(String msg) {
        if (isFinishing())
            return;
        // A new dialog is made on each call; the OK button only dismisses it.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    @Override
    public void onResutCode(String code, String msg) {
        hideProgress();
        showMsg(msg);
    }

    /**
     * 任务完成: the screen closes with RESULT_OK
     */
    @Override
    public void onTaskFinish() {
        // The result is set before finish, so a screen started with readyGoForResult receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
    //endregion
}
