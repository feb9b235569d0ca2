/*
 * Collects a search keyword, broadcasts it under this action, then closes. The field is prefilled
 * from the "whskey" extra when present, and tapping btsure sends the raw text, possibly empty,
 * under "data".
 */
package android.approvalprocess;

import android.content.Intent;
import android.os.Bundle;
import android.slcore.ObjectJudge;
import android.view.View;
import android.widget.EditText;

import com.android.library.mvvm.BaseActivity;

//查询条件
public class DocumentCondition extends BaseActivity {
	/**
	 * Receivers must register for this exact action string to get the keyword.
	 */
	public static final String action = "jason.broadcast.docSearch";
	private EditText etkeyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		etkeyword = (EditText) findViewById(R.id.etkeyword);
		String whskey = this.getIntent().getExtras().getString("whskey");
		if (!ObjectJudge.isNullOrEmpty(whskey)) {
			etkeyword.setText(whskey);
		}
		this.tvTitle.setText(R.string.OASearch);
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.document_condition;
	}
	
	//“查询”按钮的事件处理，以广播发出关键字
	public void clickevent(View v) {
		switch (v.getId()) {
		case R.id.btsure:
			String keyword = etkeyword.getText().toString();
			Intent intentbroad = new Intent(action);
			intentbroad.putExtra("data", keyword);
			this.sendBroadcast(intentbroad);
			this.finish();
			break;
		}
	}
}
