/*
 * Edits a warehouse filter request received in the "COMMON" extra and returns it to the caller.
 * Each row opens a dialog or picker that updates both a label and the matching field of the
 * request. The search row sends the request back. The city list comes from the presenter through
 * observed data. It is split into provinces and per-province cities for a two-level picker that
 * only works once that data has arrived.
 */
package android.approvalprocess.ui.activityui.warehouse;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.JsonBean;
import android.approvalprocess.entities.ProviceCityListResult;
import android.approvalprocess.entities.WareHouseRequest;
import android.approvalprocess.module.WarehouseModule;
import android.approvalprocess.utils.PickerUtils;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.library.base.IView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;

public class WarehouseConditionActivity extends BaseActivity<WarehouseModule> implements IView {

    TextView keysearch;

    TextView area;

    TextView type;

    TextView railway;

    TextView road;

    TextView wharf;

    TextView inwarehouse;

    TextView outwarehouse;

    TextView lzkp;

    TextView rzkp;

    /**
     * The filter being edited. It is mutated in place by every dialog and sent back whole by
     * search().
     */
    WareHouseRequest request;

    //城市选择
    ArrayList<JsonBean> proviceItems = new ArrayList<>();

    /**
     * Parallel to proviceItems: entry n holds the cities whose parent ID equals the ID of province
     * n, the shape the two-level picker expects.
     */
    ArrayList<ArrayList<JsonBean>> cityItems = new ArrayList<>();

    OptionsPickerView pcOptions;

    OptionsPickerView typeOptions;

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        keysearch = (TextView) findViewById(R.id.searchkey);
        area = (TextView) findViewById(R.id.area);
        railway = (TextView) findViewById(R.id.railway);
        road = (TextView) findViewById(R.id.road);
        type = (TextView) findViewById(R.id.type);
        wharf = (TextView) findViewById(R.id.wharf);
        inwarehouse = (TextView) findViewById(R.id.inwarehouse);
        outwarehouse = (TextView) findViewById(R.id.outwarehouse);
        lzkp = (TextView) findViewById(R.id.lzkp);
        rzkp = (TextView) findViewById(R.id.rzkp);
        title.setText("筛选");
        findViewById(R.id.keyll).setOnClickListener(onClick);
        findViewById(R.id.areall).setOnClickListener(onClick);
        findViewById(R.id.typell).setOnClickListener(onClick);
        findViewById(R.id.railwayll).setOnClickListener(onClick);
        findViewById(R.id.roadll).setOnClickListener(onClick);
        findViewById(R.id.wharfll).setOnClickListener(onClick);
        findViewById(R.id.inwarehousell).setOnClickListener(onClick);
        findViewById(R.id.outwarehousell).setOnClickListener(onClick);
        findViewById(R.id.lzkpll).setOnClickListener(onClick);
        findViewById(R.id.rzkpll).setOnClickListener(onClick);
        findViewById(R.id.search).setOnClickListener(onClick);

        //获取初始数据
        Bundle extras = getIntent().getExtras();
        // Callers must supply a "COMMON" extra, because request is dereferenced below with no null
        // check.
        if (extras != null) {
            request = extras
                    .getParcelable("COMMON");
        }



        // The observer is registered before the request is made, so the city response is handled
        // by dataObserver, which fills the province lists and the area label.
        dataObserver();
        mPresenter.getCityList();
        keysearch.setText(request.getKey());
        railway.setText(getState(request.getIsRailway()));
        road.setText(getState(request.getIsHighway()));
        wharf.setText(getState(request.getIsWharf()));
        inwarehouse.setText(getState(request.getIsIndoorWarehouse()));
        outwarehouse.setText(getState(request.getIsOutdoorWarehouse()));
        lzkp.setText(getState(request.getIsLZKaiping()));
        rzkp.setText(getState(request.getIsRZKaiping()));
        // Index 0 of ckType is not written here, so a stored 0 keeps the layout's default text; a
        // stored 2 shows the third entry.
        if (request.getLocationItem() > 0) {
            type.setText(getResources().getStringArray(R.array.ckType)[request.getLocationItem()]);
        }

