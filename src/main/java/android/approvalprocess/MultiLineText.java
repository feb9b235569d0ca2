/*
 * Edits one multi-line text field of a form. init reads the FieldEntity JSON from
 * MultiLineTextDataKey, shows FieldRegularMsg in the description text, pre-fills FieldOriginValue
 * and uses FieldTitle as the title when it is present. The done menu item calls submitInfo, which
 * checks the text and, if it passes, returns the entity with FieldValue set under
 * MultiLineTextResultCode.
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
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

public class MultiLineText extends BaseActivity {
  private TextView     fielddescriptiontv = null;
  private EditText     multitextet        = null;
  private FieldEntity  fieldEntity        = new FieldEntity();
  private MAApplication currapp           = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Default title, replaced in init by FieldTitle when that is not empty.
    tvTitle.setText("多行文本");
    init();
  }
  
  private void init(){
    try
    {
      addCurrActivity(this);
      currapp = (MAApplication)getApplication();
      fieldEntity = BaseGsonEntity.FromJson(getIntent().getExtras().getString(PariKeys.MultiLineTextDataKey), FieldEntity.class);
      fielddescriptiontv = (TextView)findViewById(R.id.fielddescriptiontv);
      fielddescriptiontv.setText(fieldEntity.FieldRegularMsg);
      multitextet = (EditText)findViewById(R.id.multitextet);
      multitextet.setText(fieldEntity.FieldOriginValue);
      if(!ObjectJudge.isNullOrEmpty(fieldEntity.FieldTitle))
        tvTitle.setText(fieldEntity.FieldTitle);
    }catch(Exception exp)
    {
      // Failures while reading the extra or binding the views are only logged.
      LogUnit.getInstance().logexception(exp);
    }
  }
  
  private void submitInfo()
  {
    String strvalue = multitextet.getText().toString();
    // Blank text is rejected only when FieldRequired is set.
    if(fieldEntity.FieldRequired && ObjectJudge.isNullOrEmpty(strvalue))
    {
      MsgTip.msgTipByShort(MultiLineText.this , "请输入多行文本");
      return;
    }
    
    // A FieldMaxLength of zero or less means no limit. With a limit of 10, a 12-character entry
    // shows the length tip and nothing is returned.
    if(fieldEntity.FieldMaxLength > 0 && strvalue.length() > fieldEntity.FieldMaxLength)
    {
      MsgTip.msgTipByShort(MultiLineText.this , String.format("文本长度不能超过%1$d个字符", fieldEntity.FieldMaxLength));
      return;
    }
    // FieldOriginValue is left as received; only FieldValue carries the edited text back to the
    // caller.
    fieldEntity.FieldValue = strvalue;
    String strjson = BaseGsonEntity.ToJson(fieldEntity);
    Intent data = new Intent();
    data.putExtra(PariKeys.MultiLineTextDataKey, strjson);
    this.setResult(PariKeys.MultiLineTextResultCode, data);
    finish();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_text, menu);
    return true;
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(R.id.text); 
    if (item != null)
      item.setTitle("完成");
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.text:
        submitInfo();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onRunningForeground() {
    PublicObject.runningForegroundDealwith(currapp);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.multilinetext;
  }

  @Override
  protected void loadDataByClickScreen() {
  }
}
