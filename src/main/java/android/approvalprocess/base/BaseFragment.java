/*
 * Gives each MVP fragment the same IView behaviour as BaseActivity, spread over the fragment
 * lifecycle. The presenter lives from onCreate to onDestroy, while initView and EventBus
 * registration follow the view, from onActivityCreated to onDestroyView. A fragment whose view is
 * rebuilt therefore runs initView again with the same presenter. One LoadWait dialog, built on the
 * host activity at the first showProgress, is reused. Messages and dialogs are skipped while the
 * fragment has no activity.
 */
package android.approvalprocess.base;

import android.app.AlertDialog;
import android.approvalprocess.injector.component.DaggerFragmentComponent;
import android.approvalprocess.injector.component.FragmentComponent;
import android.approvalprocess.utils.LoadWait;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
 * MVP 碎片基类: the fragment injects its presenter in onCreate (initInjector, usually
 * getFragmentComponent().inject(this)) and attaches it; the view comes from
 * getContentViewLayoutID; initView runs once the view is in the activity (the review tabs look
 * their views up through the activity), and then the fragment registers with EventBus when
 * isBindEventBus(), until its view is destroyed. Implements the IView callbacks the presenters use.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView {
    /**
     * 注入的presenter; public because the *_MembersInjector classes assign it directly
     */
    public T mPresenter;

    /**
     * ON_DESTROY is pushed only in onDestroy, so bound requests keep running while the view is
     * destroyed and rebuilt.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();
    private FragmentComponent fragmentComponent;
    private LoadWait loadWait;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
        // getFragmentComponent reads the activity's application, so injection needs the fragment
        // to be attached, which holds in onCreate.
        initInjector();
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        // The isRegistered check keeps EventBus from throwing on a second register if this runs
        // again before onDestroyView.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initInjector();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 是否接收EventBus事件 (the fragment then has @Subscribe methods)
     */
    protected boolean isBindEventBus() {
        return false;
    }

    public FragmentComponent getFragmentComponent() {
        if (fragmentComponent == null) {
            // Unlike the activity component, this one gets no ActivityModule; it is built once per
            // fragment instance and cached.
            fragmentComponent = DaggerFragmentComponent.builder()
                    .applicationComponent(((MAApplication) getActivity().getApplication()).getApplicationComponent())
                    .build();
        }
        return fragmentComponent;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Guarded because a fragment with isBindEventBus false was never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // The dialog belongs to the host activity's window, so it is dismissed along with the
        // view.
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        if (mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    //region IView
    @Override
    public <V> LifecycleTransformer<V> composeLifeCycle() {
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
        // Before attach or after detach, there is no activity to show the dialog on.
        if (getActivity() == null)
            return;
        if (loadWait == null)
            loadWait = new LoadWait(getActivity(), "加载中...");
        loadWait.show();
    }

    @Override
    public void hide() {
        hideProgress();
    }

    @Override
    public void hideProgress() {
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
        // A toast needs the activity as its context, so nothing shows while the fragment is
        // detached.
        if (getActivity() != null && msg != null && msg.length() > 0)
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showException(Throwable t) {
        hideProgress();
        showMsg(t == null ? null : t.getMessage());
    }

    @Override
    public void showDialog(String msg) {
        if (getActivity() == null)
            return;
        new AlertDialog.Builder(getActivity())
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
     * 任务完成: the host screen closes with RESULT_OK
     */
    @Override
    public void onTaskFinish() {
        // The dialog is dismissed before the host finishes; a detached fragment only hides it.
        hideProgress();
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }
    //endregion
}
