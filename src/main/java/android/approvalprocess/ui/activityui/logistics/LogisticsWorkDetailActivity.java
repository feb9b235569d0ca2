/*
 * Creates or edits a warehouse work assignment and submits it through WorkDetailPresenterImpl.
 * When extras are present, the activity reads "ID" and "state" and asks the presenter for the
 * detail, which arrives in refresh and fills the form and the unit rows. When there are no extras,
 * the form starts blank with the stored user as assignee. Units are added and edited through
 * SelectCompanyActivity, and each row's views are tagged with their CompanyEntity. Those tags are
 * what edit, delete and submit read back. The draft and save menu items call submit, which gathers
 * the form and the rows into an EditWarehouseAssignmentRequest for presenter.saveData. A state of
 * 1 hides the first menu item and every row's edit and delete controls.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.app.Activity;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.CompanyEntity;
import android.approvalprocess.entities.EditWarehouseAssignmentRequest;
import android.approvalprocess.entities.GetWarehouseAssignmentDetailResult;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.presenter.Impl.WorkDetailPresenterImpl;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.StringUtils;
import android.approvalprocess.view.IWorkDetailView;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.slcore.ConvertUtils;
import android.slcore.GlobalUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.library.util.DateUtil;
import com.android.library.util.PreferencesUtils;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogisticsWorkDetailActivity extends BaseActivity<WorkDetailPresenterImpl> implements IWorkDetailView
        , DatePickerDialog.OnDateSetListener {

    EditText area, remark;
    TextView code, title, user, group, time;
    CheckBox cb1, cb2;
    LinearLayout groupll;
    /**
     * Read from the "state" extra and checked by onPrepareOptionsMenu and setCompanyChild; 1 hides
     * editing controls.
     */
    int state;
    /**
     * id stays null for a new assignment. UserID holds the assignee IDs from preferences, the
     * person picker or the loaded detail, and submit sends it as is.
     */
    private String id, UserID;
    /**
     * Both default to today; onDateSet and refresh replace them, and submit formats them as the
     * range.
     */
    Calendar startDate, endDate;

    /**
     * Request codes that tell onActivityResult which picker returned: add a unit, edit a unit, or
     * choose assignees.
     */
    private final int REQUEST_STORE = 10001;
    private final int REQUEST_STORE_EDIT = 10002;
    private final int REQUEST_SELECT_USER = 10003;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_logistics_work_detail;
    }

    @Override
    protected void initView() {
        code = (TextView) findViewById(R.id.code);
        title = (TextView) findViewById(R.id.title);
        area = (EditText) findViewById(R.id.area);
        user = (TextView) findViewById(R.id.user);
        group = (TextView) findViewById(R.id.group);
        time = (TextView) findViewById(R.id.time);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        remark = (EditText) findViewById(R.id.remark);
        groupll = (LinearLayout) findViewById(R.id.groupll);

        // All clickable views, including the edit and delete buttons on unit rows, share one
        // listener that switches on view ID.
        time.setOnClickListener(onClickListener);
        user.setOnClickListener(onClickListener);
        group.setOnClickListener(onClickListener);

        title.setText("工作指派单");
        // Placeholder shown until refresh puts the server number here; submit sends this text as
        // the number, so a new assignment submits the placeholder.
        code.setText("系统生成");

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        Bundle bundle = getIntent().getExtras();
        // Any extras at all select the edit path; a missing "ID" becomes an empty string and a
        // missing "state" becomes 0.
        if (null != bundle) {
            id = bundle.getString("ID", "");
            state = bundle.getInt("state", 0);
            mPresenter.getDetail(id);
        } else {
            // A new assignment starts with the logged-in user from preferences as assignee.
            String username = PreferencesUtils.getString(getApplicationContext(), "USERNAME");
            UserID = PreferencesUtils.getString(getApplicationContext(), "USERID");
            user.setText(username);
        }

    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.time:
                    getTime();
                    break;
                case R.id.user:
                    getManageUser();
                    break;
                case R.id.group:
                    group();
                    break;

                case R.id.edit:
                    // The tag is the CompanyEntity set on the button by setCompanyChild. Clicks on
                    // the row body carry the same tag but fall through to default.
                    editGroupContainer((CompanyEntity) v.getTag());
                    break;
                case R.id.del:
                    delGroupContainer((CompanyEntity) v.getTag());
                    break;
                default:
                    break;
            }
        }
    };

    private void getManageUser() {
        Intent intent = new Intent();
        SelectPersonalParamEntity param = new SelectPersonalParamEntity();
        // Opens the person picker in multi-select mode; onActivityResult reads the chosen IDs from
        // "ID" and the display names from "COMMON".
        param.PerType = PersonalType.SelectMultiPersonal;
        String paramJson = BaseGsonEntity.ToJson(param);
        intent.putExtra(PariKeys.SelectPersonalParamKey, paramJson);
        intent.setClass(LogisticsWorkDetailActivity.this, IndexMainForPersonal.class);
        startActivityForResult(intent, REQUEST_SELECT_USER);
    }

    private void group() {
        // Opened without a unit, so the returned unit is added as a new row under REQUEST_STORE.
        startActivityForResult(new Intent(getApplicationContext(), SelectCompanyActivity.class)
                , REQUEST_STORE);
    }

    private void getTime() {
        Calendar calendar = Calendar.getInstance();
        // Opens preset to the current range; the chosen range comes back through onDateSet.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_draft_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Read-only mode hides the first item of the draft/save menu.
        if (state == 1) {
            menu.getItem(0).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.draft:
                // Draft submits with state 0 and save with state 1; see submit.
                flag = 0;
                submit(false);
                break;
            case R.id.save:
                flag = 1;
                submit(true);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    int flag;

    /**
     * Submits the whole form. Checked boxes become a ';'-joined type list, for example ";1;2"
     * becomes "1;2", only cb2 gives "2", and none gives "". The argument sets the assignment state
     * to 1 or 0.
     */
    private void submit(boolean true_false) {
        String str = "", types = "";
        if (cb1.isChecked()) {
            str += ";1";
        }
        if (cb2.isChecked()) {
            str += ";2";
        }

        if (!TextUtils.isEmpty(str))
            types = str.substring(1);

        EditWarehouseAssignmentRequest request = new EditWarehouseAssignmentRequest();
        EditWarehouseAssignmentRequest.WarehouseAssignment warehouseAssignment = new EditWarehouseAssignmentRequest.WarehouseAssignment();
        warehouseAssignment.setID(id);
        warehouseAssignment.setState(true_false ? 1 : 0);
        warehouseAssignment.setNumber(code.getText().toString().trim());
        // The calendars are formatted with the library's year-month-day format, the same format
        // refresh parses back.
        warehouseAssignment.setBeginDate(DateUtil.date2Str(startDate, DateUtil.FORMAT_YMD));
        warehouseAssignment.setEndDate(DateUtil.date2Str(endDate, DateUtil.FORMAT_YMD));
        warehouseAssignment.setArea(area.getText().toString().trim());
        warehouseAssignment.setUserIDs(UserID);
        warehouseAssignment.setUserNames(user.getText().toString().trim());
        warehouseAssignment.setTypes(types);
        warehouseAssignment.setTypeRemark(remark.getText().toString().trim());

        // Rows are sent in their on-screen order.
        warehouseAssignment.setWarehouseAssignmentDetails(getGroupContainer());
        request.setEntity(warehouseAssignment);
        mPresenter.saveData(request);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_STORE) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The picker returns the unit under "COMMON" and its summary method text under
                    // "type", which is shown in the row.
                    CompanyEntity bean = bundle.getParcelable("COMMON");
                    String type = bundle.getString("type");
                    if (bean != null) {
                        View view = GlobalUtils.getLayoutByResId(getApplication()
                                , R.layout.logisticsworkcompany_item);
                        view = setCompanyChild(view, bean, type);
                        groupll.addView(view);
                    }
                }
            } else if (requestCode == REQUEST_STORE_EDIT) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    CompanyEntity bean = bundle.getParcelable("COMMON");
                    String type = bundle.getString("type");
                    if (bean != null) {
                        // Finds the row whose tag is the same object that editGroupContainer sent
                        // out, compared by identity, so a unit without an ID still matches.
                        for (int i = 0; i < groupll.getChildCount(); i++) {
                            View view = groupll.getChildAt(i);
                            RelativeLayout userll = (RelativeLayout) view.findViewById(R.id.companyll);
                            if (null != userll) {
                                CompanyEntity bean1 = (CompanyEntity) userll.getTag();
                                // The edited row is the one whose unit was sent out; it is updated
                                // in place, so the row keeps its position in the list.
                                if (bean1 == editing) {
                                    setCompanyChild(view, bean, type);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_USER) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Replaces the assignee IDs and the display names together, so submit sends
                    // what the user now sees.
                    UserID = bundle.getString("ID");
                    String COMMON = bundle.getString("COMMON");
                    user.setText(COMMON);
                }
            }
        }
    }

    /**
     * Fills a unit row and tags its container, edit and delete views with the entity, so later
     * lookups can find the row by that tag. It returns the same view it was given.
     */
    private View setCompanyChild(View view, CompanyEntity entity, String str) {
        RelativeLayout companyll = (RelativeLayout) view.findViewById(R.id.companyll);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView edit = (TextView) view.findViewById(R.id.edit);
        TextView del = (TextView) view.findViewById(R.id.del);

        companyll.setTag(entity);
        edit.setTag(entity);
        del.setTag(entity);
        companyll.setOnClickListener(onClickListener);
        edit.setOnClickListener(onClickListener);
        del.setOnClickListener(onClickListener);

        // In read-only mode rows can no longer be edited or removed.
        if (state == 1) {
            del.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }

        // Builds HTML with grey labels. A null location type shows as blank, an isSum of 0 shows
        // "否" and any other value "是", and the last line shows the summary text passed in.
        String info = String.format("<p><font color=\"#999999\">考察单位:</font> %s </p>"
                , entity.getLocationName());
        info += String.format("<span><font color=\"#999999\">单位类型:</font> %s </span>"
                , StringUtils.isEmpty(entity.getLocationType()) ? "" : entity.getLocationType());
        info += String.format("<p><font color=\"#999999\">是否进行盘库:</font> %s </p>"
                , entity.getIsSum() == 0 ? "否" : "是");
        info += String.format("<span><font color=\"#999999\">汇总方式:</font> %s </span>", str);
        // Android N and later use the flags overload of fromHtml; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(info, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                    | Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(info));
        }
        return view;
    }

    /**
     * The unit being edited in SelectCompanyActivity (new units have no ID to match the result by)
     */
    private CompanyEntity editing;

    private void editGroupContainer(CompanyEntity entity) {
        // Remembered so onActivityResult can replace this exact row when the edited unit comes
        // back.
        editing = entity;
        Intent intent = new Intent(getApplicationContext(), SelectCompanyActivity.class);
        intent.putExtra("COMMON", entity);
        startActivityForResult(intent, REQUEST_STORE_EDIT);
    }

    /**
     * Removes the first row tagged with this same object, compared by identity rather than field
     * values.
     */
    private void delGroupContainer(CompanyEntity entity) {

        for (int i = 0; i < groupll.getChildCount(); i++) {
            View view = groupll.getChildAt(i);
            RelativeLayout userll = (RelativeLayout) view.findViewById(R.id.companyll);
            if (null != userll) {
                CompanyEntity bean = (CompanyEntity) userll.getTag();
                // The row tagged with the tapped unit itself.
                if (bean == entity) {
                    groupll.removeView(view);
                    break;
                }

            }
        }
    }

    /**
     * Turns every row's tagged CompanyEntity into a request detail in row order; each child of
     * groupll is expected to contain a companyll view carrying a tag.
     */
    private List<EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean> getGroupContainer() {
        List<EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean> list = new ArrayList<>();
        EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean detailsBean =
                new EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean();
        for (int i = 0; i < groupll.getChildCount(); i++) {
            detailsBean = new EditWarehouseAssignmentRequest.WarehouseAssignment.WarehouseAssignmentDetailsBean();
            View view = groupll.getChildAt(i);
            RelativeLayout userll = (RelativeLayout) view.findViewById(R.id.companyll);
            CompanyEntity bean = (CompanyEntity) userll.getTag();
            detailsBean.setID(bean.getID());
            detailsBean.setIsSum(bean.getIsSum());
            detailsBean.setLocationCode(bean.getLocationCode());
            detailsBean.setLocationName(bean.getLocationName());
            detailsBean.setType(bean.getType());
            detailsBean.setState(bean.getState());
            detailsBean.setLocationType(bean.getLocationType());
            list.add(detailsBean);
        }
        return list;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd,
                          int monthOfYearEnd, int dayOfMonthEnd) {
        // Month values are zero-based, as Calendar expects, so they are stored unchanged.
        startDate.set(year, monthOfYear, dayOfMonth);
        endDate.set(yearEnd, monthOfYearEnd, dayOfMonthEnd);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // For example, 1 to 5 March of 2020 shows "2020-03-01 至 2020-03-05".
        time.setText(String.format("%s 至 %s", sdf.format(startDate.getTime()), sdf.format(endDate.getTime())));
    }

    @Override
    public void refresh(GetWarehouseAssignmentDetailResult.EntityBean bean) {

        // Keeps the server ID so a later submit updates this assignment.
        id = bean.getID();
        code.setText(bean.getNumber());
        UserID = bean.getUserIDs();
        user.setText(bean.getUserNames());
        // Each date is replaced only when the server sent one; the range text is shown only when
        // both are present.
        if (!TextUtils.isEmpty(bean.getBeginDate())) {
            startDate = DateUtil.str2Calendar(bean.getBeginDate(), DateUtil.FORMAT_YMD);
        }
        if (!TextUtils.isEmpty(bean.getEndDate())) {
            endDate = DateUtil.str2Calendar(bean.getEndDate(), DateUtil.FORMAT_YMD);
        }
        if (!TextUtils.isEmpty(bean.getBeginDate()) && !TextUtils.isEmpty(bean.getEndDate())) {
            time.setText(String.format("%s 至 %s", bean.getBeginDate(), bean.getEndDate()));
        }

        area.setText(bean.getArea());

        // Substring checks, so "1;2" ticks both boxes. Boxes are only checked here, never cleared.
        if (bean.getTypes().contains("1")) {
            cb1.setChecked(true);
        }
        if (bean.getTypes().contains("2")) {
            cb2.setChecked(true);
        }

        remark.setText(bean.getTypeRemark());
        // Clears existing rows so a reload does not duplicate units.
        groupll.removeAllViews();

        for (GetWarehouseAssignmentDetailResult.EntityBean.WarehouseAssignmentDetailsBean detailsBean :
                bean.getWarehouseAssignmentDetails()) {
            CompanyEntity entity = new CompanyEntity();
            entity.setID(detailsBean.getID());
            entity.setType(detailsBean.getType());
            entity.setLocationName(detailsBean.getLocationName());
            entity.setLocationCode(detailsBean.getLocationCode());
            entity.setLocationType(detailsBean.getLocationType());
            entity.setIsSum(detailsBean.getIsSum());
            entity.setState(detailsBean.getState());
            String str = "";
            // Each ';'-separated type code is a 1-based index into the warehouse label array. For
            // example, "1;3" becomes label 0 and label 2 joined by ';'.
            String[] strings = getResources().getStringArray(R.array.warehouse);
            if (!TextUtils.isEmpty(detailsBean.getType())) {
                String[] temp = detailsBean.getType().split(";");
                for (int i = 0; i < temp.length; i++) {
                    str += ";" + strings[ConvertUtils.toInt(temp[i]) - 1];
                }
                if (!TextUtils.isEmpty(str)) {
                    // Drops the leading ';' added before the first label.
                    str = str.substring(1);
                }

            }
            View view = GlobalUtils.getLayoutByResId(getApplication()
                    , R.layout.logisticsworkcompany_item);
            view = setCompanyChild(view, entity, str);
            groupll.addView(view);
        }
    }
}
