/*
 * Lets the user pick a workflow template from a two-level list. Template types from the login data
 * form the top level, and tapping a type expands the templates whose TypeId matches it directly
 * below it. datalist is the shared state that the adapter draws and that onItemClick, selItems and
 * getParentItem change in place. The menu action hands the checked template and the screening data
 * from the intent to a static callback, then closes the activities registered as "ScreeningL".
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ScreeningEntity;
import android.approvalprocess.entities.WFItemEntity;
import android.approvalprocess.entities.WorkflowTemplateEntity;
import android.approvalprocess.entities.WorkflowTemplateTypeEntity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览工作流的模板
 *
 */
public class WorkflowTemplate extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView workflowtemplv = null;
	private MAApplication currapp = null;
	/**
	 * One flat list holding both type rows and the template rows inserted under an expanded type;
	 * NodeLevel and ParentId record the nesting.
	 */
	private List<WFItemEntity> datalist = new ArrayList<WFItemEntity>();
	private TemplateBaseAdapter tba = null;
	/**
	 * Static, so it is shared by every instance of this activity and must be set through
	 * setOnSubmitData before submitting.
	 */
	private static ISubmitData submitcallback = null;
	private ScreeningEntity sent = new ScreeningEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCurrActivity("ScreeningL", this);
		init();

		tvTitle.setText("流程模板");
	}

	private void init() {
		try {
			currapp = (MAApplication) getApplication();
			datalist = getDataSource();
			tba = new TemplateBaseAdapter();
			workflowtemplv = (ListView) findViewById(R.id.workflowtemplv);
			workflowtemplv.setOnItemClickListener(this);
			// The adapter is attached before the intent extra is parsed, so a missing or bad extra
			// still leaves the type list usable, with sent keeping its initial instance.
			workflowtemplv.setAdapter(tba);
			tba.notifyDataSetChanged();

			String temppjos = getIntent().getExtras().getString(PariKeys.WFTemplateParamKey);
			sent = BaseGsonEntity.FromJson(temppjos, ScreeningEntity.class);
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}

	/**
	 * 设置提交数据回调
	 * 
	 * @param ics
	 */
	public static void setOnSubmitData(ISubmitData ics) {
		submitcallback = ics;
	}

	//下一步
	private void submitDealwith() {
		try {
			WFItemEntity selitem = new WFItemEntity();
			for (int i = 0; i < datalist.size(); i++) {
				WFItemEntity item = datalist.get(i);
				// Takes the first checked template row; type rows are skipped even when their
				// IsChk is set.
				if (!item.IsTemplateType && item.IsChk) {
					selitem = item;
					break;
				}
			}

			// The callback fires only when one is registered and the selection has a TemplateId,
			// but the activities are closed either way.
			if (submitcallback != null && !ObjectJudge.isNullOrEmpty(selitem.TemplateId)) {
				submitcallback.submitData(selitem, sent);
			}
			destroyedActivitys("ScreeningL");
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}

	//得到工作流模板大分类数据
	private List<WFItemEntity> getDataSource() {
		List<WFItemEntity> lst = new ArrayList<WFItemEntity>();

		try {
			// A null or empty type list, or any exception, gives an empty list.
			List<WorkflowTemplateTypeEntity> wtte = currapp.LoginEntity.WorkflowTemplateTypes;
			if (!ObjectJudge.isNullOrEmpty(wtte)) {
				for (int i = 0; i < wtte.size(); i++) {
					WorkflowTemplateTypeEntity wte = wtte.get(i);
					WFItemEntity wfie = new WFItemEntity(wte.ID, wte.Name, true);
					lst.add(wfie);
				}
			}
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}

		return lst;
	}

	private class TemplateBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (!ObjectJudge.isNullOrEmpty(datalist)) {
				WFItemEntity wje = datalist.get(position);
				if (wje != null) {
					WFTemplateViewHodler wfhd = new WFTemplateViewHodler();
					View v = null;
					// A fresh row is inflated on each call. Type rows use the first layout with a
					// marker image, and template rows use the second layout with a check image.
					if (wje.IsTemplateType) {
						v = GlobalUtils.getLayoutByResId(WorkflowTemplate.this, R.layout.workflowtemplateitemone);
						wfhd.seltypetagiv = (ImageView) v.findViewById(R.id.seltypetagiv);
					} else {
						v = GlobalUtils.getLayoutByResId(WorkflowTemplate.this, R.layout.workflowtemplateitemtwo);
						wfhd.IsChk = (ImageView) v.findViewById(R.id.IsChk);
					}

					wfhd.TemplateName = (TextView) v.findViewById(R.id.TemplateName);
					v.setTag(wfhd);

					wfhd.TemplateName.setText(wje.TemplateName);

					// Only one of the two images is looked up per layout, hence the null checks. A
					// checked type shows its marker, and a checked template gets the pressed check
					// drawable.
					if (wje.IsChk) {
						if (wje.IsTemplateType) {
							if (wfhd.seltypetagiv != null) {
								wfhd.seltypetagiv.setVisibility(View.VISIBLE);
							}
						} else {
							if (wfhd.IsChk != null) {
								wfhd.IsChk.setBackgroundResource(R.drawable.chk_press_one);
							}
						}
					} else {
						if (wje.IsTemplateType) {
							if (wfhd.seltypetagiv != null) {
								wfhd.seltypetagiv.setVisibility(View.GONE);
							}
						} else {
							if (wfhd.IsChk != null) {
								wfhd.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
							}
						}
					}
					return v;
				}
				// Returns convertView for a null item and null when the list is empty.
				return convertView;
			}
			return null;
		}
	}

	public class WFTemplateViewHodler {
		public TextView TemplateName = null;//流程模板名称
		public ImageView IsChk = null;//是否已选中
		public ImageView seltypetagiv = null;//流程类型标题选中
	}

	public interface ISubmitData {
		void submitData(WFItemEntity item, ScreeningEntity sent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (tba != null) {
				// Read before any insertion, while position still points at the clicked row.
				WFItemEntity itm = datalist.get(position);
				List<WFItemEntity> rlst = new ArrayList<WFItemEntity>();//记录需要移除的

				if (!ObjectJudge.isNullOrEmpty(datalist)) {
					for (int i = 0; i < datalist.size(); i++) {
						WFItemEntity wfitm = datalist.get(i);
						wfitm.IsChk = false;

						// Rows deeper than the clicked one, such as the children of a type
						// expanded earlier, are gathered before the new children go in, so the new
						// rows are not in rlst.
						if (wfitm.NodeLevel > itm.NodeLevel) {
							rlst.add(wfitm);
						}
					}
				}

				List<WorkflowTemplateEntity> wfte = currapp.LoginEntity.WorkflowTemplates;
				if (!ObjectJudge.isNullOrEmpty(wfte)) {
					int level = itm.NodeLevel + 1;//选中项下面子项的层级

					int addcount = 0;
					for (int j = 0; j < wfte.size(); j++) {
						WorkflowTemplateEntity subwfte = wfte.get(j);
						if (itm.TemplateId.equalsIgnoreCase(subwfte.TypeId)) {
							addcount += 1;
							WFItemEntity subitm = new WFItemEntity(subwfte.ID, subwfte.Name, false);
							subitm.NodeLevel = level;
							subitm.ParentId = itm.TemplateId;
							// Children go right after the clicked row in source order. Example:
							// type A at 0 has children at 1 and 2, and clicking type B at 3
							// inserts B's children at 4 and 5. The later removeAll drops A's
							// children, leaving B at 1 with its children at 2 and 3.
							datalist.add(position + addcount, subitm);
						}
					}
				}

				// Every IsChk was cleared above. A template click then gets checked here and its
				// parent flips from false to true, which shows the parent's marker; a type click
				// leaves every row unchecked.
				selItems(itm);
				datalist.removeAll(rlst);
				tba.notifyDataSetChanged();
			}
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}
	}

	/**
	 * 得到父项
	 * 
	 * @param parentid
	 */
	private WFItemEntity getParentItem(String parentid) {
		// Scans the whole list without stopping, comparing ids while ignoring case, so the last
		// match wins; returns null when there is none.
		WFItemEntity pm = null;
		for (int i = 0; i < datalist.size(); i++) {
			WFItemEntity wfitem = datalist.get(i);
			if (wfitem.TemplateId.equalsIgnoreCase(parentid)) {
				pm = wfitem;
			}
		}
		return pm;
	}

	//选中
	private void selItems(WFItemEntity curritem) {
		for (int i = 0; i < datalist.size(); i++) {
			WFItemEntity wfitem = datalist.get(i);
			if (!wfitem.IsTemplateType) {
				wfitem.IsChk = false;
			}
		}

		if (!curritem.IsTemplateType) {
			curritem.IsChk = true;

			if (!ObjectJudge.isNullOrEmpty(curritem.ParentId)) {
				WFItemEntity pm = getParentItem(curritem.ParentId);
				if (pm != null) {
					// Toggled rather than set, so the result depends on the flag's prior state;
					// when called from onItemClick that state is false.
					pm.IsChk = !pm.IsChk;
				}
			}
		}
	}

	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	@Override
	protected void loadDataByClickScreen() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_text, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.text);
		if (item != null) {
			item.setTitle("确定");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.text) {// 下一步
			submitDealwith();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.workflowtemplate;
	}
}
