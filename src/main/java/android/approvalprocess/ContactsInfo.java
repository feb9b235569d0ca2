/*
 * Shows one contact's details and photo, and places phone calls while logging each call in a local
 * recent-contacts table. init reads the user ID passed under PariKeys.ContactsInfoParamKey and
 * sends the ContactstUserInfo request, whose parsed reply BindData writes into the text views. It
 * also fetches the photo separately through ApiService with Retrofit and RxJava, and Glide draws
 * it. Tapping the mobile or office-phone row dials the number shown in the matching text view, so
 * nothing is dialled until BindData has filled it. Call updates or inserts a row in the SQLite
 * table fd_contacts, matched by number and name, then requests CALL_PHONE and dials.
 */
package android.approvalprocess;

import android.Manifest;
import android.annotation.SuppressLint;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContactstUserInfoItem;
import android.approvalprocess.entities.ContactstUserInfoRequest;
import android.approvalprocess.entities.ContactstUserInfoResponse;
import android.approvalprocess.entities.UserPhotoResult;
import android.approvalprocess.entities.request.CommonRequest;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.slcore.sqlite.SqliteUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.library.util.GsonUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 *  联系人明细界面
 *
 */
public class ContactsInfo extends BaseForActivity<ContactstUserInfoRequest> {
    private MAApplication currapp = null;
    private LoadWait loadmsg = null;
    ImageView photo;
    /**
     * Set inside the select callback to tell Call that an existing row was updated, which makes it
     * skip the insert.
     */
    Boolean hasUpdate = false;
    /**
     * Starts as the ID from the intent, is replaced by the ID in the server reply in BindData, and
     * is what Call stores in the userid column.
     */
    private String userId;
    private LinearLayout telCall;
    private LinearLayout MobileCall;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity(this);
        init();
        tvTitle.setText("通讯录");
    }

    //加载UI
    private void init() {
        currapp = (MAApplication) getApplication();
        telCall = (LinearLayout) findViewById(R.id.callTel);
        telCall.setOnClickListener(clickevent);
        MobileCall = (LinearLayout) findViewById(R.id.callmobile);
        MobileCall.setOnClickListener(clickevent);
        photo = (ImageView) findViewById(R.id.photo);

        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras with this key, as ContactsDep and ContactsMy both set it;
        // getExtras returns null for an intent without extras.
        userId = bundle.getString(PariKeys.ContactsInfoParamKey);
        // The detail request and the photo request are started independently; the photo does not
        // wait for the details.
        requestContactsInfo(userId);
        initData();

    }

    private void initData() {
        RetrofitUtils.getInstance().create(ApiService.class).
                getUserPhoto("GetUserPhoto", GsonUtils.toJson(new CommonRequest(userId)))
                .compose(RxSchedulers.<UserPhotoResult>io_main())
                .subscribe(new RxSubscriber<UserPhotoResult>() {
                    @Override
                    public void onSuccess(UserPhotoResult result) {
                        // Crops to a circle and shows the default person drawable while loading
                        // and on error. Disk and memory caching are both off, so the photo is
                        // fetched again on every visit.
                        RequestOptions options = (RequestOptions) RequestOptions.circleCropTransform().dontAnimate().error(R.drawable.icon_defalut_people).placeholder(R.drawable.icon_defalut_people)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                        // Prefixing "data:image/jpg;base64," turns the Base64 text into a data URI
                        // that Glide can decode directly, with no file involved.
                        Glide.with(ContactsInfo.this).load("data:image/jpg;base64," + result.PhotoBase64).apply(options)
                                .into(photo);
                    }
                });

    }

    //请求联系人信息
    private void requestContactsInfo(String userid) {
        try {
            ContactstUserInfoRequest request = new ContactstUserInfoRequest();
            request.ID = userid;
            String json = BaseGsonEntity.ToJson(request);
            httpRequestData(RequestEnum.ContactstUserInfo.getValue(), json, request);
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    //request complete
    @Override
    protected void RequestDataComplete(String response, String actionName, ContactstUserInfoRequest obj) {
        ContactstUserInfoResponse Response = BaseGsonEntity.FromJson(response, ContactstUserInfoResponse.class);
        // On success the single user item is bound; otherwise the server's ErrorMsg is shown as a
        // short toast.
        if (Response.Success) {
            BindData(Response.ContactstUserInfo);
        } else {
            //失败
            MsgTip.msgTipByShort(this, Response.ErrorMsg);
        }
    }


    //绑定用户信息
    private void BindData(ContactstUserInfoItem entity) {
        // Replaces the ID taken from the intent with the one from the reply, so later call records
        // use the server's value.
        userId = entity.ID;
        ((TextView) findViewById(R.id.tvUserName)).setText(entity.Name);
        ((TextView) findViewById(R.id.tvDepartment)).setText(entity.DeptName);
        ((TextView) findViewById(R.id.mobile)).setText(entity.Mobile);
        ((TextView) findViewById(R.id.Tel)).setText(entity.OfficeTelephone);
        ((TextView) findViewById(R.id.fax)).setText(entity.Fax);
        ((TextView) findViewById(R.id.Email)).setText(entity.Email);
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void RequestDataBegin(String actionName, ContactstUserInfoRequest obj) {

    }

    @Override
    protected void RequestDataError(String response, String actionName, ContactstUserInfoRequest obj) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.contactsinfo;
    }

    @Override
    protected void onRunningForeground() {

    }


    /**
     * The tapped row decides which number is used, and the number is read from the displayed text.
     * An empty field therefore makes Call return without logging or dialling.
     */
    private View.OnClickListener clickevent = view -> {
        switch (view.getId()) {
            case R.id.callmobile:
                TextView mobile = (TextView) findViewById(R.id.mobile);
                Call((String) mobile.getText());
                break;
            case R.id.callTel:
                TextView Tel = (TextView) findViewById(R.id.Tel);
                Call((String) Tel.getText());
                break;
            default:
                break;
        }
    };

    //转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
        // becomes a''b; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    private void Call(String tel) {
        // A null or empty number ends here, with no database write and no call.
        if (ObjectJudge.isNullOrEmpty(tel)) return;
        try {
            // The record is matched on the displayed name, i.e. whatever BindData last wrote.
            String userName = ((TextView) findViewById(R.id.tvUserName)).getText().toString();
            StringBuffer sql = new StringBuffer();
            // The ? placeholders are bound from params in order, so tel fills PhoneNo and userName
            // fills userName.
            sql.append("select PhoneNo,userName,totalCallNum from fd_contacts where PhoneNo=? and userName=?");
            String[] params = {tel, userName};
            // Called before each database access so that currapp.SqlConn is ready for the
            // statement.
            PublicObject.createAndConnDB(this);
            SqliteUtils.getInstance().select(this, currapp.SqlConn, sql.toString(), params, new ActionEntrust<Cursor>() {
                @Override
                public void execute(Cursor action) {
                    if (action != null && action.getCount() > 0) {
                        if (action.moveToNext()) {
                            String PhoneNo = action.getString(action.getColumnIndex("PhoneNo"));
                            String userName = action.getString(action.getColumnIndex("userName"));
                            // The count is incremented from the stored value, e.g. 3 becomes 4,
                            // and lastCallDate is set with SQLite DateTime('now'), which gives the
                            // current UTC time.
                            int totalCallNum = action.getInt(action.getColumnIndex("totalCallNum"));
                            //更新
                            String updatesql = "update fd_contacts set totalCallNum=" + (totalCallNum + 1) + " ,lastCallDate=DateTime('now') where PhoneNo='"
                                    + escapeSql(PhoneNo) + "' and userName='" + escapeSql(userName) + "'";
                            // Values here are concatenated into the statement rather than bound,
                            // so escapeSql is applied to each quoted value.
                            SqliteUtils.getInstance().update(ContactsInfo.this, currapp.SqlConn, updatesql);
                            hasUpdate = true;
                        }
                    } else {
                        // With no matching row this resets hasUpdate, so a true left over from an
                        // earlier call cannot suppress the insert.
                        hasUpdate = false;
                    }
                }
            });
            // No existing row was updated, so a new one is inserted with a count of 1 and the
            // current time.
            if (!hasUpdate) {
                PublicObject.createAndConnDB(this);
                String insertSql = "Insert into fd_contacts(PhoneNo,userid,userName,totalCallNum,lastCallDate) values('" + escapeSql(tel) + "','" + escapeSql(userId) + "','" + escapeSql(userName) + "',1,DateTime('now'))";
                SqliteUtils.getInstance().insert(this, currapp.SqlConn, insertSql);
            }
        } catch (Exception ex) {
            // Database errors are shown as a long toast and logged, but the call below still goes
            // ahead.
            MsgTip.msgTipByLong(this, ex.getMessage());
            LogUnit.getInstance().logexception(ex);
        }
        // Dialling happens whether or not the call was recorded.
        callCustom(tel);
    }

    @SuppressLint("MissingPermission")
    private void callCustom(String number) {
        //RxPermissions框架权限申请
        RxPermissions rxPermissions = new RxPermissions(this);
        // The subscriber receives whether CALL_PHONE was granted, asking the user first if needed.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                // ACTION_CALL starts the call directly instead of opening the dialer, which is why
                // the CALL_PHONE grant is required first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
            } else {
                // When the permission is refused, a dialog that cannot be dismissed by tapping
                // outside explains why. "去设置" opens the system settings, and "暂不" just closes it.
                String content = "您未开启" + getString(R.string.app_name) + "的电话服务,请在系统中设置开启";
                MaterialDialog dialogPermissions = new MaterialDialog.Builder(this).title("权限申请").content(content).
                        cancelable(false).negativeText("暂不").positiveText("去设置")
                        .onPositive((dialog, which) -> startActivity(new Intent(Settings.ACTION_SETTINGS)
                        )).build();
                //弹框显示
                dialogPermissions.show();
            }

        });
    }

}
