package com.android.library.mvvm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import me.yokeyword.fragmentation.SupportActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.R;
import com.android.library.callback.EmptyCallback;
import com.android.library.data.Event;
import com.android.library.data.StateConstants;
import com.android.library.util.TUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * Base screen. The layout comes from getContentViewLayoutID; a toolbar with id common_toolbar
 * becomes the action bar and its TextView title is tvTitle. The ViewModel is made from the type
 * argument (none for a raw subclass) and its load events show and hide the loading dialog. Then
 * initView, initData and initListData run; a view from getLoadView (set up by initView) gets load
 * states (mLoadService) before initData.
 */
public abstract class BaseActivity<T extends BaseViewModel> extends SupportActivity {
    protected T mViewModel;
    protected Bundle bundle;
    protected TextView tvTitle;
    protected LoadService mLoadService;
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setContentView(getContentViewLayoutID());
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvTitle = findViewById(R.id.title);
        Class<?> cls = TUtil.getTypeClass(this, 0);
        if (cls != null) {
            mViewModel = (T) new ViewModelProvider(this,
                    new ViewModelProvider.AndroidViewModelFactory(getApplication())).get((Class<T>) cls);
            mViewModel.setLifecycle(getLifecycle());
            mViewModel.getLoad().observe(this, event -> {
                if (StateConstants.STATE_LOADING.equals(((Event) event).getCode())) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            });
        }
        initView(savedInstanceState);
        View loadView = getLoadView();
        if (loadView != null) {
            // A tap on a load state shows the content again and, on a list screen, refreshes it.
            mLoadService = LoadSir.getDefault().register(loadView, v -> {
                mLoadService.showSuccess();
                if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
                    ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
                }
            });
        }
        initData();
        initListData();
    }

    protected abstract int getContentViewLayoutID();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    /**
     * Runs after initData; list screens start their first load here.
     */
    protected void initListData() {
    }

    /**
     * The view that load states cover; null (the default) for none.
     */
    protected View getLoadView() {
        return null;
    }

    protected void setEmptyLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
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

    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public void startToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startToActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startToActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
