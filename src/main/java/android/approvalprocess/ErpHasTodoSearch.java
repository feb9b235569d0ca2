/*
 * Filter screen that edits search criteria and returns them to the caller. Incoming extras (key,
 * dates, count, type, status, template) prefill the rows. The "index" extra decides which rows are
 * shown and, for "4", starts the default range three months back. Dialogs, a date picker, a status
 * picker and a template sub-screen each update one field. The confirm button puts every field back
 * into a result intent with RESULT_OK and finishes.
 */
package android.approvalprocess;

import android.approvalprocess.ui.activityui.erp.ErpSearchTempleteActivity;
import android.approvalprocess.utils.PickerUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.DateUtil;
import com.android.library.util.StringUtils;
import com.android.library.widget.PmsEditText;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ErpHasTodoSearch extends BaseActivity {
    /**
     * Row-count choices; the chosen text is returned as the "shownum" extra.
     */
    private static final String[] topnum = new String[]{"20", "30", "40", "50", "100"};
    /**
     * Labels are in the same order as the type codes "", "Approve" and "Reject" that showDialog
     * assigns by position.
     */
    private static final String[] typeList = new String[]{"全部", "同意", "拒绝"};
    PmsEditText etContent;

    /**
     * Status labels indexed by the int status extra, so status must stay within 0 to 2.
     */
    String[] arrType = new String[]{"执行中", "审批结束", "终止"};

    SuperTextView tvType;
    SuperTextView tvStartDate;
    SuperTextView tvEndDate;
    SuperTextView tvNum;
    SuperTextView tvStatus;
    SuperTextView tvTempleteId;
    private TimePickerView pvTime;
    private String index;
    private String key;
    private String BeginTime;
    private String EndTime;
    private String ShowNum;
    private String type;
    /**
     * Defaults to 0 when the caller sends no status, which shows the first label.
     */
    private int status;
    /**
     * Hold the current start and end dates. The date picker opens on them and writes back into
     * them on confirm.
     */
    private Calendar startCal;
    private Calendar endCal;
    private String templeteId;
    OptionsPickerView pickerView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("筛选");
        etContent = findViewById(R.id.et_content);
        tvType = findViewById(R.id.tv_type);
        tvStartDate = findViewById(R.id.tv_startdate);
        tvEndDate = findViewById(R.id.tv_enddate);
        tvStatus = findViewById(R.id.tv_status);
        tvNum = findViewById(R.id.tv_num);
        tvTempleteId = findViewById(R.id.tv_templete);
        Intent intent = getIntent();
        // Screen mode from the caller. "4" and "0" each hide different rows below.
        index = intent.getStringExtra("index");
        key = intent.getStringExtra("key");
        BeginTime = intent.getStringExtra("begintime");
        EndTime = intent.getStringExtra("enditime");
        ShowNum = intent.getStringExtra("shownum");
        type = intent.getStringExtra("type");
        status = intent.getIntExtra("status", 0);
        templeteId = intent.getStringExtra("templeteId");
        tvTempleteId.setCenterString(intent.getStringExtra("templeteName"));
        // A missing start date becomes today, or three months before today when index is "4".
        // Example: opened with index "4" and no dates, the range runs from three months ago to
        // today.
        if (StringUtils.isEmpty(BeginTime)) {
            BeginTime = DateUtil.date2Str(new Date(), DateUtil.FORMAT_YMD);
            if (StringUtils.isEquals(index, "4")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -3);
                BeginTime = DateUtil.date2Str(c.getTime(), DateUtil.FORMAT_YMD);
            }

        }
        if (StringUtils.isEmpty(EndTime)) {
            EndTime = DateUtil.date2Str(new Date(), DateUtil.FORMAT_YMD);
        }
        // Status is shown only in mode "4".
        tvStatus.setCenterString(arrType[status]);
        tvStatus.setVisibility(StringUtils.isEquals("4", index) ? View.VISIBLE : View.GONE);
        tvStartDate.setOnClickListener(clickevent);
        tvEndDate.setOnClickListener(clickevent);
        tvNum.setOnClickListener(clickevent);
        tvType.setOnClickListener(clickevent);
        tvStatus.setOnClickListener(clickevent);
        tvTempleteId.setOnClickListener(clickevent);
        if (StringUtils.isEquals(index, "4")) {
            tvTempleteId.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
        etContent.setText(key);
        tvStartDate.setRightString(BeginTime);
        tvEndDate.setRightString(EndTime);
        tvNum.setRightString(ShowNum);
        // Maps the stored type code to its label. Any other value leaves the row text unchanged.
        if (StringUtils.isEquals(type, "")) {
            tvType.setRightString("全部");
        } else if (StringUtils.isEquals(type, "Approve")) {
            tvType.setRightString("同意");
        } else if (StringUtils.isEquals(type, "Reject")) {
            tvType.setRightString("拒绝");
        }
        if (StringUtils.isEquals(index, "0")) {
            tvStartDate.setVisibility(View.GONE);
            tvEndDate.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }
        LinearLayout btsure = (LinearLayout) findViewById(R.id.btsure);
        btsure.setOnClickListener(clickevent);
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        // Parsed after the defaults above, so both calendars get a non-empty yyyy-MM-dd string.
        startCal.setTime(DateUtil.str2Date(BeginTime, DateUtil.FORMAT_YMD));
        endCal.setTime(DateUtil.str2Date(EndTime, DateUtil.FORMAT_YMD));

        pickerView = PickerUtils.getList(this, "状态", (options1, options2, options3, v) -> {
            // The chosen option position is kept as the status index that is returned on confirm.
            status = options1;
            tvStatus.setCenterString(arrType[options1]);
        });
        pickerView.setPicker(Arrays.asList(arrType));

    }

    private void showDialog(String[] arr, String title, SuperTextView tv) {
        new MaterialDialog.Builder(this)
                .title(title)
                .items(arr)
                .itemsCallback((dialog, view, which, text) -> {
                    tv.setRightString(text);
                    // Only the type row sets type from the chosen position. Any other row passed
                    // here stores the chosen text as ShowNum, e.g. picking "50" from topnum gives
                    // "50".
                    if (tv.getId() == R.id.tv_type) {
                        if (which == 0) {
                            type = "";
                        } else if (which == 1) {
                            type = "Approve";
                        } else if (which == 2) {
                            type = "Reject";
                        }
                    } else {
                        ShowNum = text.toString();
                    }
                })
                .show();
    }

    private void showDate(SuperTextView tv, Calendar cal) {
        pvTime = new TimePickerBuilder(
                ErpHasTodoSearch.this, (date, v) -> {
            // Writing into the passed calendar makes the next opening of that picker start on the
            // date just chosen.
            cal.setTime(date);
            tv.setRightString(DateUtil.date2Str(date, DateUtil.FORMAT_YMD));
            // The row's id decides whether the start or end date string is updated.
            if (tv.getId() == R.id.tv_startdate) {
                BeginTime = DateUtil.date2Str(date, DateUtil.FORMAT_YMD);
            } else {
                EndTime = DateUtil.date2Str(date, DateUtil.FORMAT_YMD);
            }


        }).setType(new boolean[]{true, true, true, false, false, false}).setDate(cal)
                .setCancelText("取消").setSubmitText("确定").build();
        pvTime.show();
    }

    private View.OnClickListener clickevent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnhome:
                    finish();
                    break;
                case R.id.tv_num:
                    showDialog(topnum, "条目", tvNum);
                    break;
                case R.id.tv_type:
                    showDialog(typeList, "类别", tvType);
                    break;
                case R.id.tv_status:
                    pickerView.show();
                    // Preselects the current status so the picker opens on it.
                    pickerView.setSelectOptions(status);
                    break;
                case R.id.tv_startdate:
                    showDate(tvStartDate, startCal);
                    break;
                case R.id.tv_enddate:
                    showDate(tvEndDate, endCal);
                    break;
                case R.id.tv_templete:
                    // Request code 999 is matched in onActivityResult to read the chosen template.
                    startActivityForResult(new Intent(ErpHasTodoSearch.this, ErpSearchTempleteActivity.class), 999);
                    break;
                case R.id.btsure:
                    Intent intent = new Intent();
                    // Empty or untouched fields are still sent, so the caller receives every key;
                    // "enditime" matches the key ErpHasTodoList reads.
                    intent.putExtra("key", etContent.getText().toString().trim());
                    intent.putExtra("begintime", BeginTime);
                    intent.putExtra("enditime", EndTime);
                    intent.putExtra("shownum", ShowNum);
                    intent.putExtra("type", type);
                    intent.putExtra("status", status);
                    intent.putExtra("templeteId", templeteId);
                    intent.putExtra("templeteName", tvTempleteId.getCenterString());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results. On success the template's "ID" is kept for return and its
        // "KEY" text is shown.
        if (resultCode == RESULT_OK && requestCode == 999) {
            templeteId = data.getStringExtra("ID");
            tvTempleteId.setCenterString(data.getStringExtra("KEY"));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.erphastodosearch;
    }
}
