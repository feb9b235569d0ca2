/*
 * Collects transport search criteria on a filter screen and hands them back to the calling
 * activity. onCreate reads the current criteria from the "COMMON" extra and shows them as origin,
 * destination, transport-mode and keyword labels. Tapping a row opens either a
 * province/city/county picker or a single-choice transport-mode list. Each picker writes its
 * choice straight into the shared request object and refreshes its label. The confirm button
 * copies the keyword in and returns the request as the activity result.
 */
package android.approvalprocess;

import android.app.AlertDialog;
import android.app.Dialog;
import android.approvalprocess.entities.AreaEnity;
import android.approvalprocess.entities.SelectItemsItem;
import android.approvalprocess.entities.SelectItemsRequest;
import android.approvalprocess.entities.SelectItemsResponse;
import android.approvalprocess.entities.TransportListRequest;
import android.approvalprocess.utils.AreaDateHelper;
import android.approvalprocess.utils.AreaSelectorDialog;
import android.approvalprocess.utils.HttpUtils;
import android.approvalprocess.utils.LoadWait;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TransportCondition extends BaseActivity {

    private TextView tvFromProvince, tvtoProvince, tvType;
    private EditText etkeyword;
    /**
     * Holds whichever picker was opened last, area or transport mode. Both openers return early
     * while it is showing, and onDestroy dismisses it.
     */
    private Dialog dialog;
    /**
     * Criteria shared by every handler. Both pickers write into it, and the confirm button sends
     * this same object back.
     */
    private TransportListRequest request;
    private LoadWait loadmsg = null;
    /**
     * True from the start of an area load until the picker is confirmed or dismissed, or the load
     * fails. While it is set, further taps on the area rows return at once instead of starting a
     * second load or dialog.
     */
    private boolean isShow = false;
    public final static String action = "jason.broadcast.TransportSearch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tvTitle.setText("条件筛选");
        etkeyword = (EditText) findViewById(R.id.etkeyword);
        tvFromProvince = (TextView) findViewById(R.id.tvFromProvince);
        tvtoProvince = (TextView) findViewById(R.id.tvToProvince);
        tvType = (TextView) findViewById(R.id.tvcklx);
        loadmsg = new LoadWait(this, getString(R.string.loading));

        Bundle b = this.getIntent().getExtras();
        b.getString("trankey");
        // Label setup below runs only when the caller supplied criteria under "COMMON".
        request = getIntent().getParcelableExtra("COMMON");

        //获取传递的参数
        if (request != null) {
            // A label joins names with "-", adding each level only when its ID is non-empty.
            // Example: province and city IDs set, county ID empty, gives "ProvinceName-CityName".
            // A city without a province would give "-CityName".
            String province = !ObjectJudge.isNullOrEmpty(request.fromProvinceID) ? request.FromProvinceName : "";
            province += (!ObjectJudge.isNullOrEmpty(request.fromCityID) ? "-" + request.FromCityName : "");
            province += (!ObjectJudge.isNullOrEmpty(request.fromCountyID) ? "-" + request.FromCountyName : "");

            String toProvince = !ObjectJudge.isNullOrEmpty(request.toProvinceID) ? request.ToProvinceName : "";
            toProvince += (!ObjectJudge.isNullOrEmpty(request.toCityID) ? "-" + request.ToCityName : "");
            toProvince += (!ObjectJudge.isNullOrEmpty(request.toCountyID) ? "-" + request.ToCountyName : "");

            // Null is normalised to "" so the equals call cannot throw, and an empty mode is shown
            // as "全部".
            request.TransportMode = request.TransportMode == null ? "" : request.TransportMode;
            if (request.TransportMode.equals(""))
                request.TransportModeName = "全部";

            tvFromProvince.setText(province);
            tvtoProvince.setText(toProvince);
            tvType.setText(request.TransportModeName);
            etkeyword.setText(request.Key);

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.transport_condition;
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    public void clickevent(View v) {
        // Dispatches on the id of the tapped view.
        switch (v.getId()) {
            case R.id.rlFromProvince:
                // The flag string picks which half of the request the area picker edits: "1" for
                // origin, "2" for destination.
                OpenAreaSelect("1");
                break;
            case R.id.rlToProvince:
                OpenAreaSelect("2");
                break;
            case R.id.rlcklx:
                OpenSelectType();
                break;
            case R.id.btsure:
                // The keyword is read from the field only here, so typed text counts only when the
                // user confirms. The updated request goes back under the same "COMMON" key it
                // arrived with.
                request.Key = etkeyword.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("COMMON", request);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                break;
        }

    }


    /**
     * Builds the top-level area list, then opens the picker. The list comes from the local
     * database when possible and from the server otherwise, in which case the server result is
     * also cached for later calls.
     */
    private void OpenAreaSelect(final String flag) {
        // The two guards cover different windows: the first covers a picker already on screen, the
        // second a load still in progress.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (isShow) {
            return;
        }
        loadmsg.show();
        isShow = true;

        final List<SelectItemsItem> proItems = new ArrayList<>(); //储存省数据
        // The list is final so the asynchronous callback below can append to it.
        proItems.addAll(AreaDateHelper.ListAreaDB(this, "", true));
        // An empty local result means nothing is cached yet, so the full area list is requested
        // from the server.
        if (ObjectJudge.isNullOrEmpty(proItems)) {

            // Installs the error handler HttpUtils holds before posting. This handler clears
            // isShow so the user can retry after a network error.
            HttpUtils.ErrorCallBack = new HttpUtils.ErrorCallBack() {
                @Override
                public void onErrorCallBack(Throwable ex, String code) {
                    isShow = false;
                    MsgTip.msgTipByShort(TransportCondition.this, "网络异常，稍后重试");
                }
            };
            SelectItemsRequest request = new SelectItemsRequest();
            request.Type = "Area";

            try {
                HttpUtils.doPostAsyn("SelectItems", request, new HttpUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        SelectItemsResponse response = BaseGsonEntity.FromJson(result, SelectItemsResponse.class);
                        // On an unsuccessful response only isShow is reset; no dialog and no
                        // message are shown.
                        if (response.Success) {
                            // Every returned item is cached, but only items with an empty Parent
                            // become picker entries; those are the top level, the provinces.
                            AreaDateHelper.InsertToDB(TransportCondition.this, response.SelectItemsItems);
                            for (int i = 0; i < response.SelectItemsItems.size(); i++) {
                                SelectItemsItem item = response.SelectItemsItems.get(i);
                                if (ObjectJudge.isNullOrEmpty(item.Parent))
                                    proItems.add(item);
                            }
                            ShowFromAreaDialog(proItems, flag);
                            loadmsg.dismiss();
                        } else {
                            isShow = false;
                        }
                    }
                });
            } catch (Exception e) {
                // Handles exceptions raised while posting the request, as opposed to errors
                // reported later through the error handler.
                isShow = false;
                MsgTip.msgTipByShort(this, "网络异常，稍后重试");
            } finally {
                loadmsg.dismiss();
            }


        } else {

            // Cache hit: the picker opens immediately without a network call.
            ShowFromAreaDialog(proItems, flag);
            loadmsg.dismiss();
        }


    }

    /**
     * Seeds the picker with the side's current selection so it opens on what is already chosen. On
     * confirm, it writes the chosen province, city and county back into the matching half of the
     * request.
     */
    private void ShowFromAreaDialog(List<SelectItemsItem> proItems, final String flag) {
        AreaEnity areaEnity = new AreaEnity();
        // Only "1" maps to the origin fields; any other flag edits the destination fields.
        if (flag == "1") {
            areaEnity.ProvinceID = request.fromProvinceID;
            areaEnity.ProvinceName = request.FromProvinceName;
            areaEnity.CityID = request.fromCityID;
            areaEnity.CityName = request.FromCityName;
            areaEnity.AreaID = request.fromCountyID;
            areaEnity.AreaName = request.FromCountyName;
        } else {
            areaEnity.ProvinceID = request.toProvinceID;
            areaEnity.ProvinceName = request.ToProvinceName;
            areaEnity.CityID = request.toCityID;
            areaEnity.CityName = request.ToCityName;
            areaEnity.AreaID = request.toCountyID;
            areaEnity.AreaName = request.ToCountyName;
        }

        dialog = new AreaSelectorDialog(TransportCondition.this, proItems, areaEnity) {
            @Override
            public void OnSureClick(AreaEnity areaEnity) {

                // Same "-" joining rule as in onCreate, applied to the confirmed selection.
                String area = !ObjectJudge.isNullOrEmpty(areaEnity.ProvinceID) ? areaEnity.ProvinceName : "";
                area += (!ObjectJudge.isNullOrEmpty(areaEnity.CityID) ? "-" + areaEnity.CityName : "");
                area += (!ObjectJudge.isNullOrEmpty(areaEnity.AreaID) ? "-" + areaEnity.AreaName : "");

                if (flag == "1") {

                    TransportCondition.this.request.fromCityID = areaEnity.CityID;
                    TransportCondition.this.request.FromCityName = areaEnity.CityName;
                    TransportCondition.this.request.fromCountyID = areaEnity.AreaID;
                    TransportCondition.this.request.FromCountyName = areaEnity.AreaName;
                    TransportCondition.this.request.fromProvinceID = areaEnity.ProvinceID;
                    TransportCondition.this.request.FromProvinceName = areaEnity.ProvinceName;
                    tvFromProvince.setText(area);

                } else {
                    TransportCondition.this.request.toCityID = areaEnity.CityID;
                    TransportCondition.this.request.ToCityName = areaEnity.CityName;
                    TransportCondition.this.request.toCountyID = areaEnity.AreaID;
                    TransportCondition.this.request.ToCountyName = areaEnity.AreaName;
                    TransportCondition.this.request.toProvinceID = areaEnity.ProvinceID;
                    TransportCondition.this.request.ToProvinceName = areaEnity.ProvinceName;
                    tvtoProvince.setText(area);
                }
                // Confirming re-enables the area rows.
                TransportCondition.this.isShow = false;
            }

        }.initDialog();
        // cancelled or confirmed, the picker can be opened again
        dialog.setOnDismissListener(d -> isShow = false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Fetches the transport-mode list on every call and shows it as a single-choice dialog.
     * Choosing an entry stores its Value and Text in the request and closes the dialog.
     */
    private void OpenSelectType() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        HttpUtils.ErrorCallBack = new HttpUtils.ErrorCallBack() {
            @Override
            public void onErrorCallBack(Throwable ex, String code) {
                MsgTip.msgTipByShort(TransportCondition.this, "网络异常，稍后重试");
            }
        };
        // This local request shadows the field, which is why the callback reaches the criteria
        // through TransportCondition.this.request.
        SelectItemsRequest request = new SelectItemsRequest();
        request.Type = "TransportMode";
        try {
            HttpUtils.doPostAsyn("SelectItems", request, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    final SelectItemsResponse response = BaseGsonEntity.FromJson(result, SelectItemsResponse.class);
                    if (response.Success) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TransportCondition.this);
                        builder.setTitle("选择仓库类型");

                        // Preselects the entry whose Value matches the current mode, ignoring
                        // case, or the first entry when none matches. Example: with mode "" and no
                        // entry whose Value is "", intChecked stays 0.
                        String transiteType = TransportCondition.this.request.TransportMode == null ? "" : TransportCondition.this.request.TransportMode;
                        int intChecked = 0;
                        for (int i = 0; i < response.SelectItemsItems.size(); i++) {
                            if (transiteType.equalsIgnoreCase(response.SelectItemsItems.get(i).Value)) {
                                intChecked = i;
                                break;
                            }
                        }
                        // ArrayAdapter labels each row with the item's toString().
                        ListAdapter adapter = new ArrayAdapter<SelectItemsItem>(TransportCondition.this,
                                android.R.layout.select_dialog_singlechoice, response.SelectItemsItems);
                        builder.setSingleChoiceItems(adapter, intChecked, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // The dialog parameter here is the DialogInterface passed to the
                                // click, not the activity's field; cancelling it closes the list.
                                SelectItemsItem selectItemsItem = response.SelectItemsItems.get(item);
                                tvType.setText(selectItemsItem.Text);
                                TransportCondition.this.request.TransportMode = selectItemsItem.Value;
                                TransportCondition.this.request.TransportModeName = selectItemsItem.Text;
                                dialog.cancel();
                            }
                        });
                        dialog = builder.create();
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.show();
                    }

                }
            });
        } catch (Exception e) {

            MsgTip.msgTipByShort(this, "网络异常，稍后重试");
        }


    }

    @Override
    protected void onRunningForeground() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open picker from outliving its activity window.
        if (dialog != null)
            dialog.dismiss();
    }
}
