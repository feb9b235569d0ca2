/*
 * Lets the user edit one single-line text form field and returns it to the caller. init reads a
 * FieldEntity as JSON from the PariKeys.SingleLineTextDataKey extra. It shows FieldRegularMsg as
 * the hint line and FieldOriginValue as the starting text, and uses FieldTitle as the title when
 * present. The "完成" menu item runs submitInfo, which checks the input against the entity's rules.
 * On success it stores the input in FieldValue and sends the whole entity back as JSON under the
 * same key with PariKeys.SingleLineTextResultCode.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.RegularUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 表单控件--单行文本类型
 */
public class SingleLineText extends BaseActivity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A generic title set first, which init replaces with FieldTitle when the field has one.
        tvTitle.setText("单行文本");
        init();
    }

    @Override
    protected void loadDataByClickScreen () {

    }

    /**
     * 当前已赋值的字段实体
     */
    private FieldEntity fieldEntity = new FieldEntity();
    /**
     * 输入提示内容文本框
     */
    private TextView fielddescriptiontv = null;
    /**
     * 单行文本输入框
     */
    private EditText singletextet = null;
    /**
     * 当前应用程序对象
     */

    private MAApplication currapp = null;

    private void init () {
        try {
            addCurrActivity(this);
            currapp = (MAApplication) getApplication();
            // If the extra is missing or parsing throws, the exception is logged and the rest of
            // the view setup in this try block is skipped.
            fieldEntity = BaseGsonEntity.FromJson(getIntent().getExtras().getString(PariKeys.SingleLineTextDataKey), FieldEntity.class);

            fielddescriptiontv = (TextView) findViewById(R.id.fielddescriptiontv);
            fielddescriptiontv.setText(fieldEntity.FieldRegularMsg);

            singletextet = (EditText) findViewById(R.id.singletextet);
            singletextet.setText(fieldEntity.FieldOriginValue);

            if (!ObjectJudge.isNullOrEmpty(fieldEntity.FieldTitle)) {
                tvTitle.setText(fieldEntity.FieldTitle);
            }
        } catch (Exception ex) {
            LogUnit.getInstance().logexception(ex);
        }
    }

    @Override
    protected int getContentViewLayoutID () {
        return R.layout.singlelinetext;
    }

    /**
     * The checks run in a fixed order: required-but-empty first, then the FieldRegular pattern,
     * then FieldMaxLength. The pattern is also applied to empty input when the field is optional.
     * The first failure shows a short tip and returns, leaving the screen open with the input
     * intact.
     */
    private void submitInfo () {
        //判断输入的信息是否均符合相应的规则
        String iptStr = singletextet.getText().toString();
        if (fieldEntity.FieldRequired && ObjectJudge.isNullOrEmpty(iptStr)) {
            MsgTip.msgTipByShort(this, "请输入单行文本");
            return;
        }
        if (!ObjectJudge.isNullOrEmpty(fieldEntity.FieldRegular)) {
            if (!RegularUtils.Validate(fieldEntity.FieldRegular, iptStr)) {
                MsgTip.msgTipByShort(this, fieldEntity.FieldRegularMsg);
                return;
            }
        }
        // A FieldMaxLength of zero or less means no limit; with a limit of 10, a 12-character
        // entry shows "文本长度不能超过10个字符" and is not returned.
        if (fieldEntity.FieldMaxLength > 0) {
            if (iptStr.length() > fieldEntity.FieldMaxLength) {
                MsgTip.msgTipByShort(this, String.format("文本长度不能超过%1$d个字符", fieldEntity.FieldMaxLength));
                return;
            }
        }
        //将信息和字段实体一起返回
        fieldEntity.FieldValue = iptStr;

        // The result reuses the input key, so the caller reads the updated entity, FieldValue
        // included, from the same key it used to send the original.
        String tstr = BaseGsonEntity.ToJson(fieldEntity);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(PariKeys.SingleLineTextDataKey, tstr);
        this.setResult(PariKeys.SingleLineTextResultCode, resultIntent);
        finish();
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

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        MenuItem ntext = menu.findItem(R.id.text);
        if (ntext != null) {
            ntext.setTitle("完成");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.text:
                submitInfo();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