        // The chosen position is stored as locationItem, so that field is an index into
        // R.array.ckType, the same array used to restore the label.
        typeOptions = PickerUtils.getList(this, "主要仓储品种", (options1, options2, options3, v) -> {
            request.setLocationItem(options1);
            type.setText(getResources().getStringArray(R.array.ckType)[options1]);
        });
        typeOptions.setPicker(Arrays.asList(getResources().getStringArray(R.array.ckType)));
    }

    private void dataObserver() {
        ((WarehouseModule) mPresenter).getProviceCityListData().observe(this, new Observer<ProviceCityListResult>() {
            @Override
            public void onChanged(ProviceCityListResult result) {
                // First pass over the flat list: the item whose ID matches the request's city
                // names the area label, and items with an empty parent ID become provinces in
                // response order.
                for (ProviceCityListResult.CityItemsBean item : result.getCityItems()) {
                    if (item.getID().equals(request.getCityID())) {
                        area.setText(item.getName());
                    }
                    if (item.getParentID().equals("")) {
                        JsonBean bean = new JsonBean();
                        bean.setName(item.getName());
                        bean.setId(item.getID());
                        proviceItems.add(bean);
                    }
                }
                // Second pass: each province scans the whole list for its children, costing
                // provinces × items comparisons. A province with no cities still gets an empty
                // list, so the indices stay aligned with proviceItems.
                for (JsonBean provice : proviceItems) {
                    ArrayList<JsonBean> citys = new ArrayList<>();
                    for (ProviceCityListResult.CityItemsBean city : result.getCityItems()) {
                        if (provice.getId().equals(city.getParentID())) {
                            JsonBean bean = new JsonBean();
                            bean.setName(city.getName());
                            bean.setId(city.getID());
                            citys.add(bean);
                        }
                    }
                    cityItems.add(citys);
                }
            }
        });
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.keyll:
                    key();
                    break;
                case R.id.areall:
                    cityList();
                    break;
                case R.id.typell:
                    // The picker opens on the currently stored index.
                    typeOptions.setSelectOptions(request.getLocationItem());
                    typeOptions.show();
                    break;
                case R.id.railwayll:
                    // Codes 1–7 select railway, road, wharf, indoor, outdoor, lzkp and rzkp, in
                    // the order setSelect tests them.
                    setSelect(1);
                    break;
                case R.id.roadll:
                    setSelect(2);
                    break;
                case R.id.wharfll:
                    setSelect(3);
                    break;
                case R.id.inwarehousell:
                    setSelect(4);
                    break;
                case R.id.outwarehousell:
                    setSelect(5);
                    break;
                case R.id.lzkpll:
                    setSelect(6);
                    break;
                case R.id.rzkpll:
                    setSelect(7);
                    break;
                case R.id.search:
                    search();
                    break;
                default:
                    break;
            }
        }
    };
    private void key() {
        new MaterialDialog.Builder(this)
                .input("输入关键字搜索",request.getKey(),true, new MaterialDialog.InputCallback(){

                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        keysearch.setText(input.toString());
                        request.setKey(input.toString());
                    }
                })
                .show();
    }

    /**
     * i picks which flag and label the chosen option updates; any value outside 1–7 changes
     * nothing.
     */
    private void setSelect(final int i) {
        new MaterialDialog.Builder(WarehouseConditionActivity.this)
                .items(R.array.select)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        String value;
                        // Position 0 means no filter (""), position 1 maps to "1" and any later
                        // position to "0"; getState reverses this when labels are restored.
                        if (position == 0) {
                            value = "";
                        } else if (position == 1) {
                            value = "1";
                        } else {
                            value = "0";
                        }
                        if (i == 1) {
                            railway.setText(text);
                            request.setIsRailway(value);
                        } else if (i == 2) {
                            road.setText(text);
                            request.setIsHighway(value);
                        } else if (i == 3) {
                            wharf.setText(text);
                            request.setIsWharf(value);
                        } else if (i == 4) {
                            inwarehouse.setText(text);
                            request.setIsIndoorWarehouse(value);
                        } else if (i == 5) {
                            outwarehouse.setText(text);
                            request.setIsOutdoorWarehouse(value);
                        } else if (i == 6) {
                            lzkp.setText(text);
                            request.setIsLZKaiping(value);
                        } else if (i == 7) {
                            rzkp.setText(text);
                            request.setIsRZKaiping(value);
                        }
                    }
                }).show();
    }

    private void cityList() {
        // The tap does nothing until the city data has produced at least one province.
        if (proviceItems.isEmpty()) {
            return;
        }
        // The picker is built once, on the first tap after the province and city lists have
        // arrived.
        if (pcOptions == null) {
            pcOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (cityItems.get(options1).isEmpty()) {
                        return;
                    }
                    area.setText(cityItems.get(options1).get(option2).getName());
                    request.setCityID(cityItems.get(options1).get(option2).getId());

                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // The provinces and their city lists are passed in the same order, so the picker's
            // first and second indices line up with both lists.
            pcOptions.setPicker(proviceItems, cityItems);
        }
        pcOptions.show();
    }

    /**
     * The edited request goes back under the same "COMMON" key it arrived with, with RESULT_OK.
     */
    private void search() {
        Intent intent = new Intent();
        intent.putExtra("COMMON", request);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps the stored flag to its label: "1" gives yes, "0" gives no, and "" or any other value
     * gives show all.
     */
    private String getState(String state) {
        if (state.equals("")) {
            return "显示全部";
        } else if (state.equals("0")) {
            return "否";
        } else if (state.equals("1")) {
            return "是";
        }
        return "显示全部";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_warehouse_condition;
    }

    @Override
    protected void initInjector() {
        // Component injection fills mPresenter, which dataObserver and getCityList use.
        getActivityComponent().inject(this);
    }

}
