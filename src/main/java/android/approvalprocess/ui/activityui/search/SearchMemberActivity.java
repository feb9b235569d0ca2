/*
 * Searches users by typed text and hands the chosen ones back to the calling screen as UserEntity
 * extras under the key DATA, with RESULT_OK. After a 500 ms pause in typing, a change in etSearch
 * calls onRefresh. getRemoteData posts the current text as a SearchUserRequest, sizes the
 * adapter's check state to the result and shows the users returned. The bundle flag SINGLE picks
 * the mode: in single mode a tapped row returns one user at once. Otherwise rows are checked and
 * the menu item gathers every checked row into a parcelable list.
 */
package android.approvalprocess.ui.activityui.search;

import android.approvalprocess.R;
import android.approvalprocess.adapter.SearchUserAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.SerachMemberResult;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.entities.request.CommonRequest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.slcore.entitys.BaseGsonEntity;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchMemberActivity extends BaseListActivity {
    /**
     * Set from the launching bundle key SINGLE in initView; false, the default, means
     * multi-select.
     */
    boolean single = false;
    EditText etSearch;
    SearchUserAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("人员搜索");
        etSearch = findViewById(R.id.etSearch);
        if (bundle != null) {
            single = bundle.getBoolean("SINGLE", false);
        }

        // RxTextView.textChanges also emits the current text when subscribed, so one search runs
        // when the screen opens; with an empty box getRemoteData returns at once.
        RxTextView.textChanges(etSearch)
                .debounce(500, TimeUnit.MILLISECONDS) //输入停止0.5s后再搜索
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    onRefresh();
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // single is passed in at construction, so the adapter takes whatever value the field holds
        // when createAdapter runs.
        adapter = new SearchUserAdapter(R.layout.supertextview_checkbox, single);
        // This callback returns one user carrying only user ID and name, the same fields the
        // single-mode row tap sets.
        adapter.setOnSearchUserClick(new SearchUserAdapter.OnSearchUserClick() {
            @Override
            public void onClick(SerachMemberResult.UsersBean item) {
                UserEntity userEntity = new UserEntity();
                userEntity.setUserID(item.getUserID());
                userEntity.setUserName(item.getUserName());
                Intent intent = new Intent();
                intent.putExtra("DATA", userEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        return adapter;
    }

    @Override
    protected void getRemoteData() {
        // An empty query sends nothing; the refresh spinner is stopped so it does not stay
        // visible.
        if (StringUtils.isEmpty(getText(etSearch))) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The request is built inside flatMap, so the text sent is the box's content when the
        // stream runs.
        Flowable.just(1)
                .flatMap(integer -> {
                    CommonRequest mRequest = new CommonRequest();
                    mRequest.setText(getText(etSearch));
                    String mJson = BaseGsonEntity.ToJson(mRequest);
                    return RetrofitUtils.getInstance().create(ApiService.class).searchMember("SearchUserRequest", mJson);
                })
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<SerachMemberResult>() {
                    @Override
                    public void onSuccess(SerachMemberResult mResult) {
                        try {
                            // The check state is sized to the new result count before setData, so
                            // checked positions match the new rows. A null users list throws in
                            // size() and is caught here, leaving the list as it was with no
                            // message shown.
                            adapter.initCheck(mResult.getUsers().size());
                            setData(mResult.getUsers());
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    protected boolean isLoadMore() {
        // All matches come back from one request, with no further pages.
        return false;
    }

    @Override
    public boolean isEnableRefresh() {
        // Pull-to-refresh is turned off, so searches start only from text changes.
        return false;
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        // Only single mode returns on a tap; in multi-select mode nothing runs here beyond the
        // base handler.
        if (single) {
            SerachMemberResult.UsersBean usersBean = (SerachMemberResult.UsersBean) adapter.getItem(position);
            UserEntity userEntity = new UserEntity();
            userEntity.setUserID(usersBean.getUserID());
            userEntity.setUserName(usersBean.getUserName());
            Intent intent = new Intent();
            intent.putExtra("DATA", userEntity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuSearch = menu.findItem(R.id.text);
        if (menuSearch == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Relabels the R.id.text item as the confirm action; a menu without that item is left
        // unchanged.
        menuSearch.setTitle("确定");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.text) {
            // The keys are adapter positions, and an entry counts as checked only when its value
            // is non-empty.
            SparseArray<String> mChoosedPositions = adapter.getCheckList();

            ArrayList<Parcelable> mArrayList = new ArrayList<>();
            List<SerachMemberResult.UsersBean> mUsersBeans = adapter.getData();
            // SparseArray returns its keys in ascending order, so once one position is past the
            // data size every later one is too, and the loop can stop. Example: checks {0:'a',
            // 3:'', 5:'b'} with 4 users add user 0, skip 3 as empty and stop at 5, giving one
            // user.
            for (int i = 0; i < mChoosedPositions.size(); i++) {
                int position = mChoosedPositions.keyAt(i);
                if (position >= mUsersBeans.size()) {
                    break;
                }
                SerachMemberResult.UsersBean inspection = mUsersBeans.get(position);
                if (StringUtils.isEmpty(mChoosedPositions.get(position))) {
                    continue;
                }
                // Multi-select results carry ID and account as well as user ID and name, unlike
                // the single-user paths.
                UserEntity inspectionItemEntity = new UserEntity();
                inspectionItemEntity.setID(inspection.getID());
                inspectionItemEntity.setAccount(inspection.getAccount());
                inspectionItemEntity.setUserID(inspection.getUserID());
                inspectionItemEntity.setUserName(inspection.getUserName());
                mArrayList.add(inspectionItemEntity);
            }
            // With nothing checked the screen closes without calling setResult, so the caller gets
            // no DATA extra.
            if (mArrayList.size() == 0) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("DATA", mArrayList);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
