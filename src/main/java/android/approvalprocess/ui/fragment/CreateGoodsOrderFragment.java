/*
 * Collects the fields of a deliver-goods order on one form and submits it to the server. Tapping a
 * row either opens a picker activity (customer, store, company, responsibility center) or opens a
 * dialog (amount, content, bill, payer). A picker's result comes back through onActivityResult
 * into a name TextView and a matching code field. A dialog writes its value straight into a
 * TextView. Once both customer and center codes are set, a credit lookup runs and its reply fills
 * the credits view. httpRequest checks the views against the placeholder text 必填, builds the
 * request from views and codes, and RequestDataComplete handles both server replies.
 */
package android.approvalprocess.ui.fragment;

import android.app.Activity;
import android.approvalprocess.CustomersList;
import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.constants.HttpConstants;
import android.approvalprocess.entities.CreateDeliverGoodsRequest;
import android.approvalprocess.entities.CreateDeliverGoodsResponse;
import android.approvalprocess.entities.CustomerItem;
import android.approvalprocess.entities.GetERPCreditRequest;
import android.approvalprocess.entities.GetERPCreditResponse;
import android.approvalprocess.entities.SelectCusstomers;
import android.approvalprocess.ui.activityui.GetSendGoodsActivity;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForFragment;
import android.slcore.ConvertUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateGoodsOrderFragment extends BaseForFragment<Object> {

    /**
     * Current customer selection, sent to the customer picker as JSON and replaced by its result;
     * it is created in onActivityCreated, so it is null before that.
     */
    private List<CustomerItem> mCustomList = null;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the pickers apart.
     */
    private final int REQUEST_COMPANY = 2;
    private final int REQUEST_DUTY = 3;
    private final int REQUEST_STORE = 1;
    private final int REQUEST_CUSTOM = 4;
    /**
     * Picker codes sent beside the displayed names; an empty string means nothing has been chosen
     * yet, which gates the duty picker (companyCode) and the credit lookup (customerCode and
     * centerCode).
     */
    public String companyCode = "", customerCode = "", locationCode = "", centerCode = "";
    private TextView mCustom, mStore, mCompany, mDuty, Money, mContent, mBill, mCredits, mPay;
    /**
     * billindex starts preselected on item 1, which makes PSD false; payindex -1 means no payer
     * has been chosen and blocks httpRequest.
     */
    int billindex = 1, payindex = -1;
    private MAApplication currapp;
    public static CreateGoodsOrderFragment createGoodsOrderFragment;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls;
     * the public constructor can still make other instances.
     */
    public static CreateGoodsOrderFragment getInstance() {
        if (createGoodsOrderFragment == null)
            createGoodsOrderFragment = new CreateGoodsOrderFragment();
        return createGoodsOrderFragment;
    }

    public CreateGoodsOrderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The found TextViews are kept in fields because httpRequest and the callbacks read and
        // write them later.
        View view = inflater.inflate(R.layout.fragment_creategoodsorder, container, false);
        mCustom = (TextView) view.findViewById(R.id.custom);
        mStore = (TextView) view.findViewById(R.id.store);
        mCompany = (TextView) view.findViewById(R.id.company);
        mDuty = (TextView) view.findViewById(R.id.duty);
        Money = (TextView) view.findViewById(R.id.money);
        mContent = (TextView) view.findViewById(R.id.content);
        mCredits = (TextView) view.findViewById(R.id.credits);
        mBill = (TextView) view.findViewById(R.id.bill);
        mPay = (TextView) view.findViewById(R.id.pay);
        // Every row container shares one listener, which dispatches on the clicked view's id.
        view.findViewById(R.id.customll).setOnClickListener(onClickListener);
        view.findViewById(R.id.storell).setOnClickListener(onClickListener);
        view.findViewById(R.id.companyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.dutyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.moneyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.contentll).setOnClickListener(onClickListener);
        view.findViewById(R.id.billll).setOnClickListener(onClickListener);
        view.findViewById(R.id.payll).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCustomList = new ArrayList<CustomerItem>();
        // The cast needs the application to be an MAApplication; httpRequest reads the logged-in
        // user from it, so it must run after this method.
        currapp = (MAApplication) getActivity().getApplication();
    }

    View.OnClickListener onClickListener = (v) -> {
        int id = v.getId();
        if (id == R.id.customll) {
            SelectCusstomers selectCusstomers = new SelectCusstomers();
            // The current selection travels to the picker as JSON along with flag extras; the
            // reply arrives in onActivityResult under REQUEST_CUSTOM.
            selectCusstomers.SelcectCustomers = mCustomList;
            String json = BaseGsonEntity.ToJson(selectCusstomers);
            Intent intent = new Intent();
            intent.putExtra("selectedCustomers", json);
            intent.putExtra("Multiple", false);
            intent.putExtra("hCode", true);
            intent.putExtra("depid", "");
            intent.setClass(getActivity(), CustomersList.class);
            startActivityForResult(intent, REQUEST_CUSTOM);
        } else if (id == R.id.storell) {
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_STORE);
        } else if (id == R.id.companyll) {
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, REQUEST_COMPANY);
        } else if (id == R.id.dutyll) {
            // A center belongs to a company, so the center picker is refused until a company code
            // exists, and that code is passed to it.
            if (companyCode.equals("")) {
                MsgTip.msgTipByShort(getActivity(), "请先选择公司.");
                return;
            }
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            intent.putExtra("8d220fa8c7f571c5", companyCode);
            intent.putExtra("type", 3);
            startActivityForResult(intent, REQUEST_DUTY);
        } else if (id == R.id.moneyll) {
            new MaterialDialog.Builder(getActivity())
                    .title("金额")
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .positiveText(R.string.confirmtext)
                    .input(0, 0, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // Blank input is ignored, so the view keeps its earlier text (the
                            // placeholder if nothing was entered) and validation still catches it.
                            if (!input.toString().trim().equals("")) {
                                Money.setText(input);
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.contentll) {
            new MaterialDialog.Builder(getActivity())
                    .title("提单内容")
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .positiveText(R.string.confirmtext)
                    .input(0, 0, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            if (!input.toString().trim().equals("")) {
                                mContent.setText(input);
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.billll) {
            // The dialog opens with billindex preselected; the chosen index is stored and its
            // label is read back from the same array, so index and text stay in step.
            new MaterialDialog.Builder(getActivity())
                    .title("配送提单")
                    .items(R.array.selectitems)
                    .itemsCallbackSingleChoice(billindex, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            billindex = which;
                            mBill.setText(getResources().getTextArray(R.array.selectitems)[which]);
                            return true;
                        }
                    })
                    .show();
        } else if (id == R.id.payll) {
            // The dialog opens with payindex preselected; the stored index is what httpRequest
            // checks, and the chosen label is what it sends as Pay.
            new MaterialDialog.Builder(getActivity())
                    .title("出库费用支付方")
                    .items(R.array.payitems)
                    .itemsCallbackSingleChoice(payindex, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            payindex = which;
                            mPay.setText(getResources().getTextArray(R.array.payitems)[which]);
                            return true;
                        }
                    })
                    .show();
        }
    };

    /**
     * Checks run in a fixed order and only the first unmet one is shown. For example, with both
     * customer and store unset, only the customer message appears and nothing is sent.
     */
    public void httpRequest() {
        String contentStr, moneyStr, dutyStr, companyStr, storeStr, customStr;
        contentStr = mContent.getText().toString();
        moneyStr = Money.getText().toString();
        dutyStr = mDuty.getText().toString();
        companyStr = mCompany.getText().toString();
        storeStr = mStore.getText().toString();
        customStr = mCustom.getText().toString();
        String str = "";
        if (customStr.equals("必填")) {
            str = "请选择客户";
        } else if (storeStr.equals("必填")) {
            str = "请选择仓库";
        } else if (companyStr.equals("必填")) {
            str = "请选择公司";
        } else if (dutyStr.equals("必填")) {
            str = "请选择责任中心";
        } else if (moneyStr.equals("必填")) {
            str = "请填写金额";
        } else if (contentStr.equals("必填")) {
            str = "请填写变更内容";
        } else if (payindex == -1) {
            str = "请选择出库费用支付方";
        }
        // An empty str means every check passed.
        if (!str.equals("")) {
            MsgTip.msgTipByShort(getActivity(), str);
            return;
        }
        CreateDeliverGoodsRequest createDeliverApplyRequest = new CreateDeliverGoodsRequest();
        createDeliverApplyRequest.CenterName = dutyStr;
        createDeliverApplyRequest.CenterCode = centerCode;
        createDeliverApplyRequest.CompanyName = companyStr;
        createDeliverApplyRequest.CompanyCode = companyCode;
        createDeliverApplyRequest.CustomerName = customStr;
        createDeliverApplyRequest.CustomerCode = customerCode;
        createDeliverApplyRequest.LocationName = storeStr;
        createDeliverApplyRequest.LocationCode = locationCode;
        // Only the first bill item (index 0) sets PSD true; the default index 1 sends false.
        createDeliverApplyRequest.PSD = billindex == 0 ? true : false;
        createDeliverApplyRequest.Content = contentStr;
        // Credit is parsed from whatever the credits view shows, whether that is the last lookup
        // result or the layout's initial text.
        createDeliverApplyRequest.Credit = ConvertUtils.toDouble(mCredits.getText().toString());
        createDeliverApplyRequest.Amt = ConvertUtils.toDouble(moneyStr);
        createDeliverApplyRequest.UserID = currapp.LoginEntity.CurrentUser.UserID;
        createDeliverApplyRequest.UserCode = currapp.LoginEntity.CurrentUser.Account;
        createDeliverApplyRequest.Type = 1;
        createDeliverApplyRequest.Pay = mPay.getText().toString();
        // The reply is routed to RequestDataComplete, which tells it apart from the credit reply
        // by the CreateDeliverGoods action name.
        httpRequestData(HttpConstants.CreateDeliverGoods, BaseGsonEntity.ToJson(createDeliverApplyRequest), createDeliverApplyRequest);
    }

    private void httpCredits() {
        // Called after both a customer pick and a center pick, so whichever of the two is chosen
        // second starts the lookup.
        if (!customerCode.equals("") && !centerCode.equals("")) {
            GetERPCreditRequest getERPCreditRequest = new GetERPCreditRequest();
            getERPCreditRequest.CenterNo = centerCode;
            getERPCreditRequest.CustNo = customerCode;
            httpRequestData(HttpConstants.GetERPCredit, BaseGsonEntity.ToJson(getERPCreditRequest), getERPCreditRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The customer picker returns result code 20 with JSON under "data"; the other pickers
        // return RESULT_OK with "id" and "name" extras.
        if (resultCode == 20) {
            String json = data.getExtras().getString("data");
            SelectCusstomers localSelectCusstomers = BaseGsonEntity.FromJson(json, SelectCusstomers.class);
            if (requestCode == REQUEST_CUSTOM) {
                mCustomList.clear();
                mCustomList.addAll(localSelectCusstomers.SelcectCustomers);
                // An empty selection clears the list but leaves the earlier customer name and code
                // in place.
                if (mCustomList.size() > 0) {
                    mCustom.setText(mCustomList.get(0).Name);
                    customerCode = mCustomList.get(0).ID;
                }
                httpCredits();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (requestCode == REQUEST_COMPANY) {
                mCompany.setText(name);
                companyCode = id;
                // A new company invalidates the chosen center, so the center is reset to the
                // placeholder and its code cleared; the credits view keeps its old value.
                mDuty.setText("必填");
                centerCode = "";
            } else if (requestCode == REQUEST_DUTY) {
                mDuty.setText(name);
                centerCode = id;
                httpCredits();
            } else if (requestCode == REQUEST_STORE) {
                mStore.setText(name);
                locationCode = id;
            }
        }
    }

    @Override
    protected void RequestDataComplete(String s, String actionName, Object obj) {
        try {
            // Both replies arrive here and are told apart by the action name passed to
            // httpRequestData.
            if (TextUtils.equals(actionName, HttpConstants.GetERPCredit)) {
                GetERPCreditResponse getERPCreditResponse = BaseGsonEntity.FromJson(s, GetERPCreditResponse.class);
                if (getERPCreditResponse.Success) {
                    mCredits.setText(getERPCreditResponse.Credit);
                } else {
                    MsgTip.msgTipByShort(getActivity(), getERPCreditResponse.ErrorMsg);
                }
            } else if (TextUtils.equals(actionName, HttpConstants.CreateDeliverGoods)) {
                CreateDeliverGoodsResponse createDeliverGoodsResponse = BaseGsonEntity.FromJson(s, CreateDeliverGoodsResponse.class);
                if (createDeliverGoodsResponse.Success) {
                    MsgTip.msgTipByShort(getActivity(), "保存成功");
                    // On success the host activity is closed, which also removes this form.
                    getActivity().finish();
                } else {
                    MsgTip.msgTipByShort(getActivity(), createDeliverGoodsResponse.ErrorMsg);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void RequestDataError(String s, String s1, Object obj) {

    }

    @Override
    protected void RequestDataBegin(String actionName, Object obj) {

    }
}
