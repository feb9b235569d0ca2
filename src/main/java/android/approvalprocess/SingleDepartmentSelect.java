/*
 * Shows a selectable list of departments and returns at most one chosen department to the calling
 * screen. onCreate restores any earlier choice from the "secdep" extra and then sets up
 * baseListView. Both its loadData and the screen's loadDataByClickScreen go through requestList
 * and httpRequestData, and the reply arrives in RequestDataComplete or RequestDataError. Entries
 * whose DepartmentID matches the restored secDep, ignoring case, are marked IsChk before binding,
 * and itemCallback keeps secDep in step with taps. The "确定" menu item serializes secDep back under
 * the same "secdep" key with PariKeys.SingelDepselectresultCode and closes the screen.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.DepartmentEntity;
import android.approvalprocess.entities.DepartmentRequestEntity;
import android.approvalprocess.entities.DepartmentResponseEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.SelectListView;
import android.slcore.msgbox.MsgTip;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 单一部门选择列表界面
 */
public class SingleDepartmentSelect extends BaseForActivity<Void> {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity("PersonalGroup", this);
        // init runs before baseListView is set up, so any request the list starts is answered with
        // secDep already restored from the caller's extra.
        init();
        tvTitle.setText("选择部门");
        baseListView.instanceList(this,true);
    }

    /**
     * 当前应用对象
     */
    private MAApplication currapp = null;

    private TextView confirmbtn = null;

    /**
     * 初始化界面所需数据
     */
    private void init() {
        try {
            currapp = (MAApplication) getApplication();
            Bundle extras = getIntent().getExtras();
            // If the intent has no extras, getExtras returns null and this call throws; the catch
            // logs it and secDep keeps its fresh default from the field initializer, which runs at
            // construction before onCreate.
            String strSer = extras.getString("secdep");
            //如果之前有选中部门，则进行值初始化
            if (!ObjectJudge.isNullOrEmpty(strSer)) {
                secDep = BaseGsonEntity.FromJson(strSer,
                        DepartmentEntity.class);
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * 当前已选择的部门对象
     */
    private DepartmentEntity secDep = new DepartmentEntity();

    @Override
    protected int getContentViewLayoutID () {
        return R.layout.single_department_select;
    }

    /**
     * A failed reply shows FaildMessage as a short tip. Both a failed reply and an empty
     * department list end with the list view handed to showScreenOptorContainer instead of being
     * bound.
     */
    @Override
    protected void RequestDataComplete (String responseJson, String requestFlag, Void dataMode) {
        ListView depListView = (ListView) findViewById(R.id.depdvlist);
        DepartmentResponseEntity respones = BaseGsonEntity.FromJson(responseJson, DepartmentResponseEntity.class);
        if (respones.Success) {
            if (ObjectJudge.isNullOrEmpty(respones.Departments)) {
                showScreenOptorContainer(depListView);
                return;
            } else {
                for (int i = 0; i < respones.Departments.size(); i++) {
                    DepartmentEntity dep = respones.Departments.get(i);
                    // Re-marks the caller's previous choice, e.g. a stored ID "d01" checks an
                    // entry whose ID is "D01"; when secDep.DepartmentID is null, equalsIgnoreCase
                    // returns false and no entry is marked.
                    if (dep.DepartmentID.equalsIgnoreCase(secDep.DepartmentID)) {
                        dep.IsChk = true;
                    }
                }
                baseListView.bindDataList(respones.Departments);
                // isFirstLoad makes showDataListView run only for the first successful reply;
                // later reloads just rebind the new data.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    showDataListView(depListView);
                }
            }
            return;
        } else {
            MsgTip.msgTipByShort(SingleDepartmentSelect.this,
                    respones.FaildMessage);
        }
        showScreenOptorContainer(depListView);
    }

    @Override
    protected void RequestDataBegin (String requestFlag, Void dataMode) {
    }

    /**
     * A request error is handled like an empty or failed reply: the list view goes to
     * showScreenOptorContainer.
     */
    @Override
    protected void RequestDataError (String ex, String requestFlag, Void dataMode) {
        showScreenOptorContainer((ListView) findViewById(R.id.depdvlist));
    }

    @Override
    protected void loadDataByClickScreen () {
        requestList();
    }

    /**
     * 当前部门列表视图对象
     */
    private SelectListView<DepartmentEntity> baseListView = new SelectListView<DepartmentEntity>(R.id.depdvlist) {

        @Override
        protected void nullDataCallback () {
            showScreenOptorContainer(listItems);
        }

        @Override
        protected void loadData () {
            requestList();
        }

        // Builds one row with the view-holder pattern: a new row is inflated from
        // single_department_item and its three views are cached in a DepViewHodler tag, while a
        // recycled convertView reuses that cached holder. An empty element list yields null, and a
        // null element returns convertView unchanged.
        @Override
        protected View getItemView (int position, View convertView, ViewGroup parent, List elements) {
            if(!ObjectJudge.isNullOrEmpty(elements)){
                DepartmentEntity ent = (DepartmentEntity) (elements.get(position));
                if (ent != null) {
                    DepViewHodler tmpHod = null;
                    View v=null;
                    if(convertView==null){
                        tmpHod=new DepViewHodler();
                        v = GlobalUtils.getLayoutByResId(SingleDepartmentSelect.this, R.layout.single_department_item);
                        tmpHod.DepFullName=(TextView)v.findViewById(R.id.DepartmentFullName);
                        tmpHod.DepName=(TextView)v.findViewById(R.id.DepartmentName);
                        tmpHod.IsChk=(ImageView)v.findViewById(R.id.IsChk);
                        v.setTag(tmpHod);
                    }
                    else{
                        v=convertView;
                        tmpHod=(DepViewHodler)v.getTag();
                    }
                    tmpHod.DepName.setText(ent.DepartmentName);
                    tmpHod.DepFullName.setText(ent.DepartmentFullName);
                    // The check image is set in both branches on every bind, so a recycled row
                    // never keeps the previous item's checked state.
                    if(ent.IsChk)
                        tmpHod.IsChk.setBackgroundResource(R.drawable.chk_press_one);
                    else
                        tmpHod.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
                    return v;
                }
                return convertView;
            }
            return null;
        }

        // Follows the tapped item's IsChk flag: a checked item becomes secDep, while an unchecked
        // one resets secDep to a new empty DepartmentEntity, so submitting afterwards returns no
        // selection.
        @Override
        protected void itemCallback (DepartmentEntity itemobj) {
            if(itemobj.IsChk)
                secDep=itemobj;
            else
                secDep=new DepartmentEntity();
        }
    };

    /**
     * 执行数据请求
     */
    private void requestList () {
        // The loading view appears only before the first successful load; the request body is an
        // empty DepartmentRequestEntity, sent with RequestEnum.DepartmentList's value as the
        // request flag and a null data mode.
        if (isFirstLoad) showLoadingView((ListView) findViewById(R.id.depdvlist), R.layout.loadingforview_one);
        DepartmentRequestEntity requestObj = new DepartmentRequestEntity();
        httpRequestData(RequestEnum.DepartmentList.getValue(), BaseGsonEntity.ToJson(requestObj), null);
    }

    @Override
    protected void onRunningForeground () {
        PublicObject.runningForegroundDealwith(currapp);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater temp = getMenuInflater();
        temp.inflate(R.menu.menu_text, menu);
        return true;
    }

    /**
     * Only retitles the shared menu_text item to "确定"; that same R.id.text item is what
     * onOptionsItemSelected routes to submitCheckItems.
     */
    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        MenuItem ntext = menu.findItem(R.id.text);
        if (ntext != null) {
            ntext.setTitle("确定");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.text:
                submitCheckItems();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 将选中的项作为结果提交
     */
    private void submitCheckItems() {
        // secDep is serialized whatever its state, so the caller receives an empty
        // DepartmentEntity when nothing is checked; if serializing throws, the exception is logged
        // and the screen stays open because finish is never reached.
        try {
            Intent result = new Intent();
            result.putExtra("secdep",
                    BaseGsonEntity.ToJson(secDep));
            setResult(PariKeys.SingelDepselectresultCode, result);

            finish();
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * Caches a row's name, full-name and check views so that recycled rows skip the findViewById
     * lookups.
     */
    private class DepViewHodler{
        public TextView DepName=null;
        public TextView DepFullName=null;
        public ImageView IsChk=null;
    }
}
