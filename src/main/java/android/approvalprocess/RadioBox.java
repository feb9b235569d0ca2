/*
 * Single-choice picker for a form field: it parses a FieldEntity from the launching intent,
 * expands that field's FieldSourceData JSON array into a list of key/value items, and marks the
 * item whose key matches the field's original value. The list widget renders those items with a
 * checked or unchecked icon. When the menu's finish item is pressed, the first selected item is
 * serialized into the field's FieldValue, and the whole field goes back to the caller as the
 * activity result under the same intent key.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RadioBox extends BaseActivity {
	/**
	 * Stays an empty list unless instanceInfo manages to parse source data, so a missing or
	 * malformed payload shows an empty list rather than crashing.
	 */
	private List<CusEntity> datalist = new ArrayList<CusEntity>();
	private FieldEntity fentity= new FieldEntity();
	private MAApplication currapp=null;
	
	private SelectListView<CusEntity> baseListView = new SelectListView<CusEntity>(R.id.radioboxpdvlist) {
		@Override
		protected void nullDataCallback() {
			// Called when there is nothing to show; it hands the list's items to the base class's
			// screen-operation container.
			showScreenOptorContainer(listItems);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void loadData() {
			// Binds whatever instanceInfo produced, which is why onCreate runs instanceInfo before
			// instanceList.
			bindDataList(datalist);
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent, List listItems) {
			if (ObjectJudge.isNullOrEmpty(listItems))
				return null;
			CusEntity ce = (CusEntity)listItems.get(position);
			if (ce != null) {
				RadioViewHodler hodler = null;
				if (convertView == null) {
					hodler = new RadioViewHodler();
					convertView = GlobalUtils.getLayoutByResId(RadioBox.this,
							R.layout.radioboxlistitem);

					hodler.v = (TextView) convertView.findViewById(R.id.v);
					hodler.IsChk=(ImageView)convertView.findViewById(R.id.IsChk);
					convertView.setTag(hodler);
				} else {
					hodler = (RadioViewHodler) convertView.getTag();
				}
				hodler.v.setText(ce.v);
				// Each bind sets one of the two drawables explicitly so a recycled row never keeps
				// a stale checked state.
				if(ce.IsChk){
					hodler.IsChk.setBackgroundResource(R.drawable.chk_press_one);
				}else{
					hodler.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
				}
			}
			return convertView;
		}

		@Override
		protected void itemCallback(CusEntity entity) {
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText(R.string.singleselectbox);
		addCurrActivity(this);
		instanceInfo();
		baseListView.instanceList(this, true);
	}
	private void instanceInfo(){
		try {
			currapp=(MAApplication)this.getApplication();
			Bundle b = this.getIntent().getExtras();
			String param = b.getString(PariKeys.SingleSelDataKey);
			fentity=BaseGsonEntity.FromJson(param, FieldEntity.class);
			if(!ObjectJudge.isNullOrEmpty(fentity.FieldSourceData)){
				// FieldSourceData holds a bare JSON array, so it is wrapped as an object's
				// DataList property to parse into FieldSourceDataEntity; for example
				// [{"k":"1","v":"A"}] becomes {"DataList":[{"k":"1","v":"A"}]}.
				String json=String.format("{\"DataList\":%1$s}",fentity.FieldSourceData);
				FieldSourceDataEntity fsde= BaseGsonEntity.FromJson(json, FieldSourceDataEntity.class);
				datalist=fsde.DataList;
				if(!ObjectJudge.isNullOrEmpty(fentity.FieldOriginValue)){
					for(int i=0,j=datalist.size();i<j;i++){
						CusEntity ce=datalist.get(i);
						// Keys are compared ignoring case, items with a null key are skipped, and
						// the break leaves only the first match checked even when keys repeat.
						if(ce.k!=null&&ce.k.equalsIgnoreCase(fentity.FieldOriginValue)){
							ce.IsChk=true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}
	private void submitInfo() {
		try {
			List<CusEntity> selectedItems = baseListView.getSelectedItems();
			// With nothing selected the user gets a short prompt and the screen stays open.
			if (ObjectJudge.isNullOrEmpty(selectedItems)) {
				MsgTip.msgTipByShort(this, "请选择数据项");
				return;
			}
			// Only the first selected item is used, which fits a single-choice box.
			CusEntity ce = (CusEntity)selectedItems.get(0);
			fentity.FieldValue = BaseGsonEntity.ToJson(ce);
			Intent data = new Intent();
			String json = BaseGsonEntity.ToJson(fentity);
			// The result reuses SingleSelDataKey and carries the whole field, so the caller reads
			// back the same structure it sent, now with FieldValue filled in.
			data.putExtra(PariKeys.SingleSelDataKey, json);
			this.setResult(PariKeys.SingleSelResultCode, data);
			this.finish();
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.radiobox;
	}
	@Override
	protected void loadDataByClickScreen() {

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_text, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem textMenu = menu.findItem(R.id.text); 
		if(textMenu!=null){
			textMenu.setTitle("完成"); 
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.text:
			submitInfo();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	public class RadioViewHodler{
		public TextView v=null;
		public ImageView IsChk=null;
	}
}
