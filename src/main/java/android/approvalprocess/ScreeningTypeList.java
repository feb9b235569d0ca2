/*
 * Intermediate screening menu: it parses a ScreeningEntity from the launching intent and, when the
 * workflow-template row is tapped, serializes that same entity into a new intent that opens
 * WorkflowTemplate. The return button and the template row share one click listener, which
 * switches on the view id.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ScreeningEntity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class ScreeningTypeList extends BaseActivity{
	private ImageButton btnreturn=null;
	private LinearLayout workflowtempll=null;
	private ScreeningEntity sent=new ScreeningEntity();
	private MAApplication currapp=null;
	private android.view.View.OnClickListener clickevent=new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id=v.getId();
			switch(id){
			case R.id.btnreturn:
				finish();
				break;
			case R.id.workflowtempll:
				Intent intent=new Intent();
				String wftparam=BaseGsonEntity.ToJson(sent);
				intent.putExtra(PariKeys.WFTemplateParamKey, wftparam);
				intent.setClass(ScreeningTypeList.this, WorkflowTemplate.class);
				startActivity(intent);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the base class under the name "ScreeningL".
		addCurrActivity("ScreeningL",this);
		init();
	}
	private void init(){
		try{
			currapp=(MAApplication)(this.getApplication());
			btnreturn=(ImageButton)findViewById(R.id.btnreturn);
			// Listeners are attached before the extras are read, so if parsing throws, both views
			// still respond, and the template row then forwards the default, empty
			// ScreeningEntity.
			btnreturn.setOnClickListener(clickevent);
			workflowtempll=(LinearLayout)findViewById(R.id.workflowtempll);
			workflowtempll.setOnClickListener(clickevent);
			Bundle b = this.getIntent().getExtras();
			String stentrystr = b.getString(PariKeys.ScreeningParamKey);
			sent=BaseGsonEntity.FromJson(stentrystr, ScreeningEntity.class);
		}catch(Exception e){
			LogUnit.getInstance().logexception(e);
		}
	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.screeningtypelist;
	}
	@Override
	protected void loadDataByClickScreen() {
	}
}
