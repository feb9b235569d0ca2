/*
 * Runs a form for creating a deliver-goods order, filled through picker screens and text dialogs
 * and sent to the server as JSON. Clicks open a picker with a request code, and onActivityResult
 * writes the chosen name into a TextView and its code into a matching String field. Once both a
 * customer and a responsibility center are chosen, httpCredits asks the server for the credit
 * limit, and RequestDataComplete shows it. httpRequest checks every field in turn, builds a
 * CreateDeliverGoodsRequest from the texts, codes and logged-in user, and posts it.
 * RequestDataComplete tells the two replies apart by action name.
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

/**
 * The Object type argument is the tag type: each request object passed to httpRequestData comes
 * back as ctag in the callbacks.
 */
public class ChangeGoodsOrderFragment extends BaseForFragment<Object> {

    private TextView mCustom;//客户
    /**
     * Holds the customer picker's last selection. It is sent back to the picker as JSON so the
     * current choice can be shown, and only its first entry fills the customer field.
     */
    private List<CustomerItem> mCustomList = null;
    private TextView mStore;//仓库
    private TextView mCompany;//公司
    private TextView mDuty;//责任中心
    private TextView Money;//金额
    private TextView mContent;//内容
    private TextView mOrder;//订单号
    private TextView mCredits;//赊销额度
    /**
     * Each picker is started with its own code, and onActivityResult uses the code to decide which
     * field the result fills.
     */
    private final int REQUEST_COMPANY = 2;
    private final int REQUEST_DUTY = 3;
    private final int REQUEST_STORE = 1;
    private final int REQUEST_CUSTOM = 4;
    private MAApplication currapp;
    public static ChangeGoodsOrderFragment changeGoodsOrderFragment;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ChangeGoodsOrderFragment getInstance(){
        if (changeGoodsOrderFragment == null) {
            changeGoodsOrderFragment = new ChangeGoodsOrderFragment();
        }
        return changeGoodsOrderFragment;
    }
    public ChangeGoodsOrderFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updategoodsorder, container, false);

        mCustom = (TextView)view.findViewById(R.id.custom);
        mStore = (TextView)view.findViewById(R.id.store);
        mCompany = (TextView)view.findViewById(R.id.company);
        mDuty = (TextView)view.findViewById(R.id.duty);
        Money = (TextView)view.findViewById(R.id.money);
        mContent = (TextView)view.findViewById(R.id.content);
        mOrder = (TextView)view.findViewById(R.id.order);
        mCredits = (TextView)view.findViewById(R.id.credits);

        // These seven rows open a picker or dialog. The credits row gets no listener, so its text
        // can only be set by a credit lookup reply.
        view.findViewById(R.id.customll).setOnClickListener(onClickListener);
        view.findViewById(R.id.storell).setOnClickListener(onClickListener);
        view.findViewById(R.id.companyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.dutyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.moneyll).setOnClickListener(onClickListener);
        view.findViewById(R.id.contentll).setOnClickListener(onClickListener);
        view.findViewById(R.id.orderll).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is created here rather than at declaration, so the customer row expects
        // onActivityCreated to have run before it is clicked.
        mCustomList = new ArrayList<>();
        // Holds the logged-in user, whose ID and account httpRequest copies into the order.
        currapp = (MAApplication)getActivity().getApplication();
    }

    View.OnClickListener onClickListener = view -> {
        int viewID = view.getId();
        if (viewID == R.id.customll) {
            // Wraps the current selection in SelectCusstomers and sends it as JSON in
            // "selectedCustomers", with "Multiple" false so only one customer is picked.
            SelectCusstomers selectCusstomers = new SelectCusstomers();
            selectCusstomers.SelcectCustomers = mCustomList;
            String customss = BaseGsonEntity.ToJson(selectCusstomers);
            Intent intent = new Intent();
            intent.putExtra("selectedCustomers", customss);
            intent.putExtra("Multiple", false);
            intent.putExtra("depid", "");
            intent.putExtra("hCode", true);
            intent.setClass(getActivity(), CustomersList.class);
            startActivityForResult(intent, REQUEST_CUSTOM);
        }else if(viewID == R.id.storell){
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            intent.putExtra("type",1);
            startActivityForResult(intent,REQUEST_STORE);
        }else if(viewID == R.id.companyll){
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            intent.putExtra("type",2);
            startActivityForResult(intent,REQUEST_COMPANY);
        }else if(viewID == R.id.dutyll){
            // The center picker is filtered by company, so it is blocked with a tip until a
            // company has set companyCode.
            if (this.companyCode.equals("")) {
                MsgTip.msgTipByShort(getActivity(), "请先选择公司.");
                return;
            }
            Intent intent = new Intent(getActivity(), GetSendGoodsActivity.class);
            // The company code travels under this extra key, and the picker is told which list to
            // show by type 3.
            intent.putExtra("8d220fa8c7f571c5",this.companyCode);
            intent.putExtra("type",3);
            startActivityForResult(intent, REQUEST_DUTY);
        }else if(viewID == R.id.moneyll){
            // The input type allows decimals and a sign, so an entry such as -12.5 can be typed;
            // httpRequest turns it into a double later.
            new MaterialDialog.Builder(getActivity())
                    .title("金额")
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_NUMBER_FLAG_SIGNED)
                    .positiveText(R.string.confirmtext)
                    .input(0, 0, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog materialDialog, CharSequence text) {
                            // Entries that are blank after trimming are ignored, so the field
                            // keeps its earlier text, possibly still 必填.
                            if (!text.toString().trim().equals("")) {
                                Money.setText(text);
                            }
                        }
                    })
                    .show();
        }else if(viewID == R.id.contentll){
            new MaterialDialog.Builder(getActivity())
                    .title("提单内容")
                    .inputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PERSON_NAME |InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .positiveText(R.string.confirmtext)
                    .input(0, 0, false, (materialDialog, text) -> {
                        if (!text.toString().trim().equals("")) {
                            mContent.setText(text);
                        }
                    })
                    .show();
        }else if(viewID == R.id.orderll){
            new MaterialDialog.Builder(getActivity())
                    .title("订单号")
                    .inputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PERSON_NAME |InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .positiveText(R.string.confirmtext)
                    .input(0, 0, false, (materialDialog, text) -> {
                        if (!text.toString().trim().equals("")) {
                            mOrder.setText(text);
                        }
                    })
                    .show();
        }

    };
    /**
     * Builds and posts the order. It stops at the first field still showing 必填 and sends nothing
     * in that case.
     */
    public void httpRequest()
    {
        String orderCode = mOrder.getText().toString();
        String content = mContent.getText().toString();
        String money = Money.getText().toString();
        String centername = mDuty.getText().toString();
        String ComapnyName = mCompany.getText().toString();
        String Locationname  = mStore.getText().toString();
        String customname = mCustom.getText().toString();

        String msg = "";
        // Checks run in a fixed order and the first match wins. If both customer and store still
        // read 必填, only the customer tip is shown.
        if(customname.equals("必填"))
        {
            msg="请选择客户";
        }else if(Locationname.equals("必填"))
        {
            msg="请选择仓库";
        }else if(ComapnyName.equals("必填"))
        {
            msg="请选择公司";
        }else if(centername.equals("必填"))
        {
            msg="请选择责任中心";
        }else if(money.equals("必填"))
        {
            msg="请填写金额";
        }else if(content.equals("必填"))
        {
            msg="请填写提单内容";
        }else if(orderCode.equals("必填"))
        {
            msg="请填写订单号";
        }

        // An empty message means every field was filled; any other value is shown as a short tip
        // and the request is dropped.
        if(!msg.equals("")){
            MsgTip.msgTipByShort(getActivity(), msg);
            return;
        }


        CreateDeliverGoodsRequest request = new CreateDeliverGoodsRequest();

        request.CenterName = centername;
        // Each name comes from the screen, and its code comes from the matching field set in
        // onActivityResult, so the two stay paired only if the picker set both.
        request.CenterCode = centerCode;

        request.CompanyName = ComapnyName;
        request.CompanyCode = companyCode;

        request.CustomerName = customname;
        request.CustomerCode = customerCode;

        request.LocationName = Locationname;
        request.LocationCode = locationCode;

        request.Content = content;

        // The credit is read back from the label, which holds whatever the last credit lookup
        // wrote.
        request.Credit = ConvertUtils.toDouble(mCredits.getText().toString());
        request.Amt = ConvertUtils.toDouble(money);
        request.UserID = currapp.LoginEntity.CurrentUser.UserID;
        request.UserCode = currapp.LoginEntity.CurrentUser.Account;
        request.ERPNumber = orderCode;
        request.Type = 2;

        // The action name passed here is what RequestDataComplete matches to pick the
        // CreateDeliverGoodsResponse branch.
        httpRequestData(HttpConstants.CreateDeliverGoods, BaseGsonEntity.ToJson(request), request);


    }
    private void httpCredits()
    {
        // The credit lookup needs both the customer code and the center code; it does nothing while
        // either code is empty.
        if(customerCode.equals("") || centerCode.equals(""))return;
        GetERPCreditRequest gercRequest = new GetERPCreditRequest();
        gercRequest.CenterNo=centerCode;
        gercRequest.CustNo = customerCode;
        httpRequestData(HttpConstants.GetERPCredit,BaseGsonEntity.ToJson(gercRequest),gercRequest);
    }

    /**
     * These codes go with the chosen names, and an empty string means nothing has been chosen yet.
     * httpCredits and the center row both test for "".
     */
    public String centerCode="";
    public String customerCode = "";
    public String companyCode = "";
    public String locationCode="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The customer picker answers with result code 20 and a JSON list in the "data" extra. The
        // other pickers answer RESULT_OK with plain "id" and "name" extras.
        if (resultCode == 20){
            Bundle bundle = data.getExtras();
            String users = bundle.getString("data");
            SelectCusstomers customss = BaseGsonEntity.FromJson(users, SelectCusstomers.class);
            if (requestCode == REQUEST_CUSTOM) {
                mCustomList.clear();
                mCustomList.addAll(customss.SelcectCustomers);

                // With an empty selection the old name and customerCode stay as they were, yet
                // httpCredits still runs with the old code.
                if (mCustomList.size() > 0) {
                    this.mCustom.setText(mCustomList.get(0).Name);
                    customerCode = mCustomList.get(0).ID;
                }
                // If no center has been chosen, the lookup returns at once. It fires later, when a
                // center is picked.
                httpCredits();
            }
        }else if(resultCode == Activity.RESULT_OK){
            String linkId = data.getStringExtra("id");
            String linkName = data.getStringExtra("name");
            // A new company makes any earlier center invalid, so the center label goes back to 必填
            // and centerCode is cleared. The user must pick the center again before saving.
            if(requestCode == REQUEST_COMPANY){//选公司

                mCompany.setText(linkName);
                companyCode = linkId;
                mDuty.setText("必填");
                centerCode = "";
            }else if(requestCode == REQUEST_DUTY){//选责任中心
                mDuty.setText(linkName);
                centerCode = linkId;
                // Picking a center after a customer completes both codes and starts the credit
                // lookup. Picking it before a customer does nothing until the customer is chosen.
                httpCredits();
            }else if(requestCode == REQUEST_STORE){
                mStore.setText(linkName);
                locationCode = linkId;
            }
        }
    }

    @Override
    protected void RequestDataBegin(String actionName, Object ctag) {

    }

    @Override
    protected void RequestDataError(String result, String actionName, Object ctag) {

    }

    @Override
    protected void RequestDataComplete(String result, String actionName, Object ctag) {
        try {
            // Replies are dispatched by the action name given to httpRequestData, so each constant
            // must match the one used when sending.
            if (TextUtils.equals(actionName, HttpConstants.GetERPCredit))//查询信用度
            {
                GetERPCreditResponse response = BaseGsonEntity.FromJson(result, GetERPCreditResponse.class);
                if (response.Success) {
                    // On success the credit text goes into the label that httpRequest later reads
                    // as the order's Credit.
                    mCredits.setText(response.Credit);
                } else {
                    MsgTip.msgTipByShort(getActivity(), response.ErrorMsg);
                }
            } else if (TextUtils.equals(actionName, HttpConstants.CreateDeliverGoods))//发货单-创建
            {
                CreateDeliverGoodsResponse response = BaseGsonEntity.FromJson(result, CreateDeliverGoodsResponse.class);
                if (response.Success) {
                    MsgTip.msgTipByShort(getActivity(), "保存成功");
                    // A saved order closes the host activity, so the form is not sent twice from
                    // the same screen.
                    getActivity().finish();
                } else {
                    MsgTip.msgTipByShort(getActivity(), response.ErrorMsg);
                }
            }
        } catch (Exception e) {
        }
    }
}
