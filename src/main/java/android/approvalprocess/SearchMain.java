/*
 * Search input screen: the user types a key, and the soft keyboard's search, done or go action
 * sends it, together with the task status from the SearchEntity passed in the launching intent, to
 * a listener registered statically through setSearchResult. A text watcher shows the clear icon
 * only while the box holds text, and the clear icon empties the box, which in turn hides the icon
 * again through that watcher.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.SearchEntity;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Context;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class SearchMain extends BaseActivity {
	/**
	 * Static, so the caller can set it before launching this screen; the most recent registration
	 * wins.
	 */
	private static ISearchResult srcallback;
	private ImageButton btnreturn = null;
	private ImageView clearsearchiv = null;
	private EditText searchet = null;
	private SearchEntity sentity = new SearchEntity();

	private MAApplication currapp = null;

	private android.view.View.OnClickListener clickevent = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.btnreturn:
				finish();
				break;
			case R.id.clearsearchiv:
				searchet.setText("");
				break;
			}
		}
	};
	private OnEditorActionListener editoraction = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only these three IME actions trigger a search; returning false for any other action
			// leaves it to the default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_GO) {
				String str = v.getText().toString();
				// An empty key shows a prompt and keeps the screen open for another try.
				if (ObjectJudge.isNullOrEmpty(str)) {
					MsgTip.msgTipByShort(SearchMain.this,
							getString(R.string.searchkey));
				} else {
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard before handing off so it does not stay up over the
					// previous screen.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								InputMethodManager.RESULT_UNCHANGED_SHOWN);
					}
					// The screen finishes only when a listener is registered; without one, the key
					// is dropped and the screen stays open.
					if (srcallback != null) {
						srcallback.searchResult(sentity.TaskStatus, str);
						SearchMain.this.finish();
					}
				}
				// Returning true consumes the action so the editor does not also apply its own
				// default behaviour.
				return true;
			}
			return false;
		}
	};
	private TextWatcher searchtextchangelisening = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int pos, int bef, int aftt) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field rather than the Editable passed in; both reflect the same text after
			// the change.
			String strv=searchet.getText().toString();
			if(ObjectJudge.isNullOrEmpty(strv)){
				clearsearchiv.setVisibility(View.GONE);
			}else{
				clearsearchiv.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currapp=(MAApplication)this.getApplication();
		clearsearchiv = (ImageView) findViewById(R.id.clearsearchiv);
		clearsearchiv.setOnClickListener(clickevent);
		btnreturn = (ImageButton) findViewById(R.id.btnreturn);
		btnreturn.setOnClickListener(clickevent);

		searchet = (EditText) findViewById(R.id.searchet);
		searchet.setOnEditorActionListener(editoraction);
		searchet.addTextChangedListener(searchtextchangelisening);
		Bundle bd = this.getIntent().getExtras();
		// Without this extra, sentity stays a fresh SearchEntity, and its TaskStatus is whatever
		// that class defaults to.
		if (bd != null && bd.containsKey(PariKeys.SearchParamKey)) {
			sentity=BaseGsonEntity.FromJson(bd.getString(PariKeys.SearchParamKey), SearchEntity.class);
		}
	}
	public static void setSearchResult(ISearchResult isr) {
		srcallback = isr;
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.searchmain;
	}

	@Override
	protected void loadDataByClickScreen() {
	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}
	public interface ISearchResult {
		public void searchResult(TaskStatusEnum taskstatus, String searchkey);
	}
}
