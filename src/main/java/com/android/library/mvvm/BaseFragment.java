package com.android.library.mvvm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.callback.EmptyCallback;
import com.android.library.data.Event;
import com.android.library.data.StateConstants;
import com.android.library.util.TUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base page. The layout comes from getContentViewLayoutID and bundle holds the arguments. The
 * ViewModel is made from the type argument (none for a raw subclass) and its load events show and
 * hide the loading dialog. Then initListView, initView and initData run in that order; a view
 * from getLoadView gets load states (mLoadService). bindEventBus() true registers the page with
 * EventBus while it exists.
 */
public abstract class BaseFragment<T extends BaseViewModel> extends SupportFragment {
    protected T mViewModel;
    protected Bundle bundle;
    protected LoadService mLoadService;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<?> cls = TUtil.getTypeClass(this, 0);
        if (cls != null) {
            mViewModel = (T) new ViewModelProvider(this,
                    new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get((Class<T>) cls);
            mViewModel.setLifecycle(getLifecycle());
            mViewModel.getLoad().observe(getViewLifecycleOwner(), event -> {
                if (StateConstants.STATE_LOADING.equals(((Event) event).getCode())) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            });
        }
        initListView(view);
        View loadView = getLoadView();
        if (loadView != null) {
            // A tap on a load state shows the content again and, on a list page, refreshes it.
            mLoadService = LoadSir.getDefault().register(loadView, v -> {
                mLoadService.showSuccess();
                if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
                    ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
                }
            });
        }
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getContentViewLayoutID();

    /**
     * Finds the page's views; runs before initView and initData.
     */
    public void initListView(View view) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    /**
     * The view that load states cover; null (the default) for none.
     */
    protected View getLoadView() {
        return null;
    }

    protected boolean bindEventBus() {
        return false;
    }

    protected void setEmptyLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(requireActivity());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startToActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startToActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    /**
     * The result comes back to this page's onActivityResult.
     */
    public void startToActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
