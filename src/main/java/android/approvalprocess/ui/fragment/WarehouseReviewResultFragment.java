/*
 * Shows and edits one warehouse review record as a form of text fields, six pairs of radio buttons
 * and two date fields that share one picker. Data arrives and leaves only through EventBus. A
 * sticky WarehouseReviewDetailEvent that carries a result fills the form through init. One with a
 * null result makes saveData read the form back and post a WarehourseReviewDetailSubmitEvent. Each
 * radio pair is stored as the label text of its checked button, so setRadioValue and getRadioValue
 * depend on the same labels. The two view callbacks from the presenter interface have empty
 * bodies.
 */
package android.approvalprocess.ui.fragment;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseFragment;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.eventbus.WarehourseReviewDetailSubmitEvent;
import android.approvalprocess.eventbus.WarehouseReviewDetailEvent;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;
import android.approvalprocess.utils.PickerUtils;
import android.approvalprocess.utils.StringUtils;
import android.approvalprocess.view.IWarehouseReviewDetailFragmentView;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.android.library.util.DateUtil;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rey.material.widget.RadioButton;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarehouseReviewResultFragment extends BaseFragment<WarehouseReviewDetailFragmentPresenterImpl> implements IWarehouseReviewDetailFragmentView {

    /**
     * Creates the fragment without arguments; its data comes later through the sticky event.
     */
    public static WarehouseReviewResultFragment getInstance() {
        WarehouseReviewResultFragment fragment = new WarehouseReviewResultFragment();
        return fragment;
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_warehouse_review_result;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    EditText store, desc;
    RadioButton cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, cb10, cb13, cb14;
    SuperTextView tvCreateDate, tvModifyDate, tvComplateDate, tvK;
    EditText etI, etJ;
    TimePickerView pickerView;
    /**
     * Tells the shared picker's callback which field to fill: 1 for tvComplateDate, 2 for tvK.
     * Each date field's click handler sets it just before showing the picker.
     */
    int type = 1;

    /**
     * Record ID kept from init and sent back unchanged by saveData; it stays null if a save is
     * requested before any result was loaded.
     */
    String id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up in the activity's hierarchy, not the fragment's own view, so they
        // must already be attached there; a missing ID yields null and the listener setup below
        // then throws.
        store = getActivity().findViewById(R.id.store);
        desc = getActivity().findViewById(R.id.desc);
        cb1 = getActivity().findViewById(R.id.cb1);
        cb2 = getActivity().findViewById(R.id.cb2);
        cb3 = getActivity().findViewById(R.id.cb3);
        cb4 = getActivity().findViewById(R.id.cb4);
        cb5 = getActivity().findViewById(R.id.cb5);
        cb6 = getActivity().findViewById(R.id.cb6);
        cb7 = getActivity().findViewById(R.id.cb7);
        cb8 = getActivity().findViewById(R.id.cb8);
        cb9 = getActivity().findViewById(R.id.cb9);
        cb10 = getActivity().findViewById(R.id.cb10);
        cb13 = getActivity().findViewById(R.id.cb13);
        cb14 = getActivity().findViewById(R.id.cb14);
        tvCreateDate = getActivity().findViewById(R.id.tvCreateDate);
        tvModifyDate = getActivity().findViewById(R.id.tvModifyDate);
        tvComplateDate = getActivity().findViewById(R.id.tvComplateDate);
        etI = getActivity().findViewById(R.id.etI);
        etJ = getActivity().findViewById(R.id.etJ);
        tvK = getActivity().findViewById(R.id.tvK);
        // listener is set by a field initializer, so it already exists when initView runs.
        cb1.setOnCheckedChangeListener(listener);
        cb2.setOnCheckedChangeListener(listener);
        cb3.setOnCheckedChangeListener(listener);
        cb4.setOnCheckedChangeListener(listener);
        cb5.setOnCheckedChangeListener(listener);
        cb6.setOnCheckedChangeListener(listener);
        cb7.setOnCheckedChangeListener(listener);
        cb8.setOnCheckedChangeListener(listener);
        cb9.setOnCheckedChangeListener(listener);
        cb10.setOnCheckedChangeListener(listener);
        cb13.setOnCheckedChangeListener(listener);
        cb14.setOnCheckedChangeListener(listener);
        // One picker serves both date fields. The chosen date is formatted with FORMAT_YMD and
        // routed by type, so after a tap on tvK (type 2) the selection lands in tvK.
        pickerView = PickerUtils.getTimePickView(getActivity(), (date, v) -> {
            String currentSelectTime = DateUtil.date2Str(date, DateUtil.FORMAT_YMD);
            if (type == 1) {
                tvComplateDate.setCenterString(currentSelectTime);
            } else if (type == 2) {
                tvK.setCenterString(currentSelectTime);
            }
        }).build();
        tvComplateDate.setOnClickListener(v -> {
            type = 1;
            String centerString = tvComplateDate.getCenterString();
            // An empty field leaves the picker's date as it was; otherwise the picker opens on the
            // date already shown.
            if (!StringUtils.isEmpty(centerString)) {
                Calendar calendar = Calendar.getInstance();
                Date time = DateUtil.str2Date(centerString, DateUtil.FORMAT_YMD);
                calendar.setTime(time);
                pickerView.setDate(calendar);
            }
            pickerView.show();
        });
        tvK.setOnClickListener(v -> {
            type = 2;
            String centerString = tvK.getCenterString();
            if (!StringUtils.isEmpty(centerString)) {
                Calendar calendar = Calendar.getInstance();
                Date time = DateUtil.str2Date(centerString, DateUtil.FORMAT_YMD);
                calendar.setTime(time);
                pickerView.setDate(calendar);
            }
            pickerView.show();
        });
    }

    // Each pair of radio buttons behaves as a single-choice group
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a newly checked button acts: it sets itself true and its partner false. For
            // example, checking cb4 runs cb3.setChecked(false) and cb4.setChecked(true). The
            // partner's resulting unchecked callback stops at this guard, so the updates do not
            // cascade.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.cb1:
                    case R.id.cb2:
                        cb1.setChecked(cb1 == buttonView);
                        cb2.setChecked(cb2 == buttonView);
                        break;
                    case R.id.cb3:
                    case R.id.cb4:
                        cb3.setChecked(cb3 == buttonView);
                        cb4.setChecked(cb4 == buttonView);
                        break;
                    case R.id.cb5:
                    case R.id.cb6:
                        cb5.setChecked(cb5 == buttonView);
                        cb6.setChecked(cb6 == buttonView);
                        break;
                    case R.id.cb7:
                    case R.id.cb8:
                        cb7.setChecked(cb7 == buttonView);
                        cb8.setChecked(cb8 == buttonView);
                        break;
                    case R.id.cb9:
                    case R.id.cb10:
                        cb9.setChecked(cb9 == buttonView);
                        cb10.setChecked(cb10 == buttonView);
                        break;
                    case R.id.cb13:
                    case R.id.cb14:
                        cb13.setChecked(cb13 == buttonView);
                        cb14.setChecked(cb14 == buttonView);
                        break;
                }
            }
        }
    };

    /**
     * Copies a loaded record into the form and remembers its ID; radio pairs are matched against
     * the stored values by label text in setRadioValue.
     */
    private void init(WarehouseReviewDetailResult.EntityBean result) {
        id = result.getID();
        store.setText(result.getKCJL_A());
        setRadioValue(cb1, cb2, result.getKCJL_B());
        setRadioValue(cb3, cb4, result.getKCJL_C());
        setRadioValue(cb5, cb6, result.getKCJL_D());
        setRadioValue(cb7, cb8, result.getKCJL_E());
        setRadioValue(cb9, cb10, result.getKCJL_F());
        setRadioValue(cb13, cb14, result.getKCJL_H());
        tvCreateDate.setCenterString(result.getCreateDate());
        tvModifyDate.setCenterString(result.getModifyDate());
        desc.setText(result.getKCJL_G());
        etI.setText(result.getKCJL_I());
        etJ.setText(result.getKCJL_J());
        tvK.setCenterString(result.getKCJL_K());
        tvComplateDate.setCenterString(result.getComplateDate());
    }

    /**
     * Reads the form into a request bean and posts it with event type 4. store and desc are
     * trimmed, while etI and etJ are sent as typed, and both dates go out as the displayed
     * strings.
     */
    private void saveData() {
        WarehouseReviewDetailRequest request = new WarehouseReviewDetailRequest();
        WarehouseReviewDetailRequest.EntityBean bean = new WarehouseReviewDetailRequest.EntityBean();
        bean.setID(id);
        bean.setKCJL_A(store.getText().toString().trim());
        bean.setKCJL_B(getRadioValue(cb1, cb2));
        bean.setKCJL_C(getRadioValue(cb3, cb4));
        bean.setKCJL_D(getRadioValue(cb5, cb6));
        bean.setKCJL_E(getRadioValue(cb7, cb8));
        bean.setKCJL_F(getRadioValue(cb9, cb10));
        bean.setKCJL_G(desc.getText().toString().trim());
        bean.setComplateDate(tvComplateDate.getCenterString());
        bean.setKCJL_H(getRadioValue(cb13, cb14));
        bean.setKCJL_I(etI.getText().toString());
        bean.setKCJL_J(etJ.getText().toString());
        bean.setKCJL_K(tvK.getCenterString());
        request.setEntity(bean);
        WarehourseReviewDetailSubmitEvent event = new WarehourseReviewDetailSubmitEvent();
        event.setType(4);
        event.setRequest(bean);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the label of the checked button, preferring rb1 if both are checked, or an empty
     * string when neither is.
     */
    private String getRadioValue(RadioButton rb1, RadioButton rb2) {
        if (rb1.isChecked()) {
            return rb1.getText().toString();
        } else if (rb2.isChecked()) {
            return rb2.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Only ever checks a button: an empty value, or one matching neither label, leaves the pair as
     * it was. Checking one fires listener, which clears its partner.
     */
    private void setRadioValue(RadioButton rb1, RadioButton rb2, String kc) {
        if (TextUtils.isEmpty(kc)) {
            return;
        }
        if (kc.equals(rb1.getText().toString())) {
            rb1.setChecked(true);
        }
        if (kc.equals(rb2.getText().toString())) {
            rb2.setChecked(true);
        }

    }


    /**
     * Because the subscription is sticky, the latest event posted before this fragment registered
     * is still delivered. Delivery happens on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OperationMain(WarehouseReviewDetailEvent event) {
        WarehouseReviewDetailResult.EntityBean result = event.getResult();
        // A null result is the signal to submit the current form instead of filling it.
        if (result == null) {
            saveData();
            return;
        }
        init(result);
    }

    /**
     * Image upload and deletion callbacks from the view interface are not acted on by this form.
     */
    @Override
    public void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> list, String folderID, int code) {

    }

    @Override
    public void deleteSuccess(String folderID, String fileID, int tag) {

    }
}
