/*
 * Sign-up form for one training. The user picks an attendance mode from a fixed four-entry picker,
 * enters a location when the fourth mode is picked, adds free text and taps the menu action to
 * submit. save checks the inputs and posts a TrainOperate request with Operation "Apply" through
 * Retrofit and Rx. On success it returns RESULT_OK with the trainId to the caller and closes. The
 * field index is shared between the picker callback and save, and it alone decides whether the
 * location is shown and required.
 */
package android.approvalprocess;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.TrainOperateRequest;
import android.approvalprocess.utils.PickerUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.allen.library.SuperTextView;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.PmsEditText;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Arrays;

/**
 * 培训报名
 */
public class TrainBaoming extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etContent = findViewById(R.id.et_content);
        tvTrainType = findViewById(R.id.tv_train_type);
        etAddress = findViewById(R.id.et_address);
        // Opens the picker that initData builds.
        tvTrainType.setOnClickListener(v -> pickerView.show());
        tvTitle.setText("报名");
    }

    PmsEditText etContent;
    SuperTextView tvTrainType;
    PmsEditText etAddress;
    String[] TrainTypes = new String[]{"现场参训", "公司楼在线", "杭州在线", "外地在线"};
    OptionsPickerView pickerView;
    /**
     * Position of the picked mode; it starts at 0, so the location rule in save applies only after
     * the fourth entry is picked.
     */
    int index;
    String trainId;

    @Override
    protected void initData() {
        super.initData();
        // trainId comes from the base class's bundle and stays null when there is none.
        if (bundle != null) {
            trainId = bundle.getString("trainId");
        }
        pickerView = PickerUtils.getList(this, "请选择参训方式",
                (options, options2, options3, v) -> {
                    index = options;
                    // Only index 3, the fourth entry, shows the location field; picking index 1,
                    // for example, hides it and shows that mode's text.
                    etAddress.setVisibility(index != 3 ? View.GONE : View.VISIBLE);
                    tvTrainType.setCenterString(TrainTypes[index]);
                });

        pickerView.setPicker(Arrays.asList(TrainTypes));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu); //具体的menu配置资源


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The menu item's title is set each time the menu is prepared.
        MenuItem itemSettings = menu.findItem(R.id.text);
        if (itemSettings != null) {
            itemSettings.setTitle("确定");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.text) {
            // Submitting consumes the menu event, so the base class does not handle it.
            save();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String trainType = tvTrainType.getCenterString();
        String trainTypeArea = etAddress.getText().toString().trim();
        String issue = etContent.getText().toString();

        // Checks the mode first and then the location, stopping at the first missing value with a
        // long toast.
        if (StringUtils.isEmpty(trainType)) {
            ToastUtils.LongToast(this, "请选择参训方式");
            return;
        }
        if (index == 3 && StringUtils.isEmpty(trainTypeArea)) {
            ToastUtils.LongToast(this, "请填写参数地点");
            return;
        }

        showLoadingDialog();
        TrainOperateRequest request = new TrainOperateRequest();
        // The user ID is read from stored preferences under the key "USERID", not from an
        // application object.
        request.UserID = PreferencesUtils.getString(this, "USERID");
        request.TrainID = trainId;
        request.TrainType = trainType;
        request.TrainTypeArea = trainTypeArea;
        request.Operation = "Apply";
        request.Issue = etContent.getText().toString();
        // Sends the request as JSON under the action name "TrainOperate" with the same Operation
        // value "Apply" each time.
        RetrofitUtils.getInstance().create(ApiService.class).SaveData("TrainOperate", GsonUtils.toJson(request)
        ).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                Intent intent = new Intent();
                intent.putExtra("trainId", trainId);
                // Returns trainId with RESULT_OK so the caller can tell which training was signed
                // up for.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onComplete(String msg) {
                // Hides the loading dialog that was shown before the request.
                super.onComplete(msg);
                hideLoadingDialog();
            }
        });


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.train_baoming;
    }


}
