/*
 * Lets the user pick several options for one form field and returns them to the caller.
 * instanceInfo parses the FieldEntity passed as JSON under MultiCheckBoxDataKey and expands its
 * FieldSourceData into the CusEntity list. It then pre-checks the entries named in
 * FieldOriginValue, and the SelectListView shows that list. The check-all row toggles every item.
 * The done menu item writes the selected entities back into FieldValue and finishes with
 * MultiCheckBoxResultCode.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.CusEntity;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.FieldSourceDataEntity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.SelectListView;
import android.slcore.msgbox.MsgTip;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckBox extends BaseActivity {
  private LinearLayout   checkallll = null;
  private ImageView      chkall     = null;
  /**
   * Options shown by the list; it stays empty when the incoming field has no FieldSourceData.
   */
  private List<CusEntity>datalist = new ArrayList<CusEntity>();
  private FieldEntity    fentity =  new FieldEntity();
  private MAApplication  currapp = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tvTitle.setText(R.string.multiselectbox);
    addCurrActivity(this);
    // instanceInfo runs before instanceList, so datalist and its pre-checked flags are filled
    // before the list is set up.
    instanceInfo();
    baseListView.instanceList(this, false);
  }
  
  private void instanceInfo(){
    try
    {
      currapp = (MAApplication)getApplication();
      checkallll = (LinearLayout)findViewById(R.id.checkallll);
      checkallll.setOnClickListener(clickevent);
      chkall = (ImageView)findViewById(R.id.chkall);
      // Any failure here, such as a missing extra or malformed JSON, is caught below and only
      // logged, leaving datalist as far as it got.
      fentity = BaseGsonEntity.FromJson(getIntent().getExtras().getString(PariKeys.MultiCheckBoxDataKey), FieldEntity.class);
      if(!ObjectJudge.isNullOrEmpty(fentity.FieldSourceData))
      {
        // FieldSourceData holds a bare JSON array, so it is wrapped as the DataList property to
        // fit FieldSourceDataEntity; for example [{"k":"a"}] becomes {"DataList":[{"k":"a"}]}.
        FieldSourceDataEntity fsde = BaseGsonEntity.FromJson(String.format("{\"DataList\":%1$s}",fentity.FieldSourceData), FieldSourceDataEntity.class);
        datalist = fsde.DataList;
        if(!ObjectJudge.isNullOrEmpty(fentity.FieldOriginValue))
        {
          // Original values are separated by semicolons. With FieldOriginValue "a;B", an option
          // whose k is "b" is pre-checked, because the match ignores case.
          String ordvalues[] = fentity.FieldOriginValue.split("\\;");  
          for(int i = 0; i < datalist.size(); i++)
          {
            CusEntity sourceentity = datalist.get(i);
            if(isExsitValue(ordvalues,sourceentity.k))
              sourceentity.IsChk = true;
          }
        }
      }
    }catch(Exception exp)
    {
      LogUnit.getInstance().logexception(exp);
    }
  }
  
  /**
   * Returns false for an empty key or an empty array, and skips empty entries, so "a;;b" still
   * matches "b".
   */
  private Boolean isExsitValue(String[] ordvalues,String value){    
    if(ObjectJudge.isNullOrEmpty(value) || ObjectJudge.isNullOrEmpty(ordvalues))
      return false;
    for(int i = 0; i < ordvalues.length; i++)
    {
      if(ObjectJudge.isNullOrEmpty(ordvalues[i]))
        continue;
      if(ordvalues[i].equalsIgnoreCase(value))
        return true;    
    }
    return false;
  }
  
  private View.OnClickListener clickevent = new View.OnClickListener(){
    @Override
    public void onClick(View v) {
      int vid = v.getId();
      if(vid == R.id.checkallll)
        selOrCancelCheckAll();
    }
  };
  
  private void selOrCancelCheckAll()
  {
    // The tag starts unset, and null concatenated with "" gives "null", so the first click selects
    // all. After that the tag alternates between 1 and 0, together with the checkon and checkoff
    // images.
    if((chkall.getTag() + "").equalsIgnoreCase("1")){
      chkall.setTag(0);
      chkall.setBackgroundResource(R.drawable.checkoff);
      baseListView.clearSelectedItems();
    }else{
      chkall.setTag(1);
      chkall.setBackgroundResource(R.drawable.checkon);
      baseListView.checkAll();
    }
  }
  
  private SelectListView<CusEntity> baseListView=new SelectListView<CusEntity>(R.id.multicheckboxpdvlist) {
    @Override
    protected void loadData() {
      bindDataList(datalist);
    }
    
    @Override
    protected void itemCallback(CusEntity obj) {      
    }
    
    @Override
    protected View getItemView(int position, View itemview, ViewGroup parent, List item) {
      // Rows reuse their views through MultiViewHodler. The check image is set from IsChk on every
      // bind, so a recycled row never keeps another item's state.
      if(ObjectJudge.isNullOrEmpty(item))
        return null;
      CusEntity entity = (CusEntity)item.get(position);
      if(entity != null)
      {
        MultiViewHodler holder = null;
        if (itemview == null)
        {
          itemview = GlobalUtils.getLayoutByResId(MultiCheckBox.this, R.layout.multicheckboxlistitem);
          holder = new MultiViewHodler();
          holder.v = (TextView) itemview.findViewById(R.id.v);
          holder.IsChk = (ImageView)itemview.findViewById(R.id.IsChk);
          itemview.setTag(holder);
        } else{
          holder = (MultiViewHodler) itemview.getTag();
        } 
        holder.v.setText(entity.v);
        if(entity.IsChk)
          holder.IsChk.setBackgroundResource(R.drawable.chk_press_one);
        else
          holder.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
      }
      return itemview;
    }
    
    @Override
    protected void nullDataCallback() {
      showScreenOptorContainer(listItems);
    }
  };
  
  public class MultiViewHodler{
    public TextView v = null;
    public ImageView IsChk = null;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_text, menu);
    return true;
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Relabels the shared text menu item as this screen's done action.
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
  
  private void submitInfo()
  {
    try
    {
      // At least one selection is required; otherwise a short tip appears and the screen stays
      // open.
      List<CusEntity> selentities = baseListView.getSelectedItems();
      if(ObjectJudge.isNullOrEmpty(selentities))
      {
        MsgTip.msgTipByShort(this, "至少需要选择一项");
        return;
      }
      FieldSourceDataEntity tempfsde = new FieldSourceDataEntity();
      tempfsde.DataList = selentities;
      // FieldValue gets the selection in the same {"DataList":[...]} shape used for the input, and
      // the whole entity goes back under the key it came in with.
      fentity.FieldValue = BaseGsonEntity.ToJson(tempfsde);
      String strjson = BaseGsonEntity.ToJson(fentity);
      Intent data = new Intent();
      data.putExtra(PariKeys.MultiCheckBoxDataKey, strjson);
      this.setResult(PariKeys.MultiCheckBoxResultCode, data);
      finish();
    }catch(Exception exp)
    {
      LogUnit.getInstance().logexception(exp);
    }
  }
  
  @Override
  protected void onRunningForeground() {
    PublicObject.runningForegroundDealwith(currapp);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.multicheckbox;
  }

  @Override
  protected void loadDataByClickScreen() {
  }
}
