/*
 * Shows a fixed list of five sort orders, pre-checks the one named by the order parameter passed
 * in the launching intent, and remembers whichever row the user taps. Pressing the menu's confirm
 * item hands the remembered order and the parameter's task status to a listener registered
 * statically through setOnItemClick, then closes the screen. The list adapter's loadData hook is
 * what builds and binds the rows, and that build depends on the parameter that onCreate has
 * already parsed.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.OrderEntity;
import android.approvalprocess.entities.OrderParamEntity;
import android.approvalprocess.enums.OrderTypeEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.SelectListView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OrderPanel extends BaseActivity {
	/**
	 * Static, so the caller can register it before this activity exists; it outlives each instance
	 * and holds whatever listener was set last.
	 */
	private static IsetOnItemClick itemclick;
	private OrderParamEntity ope=new OrderParamEntity();
	private MAApplication currapp=null;
	/**
	 * Starts as the Default entry and is replaced by the row checked at load, so confirming
	 * without tapping a row returns the order given by ope.OrderId.
	 */
	private OrderEntity secOrderEntity=new OrderEntity(OrderTypeEnum.Default.getValue(), "默认排序", true);

	private SelectListView<OrderEntity> datalistview = new SelectListView<OrderEntity>(R.id.orderspdvlist) {
		@Override
		protected void nullDataCallback() {
		}

		@Override
		protected void loadData() {
			getAndBuildOrderDataList();
		}

		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent, List<OrderEntity> dataList) {
			// An empty or null list yields no row view.
			if(ObjectJudge.isNullOrEmpty(dataList)){
				return null;
			}
			OrderEntity entity=dataList.get(position);
			if(entity!=null){
				OrderViewHodler hodler=null;

				// Holder pattern: a new row inflates the layout once and caches its two child
				// views in the tag, and a recycled row reuses that tag.
				if(convertView==null){
					hodler=new OrderViewHodler();
					convertView=GlobalUtils.getLayoutByResId(OrderPanel.this, R.layout.orderpanelitem);
					hodler.OrderName=(TextView)convertView.findViewById(R.id.OrderName);
					hodler.IsChk=(ImageView)convertView.findViewById(R.id.IsChk);
					convertView.setTag(hodler);
				}else{
					hodler=(OrderViewHodler)convertView.getTag();
				}

				hodler.OrderName.setText(entity.OrderName);
				// Both branches set visibility because a recycled row may still show the check
				// mark from the row it displayed before.
				if(entity.IsChk){
					hodler.IsChk.setVisibility(View.VISIBLE);
					hodler.IsChk.setBackgroundResource(R.drawable.chk_press_two);
				}else{
					hodler.IsChk.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		@Override
		protected void itemCallback(OrderEntity entity) {
			secOrderEntity=entity;
		}
		
	};
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.orderpanel;
	}
	@Override
	protected void loadDataByClickScreen() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addCurrActivity(this);
		tvTitle.setText("选择排序");
		currapp=(MAApplication)this.getApplication();
		// The launching intent must carry extras with the order parameter under OrderParamKey; the
		// list is created only after ope is set, because building the rows reads ope.OrderId.
		Bundle b= this.getIntent().getExtras();
		String orderentity=b.getString(PariKeys.OrderParamKey);
		ope=BaseGsonEntity.FromJson(orderentity, OrderParamEntity.class);
		datalistview.instanceList(this, true);
	}
	private void getAndBuildOrderDataList(){
		List<OrderEntity> oes=new ArrayList<OrderEntity>();
		// Every row starts unchecked; the one matching the incoming order is flipped afterwards.
		Boolean IsChk=false;
		// Insertion order matters: ope.OrderId is used as a list index, so it must be 0 to 4, and
		// for example 2 selects the third row, "最重要".
		oes.add(new OrderEntity(OrderTypeEnum.Default.getValue(), "默认排序", IsChk));
		oes.add(new OrderEntity(OrderTypeEnum.Urgent.getValue(), "最紧急", IsChk));
		oes.add(new OrderEntity(OrderTypeEnum.Important.getValue(), "最重要", IsChk));
		oes.add(new OrderEntity(OrderTypeEnum.LatestProcess.getValue(), "最新流程", IsChk));
		oes.add(new OrderEntity(OrderTypeEnum.EarliestProcess.getValue(), "最早流程", IsChk));
		OrderEntity oe=oes.get(ope.OrderId);
		oe.IsChk=true;
		// Resetting the selection here means confirming without a tap returns the pre-checked
		// order.
		secOrderEntity=oe;
		datalistview.bindDataList(oes);
	}
	public static void setOnItemClick(IsetOnItemClick callback){
		itemclick=callback;
	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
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
			textMenu.setTitle("确定"); 
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.text:
			// With no listener registered the screen still closes, and the choice is dropped.
			if(itemclick!=null)
				itemclick.onItemClick(secOrderEntity,ope.TSEnum);
			finish();
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public interface IsetOnItemClick {
		public void onItemClick(OrderEntity oe,TaskStatusEnum tse);
	}
	public class OrderViewHodler{
		public TextView OrderName=null;
		public ImageView IsChk=null;
	}
}
