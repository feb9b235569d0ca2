/*
 * A search form that collects a keyword, a workflow template and a sort order for the to-do list.
 * initView fills the form from an OaSearchEntity passed as JSON under SearchParamKey. The template
 * comes from WorkflowTemplate and the sort order from OrderPanel; each returns through a static
 * callback that updates the matching field and label. Confirming hands all three values to the
 * static IOASearchClick listener, if one is registered, and then closes the screen.
 */
package android.approvalprocess;

import android.approvalprocess.entities.OaSearchEntity;
import android.approvalprocess.entities.OrderEntity;
import android.approvalprocess.entities.OrderParamEntity;
import android.approvalprocess.entities.ScreeningEntity;
import android.approvalprocess.entities.WFItemEntity;
import android.approvalprocess.enums.OrderTypeEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.mvvm.BaseActivity;

public class OAtodoSearch extends BaseActivity {
    private TextView tvOrder;
    private EditText etkeyword;
    private TextView tvTemplate;
    private LinearLayout imgSort, imgtemplate;

    /**
     * This field is static, so the listener must be set through setOnOASearchClick before this
     * screen is opened. It stays set for later instances.
     */
    private static IOASearchClick oaSearchClick;

    private WFItemEntity SecWFItemEntity = new WFItemEntity();
    private String KeyWord = "";

    /**
     * This default sort is sent unless an OaSearchEntity or an OrderPanel choice replaces it.
     */
    private OrderEntity secOrder = new OrderEntity(OrderTypeEnum.Default.getValue(),"默认排序",true);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText(R.string.OASearch);

        etkeyword = (EditText) findViewById(R.id.etkeyword);
        tvTemplate = (TextView) findViewById(R.id.tvtemplate);
        tvOrder = (TextView) findViewById(R.id.tvSort);

        imgtemplate = (LinearLayout) findViewById(R.id.imgtemplate);
        imgSort = (LinearLayout) findViewById(R.id.imgSort);

        imgSort.setOnClickListener(clickevent);
        imgtemplate.setOnClickListener(clickevent);

        // The launching intent must carry extras; getExtras is used without a null check.
        Bundle bundle = getIntent().getExtras();//获取Bundle所有键值对信息
        String paramjson = bundle.getString(PariKeys.SearchParamKey);
        OaSearchEntity oaSearchEntity = BaseGsonEntity.FromJson(paramjson, OaSearchEntity.class);
        // When a parameter entity arrives, all three fields are overwritten, and its OrderEntity
        // and WFItemEntity must be non-null because their names are read.
        if (oaSearchEntity != null){
            KeyWord = oaSearchEntity.Keytext;
            secOrder = oaSearchEntity.OrderEntity;
            SecWFItemEntity = oaSearchEntity.WFItemEntity;
            etkeyword.setText(KeyWord);
            tvTemplate.setText(SecWFItemEntity.TemplateName);
            tvOrder.setText(secOrder.OrderName);
        }

        LinearLayout btsure = (LinearLayout) findViewById(R.id.btsure);
        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oaSearchClick!=null){
                    // The keyword is read from the text box only at confirm time, so edits made
                    // after the form was filled are included.
                    KeyWord = etkeyword.getText().toString();
                    oaSearchClick.onOASearchClick(secOrder,SecWFItemEntity,KeyWord);
                }
                // The screen closes even when no listener is registered.
                finish();
            }
        });
    }

    private View.OnClickListener clickevent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.imgtemplate:
                    intent = new Intent();
                    ScreeningEntity se = new ScreeningEntity();
                    se.TaskStatus = TaskStatusEnum.Todo;
                    String wfparamjson = BaseGsonEntity.ToJson(se);
                    intent.putExtra(PariKeys.WFTemplateParamKey, wfparamjson);
                    intent.setClass(OAtodoSearch.this, WorkflowTemplate.class);
                    startActivity(intent);

                    // The selection still reaches wftsubmitcallback even though the callback is
                    // registered just after the picker starts.
                    WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
                    break;
                case R.id.imgSort:// 排序
                    intent = new Intent();
                    intent.setClass(OAtodoSearch.this, OrderPanel.class);
                    OrderParamEntity opentity = new OrderParamEntity();
                    opentity.OrderId = 0;
                    opentity.TSEnum = TaskStatusEnum.Todo;
                    String orderparamjson = BaseGsonEntity.ToJson(opentity);
                    intent.putExtra(PariKeys.OrderParamKey, orderparamjson);
                    startActivityForResult(intent, PariKeys.OAOrderResultCode);
                    // The choice is applied through orderitemdealwith, which updates secOrder and
                    // the label.
                    OrderPanel.setOnItemClick(orderitemdealwith);
                    break;
                default:
                    break;
            }
        }
    };

    // 排序
    private OrderPanel.IsetOnItemClick orderitemdealwith = new OrderPanel.IsetOnItemClick() {

        @Override
        public void onItemClick(OrderEntity orderitem, TaskStatusEnum tse) {
            // No status filter is applied, so any OrderPanel selection replaces the current sort.
            secOrder = orderitem;
            tvOrder.setText(orderitem.OrderName);
        }
    };

    private WorkflowTemplate.ISubmitData wftsubmitcallback = new WorkflowTemplate.ISubmitData() {// 请求搜索的模版进行刷新

        @Override
        public void submitData(WFItemEntity wfentity, ScreeningEntity secentity) {
            tvTemplate.setText(wfentity.TemplateName);
            // The replaced template is what btsure passes to the listener.
            SecWFItemEntity = wfentity;
        }

    };

    public interface IOASearchClick {
        /**
         * This is called once per confirmed search, with the selected order, template and the
         * keyword typed at confirm time.
         */
        void onOASearchClick(OrderEntity orderEntity,WFItemEntity wfItem,String keyWord);
    }

    public static void setOnOASearchClick(IOASearchClick onOASearchClick){

        // This replaces any previously registered listener.
        oaSearchClick = onOASearchClick;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.oatodosearch;
    }
}
