/*
 * Shows one stock item passed in under the "COMMON" extra, lets the user enter a warehouse weight,
 * difference and reason, and hands the edited item back. Rows for an empty vehicle, area, material
 * or description are hidden along with their dividers. Editing the weight recomputes the
 * difference as ERP weight minus entered weight. Saving checks that all three inputs are
 * non-empty, writes them into the same item and returns it under "COMMON" with RESULT_OK.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.util.ConvertUtils;
import com.android.library.util.ToastUtils;

public class WarehouseReviewStoreActivity extends BaseActivity {

    TextView title, company, dept, item, vehicle, area, material, desc, erp, count, customer;
    EditText weight, diff, diffreason;
    LinearLayout vehiclell, areall, materialll, descll;
    View vehicleline, arealine, materialline, descline;
    /**
     * The item being edited. It is filled from the extras in initView and read by the weight
     * watcher and by setStore.
     */
    WarehouseReviewDetailResult.EntityBean.StockItemsBean bean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_warehouse_review_store;
    }

    @Override
    protected void initView() {
        title = ((TextView) findViewById(R.id.title));
        company = ((TextView) findViewById(R.id.company));
        dept = ((TextView) findViewById(R.id.dept));
        item = ((TextView) findViewById(R.id.item));
        vehicle = ((TextView) findViewById(R.id.vehicle));
        area = ((TextView) findViewById(R.id.area));
        material = ((TextView) findViewById(R.id.material));
        desc = ((TextView) findViewById(R.id.desc));
        erp = ((TextView) findViewById(R.id.erp));
        weight = ((EditText) findViewById(R.id.weight));
        // The watcher is attached before the stored values are set, so setting the weight below
        // also fires it.
        weight.addTextChangedListener(watcher);
        diff = ((EditText) findViewById(R.id.diff));
        diffreason = ((EditText) findViewById(R.id.diffreason));
        count = ((TextView) findViewById(R.id.count));
        vehiclell = ((LinearLayout) findViewById(R.id.vehiclell));
        areall = ((LinearLayout) findViewById(R.id.areall));
        materialll = ((LinearLayout) findViewById(R.id.materialll));
        descll = ((LinearLayout) findViewById(R.id.descll));
        vehicleline = findViewById(R.id.vehicleline);
        arealine = findViewById(R.id.arealine);
        materialline = findViewById(R.id.materialline);
        descline = findViewById(R.id.descline);
        customer = ((TextView) findViewById(R.id.customer));

        title.setText("仓库信息");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.bean = bundle.getParcelable("COMMON");
            company.setText(bean.getCompany());
            dept.setText(bean.getDept());
            item.setText(bean.getItem());
            vehicle.setText(bean.getVehicle());
            area.setText(bean.getArea());
            material.setText(bean.getMaterial());
            desc.setText(bean.getDescription());
            erp.setText(bean.getERPWeight());
            weight.setText(bean.getWeight());
            // The weight set just above already fired the watcher and wrote a computed difference.
            // This line replaces it with the stored one, which stays until the weight is edited.
            diff.setText(bean.getDiff());
            diffreason.setText(bean.getDiffReason());
            count.setText(bean.getNumberRemain());
            customer.setText(bean.getCustomer());
            // An empty optional value hides both its row and its divider line, so no blank row or
            // doubled line shows.
            if (TextUtils.isEmpty(bean.getVehicle())) {
                vehiclell.setVisibility(View.GONE);
                vehicleline.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getArea())) {
                areall.setVisibility(View.GONE);
                arealine.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getMaterial())) {
                materialll.setVisibility(View.GONE);
                materialline.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getDescription())) {
                descll.setVisibility(View.GONE);
                descline.setVisibility(View.GONE);
            }
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Example: ERP weight "120.5" and entered weight "100" give 20.5, shown as "20.50".
            // The difference is recomputed on every weight keystroke and overwrites one typed by
            // hand.
            double db_ERP = ConvertUtils.toDouble(bean.getERPWeight());
            double db_weight = ConvertUtils.toDouble(weight.getText().toString().trim());
            diff.setText(String.format("%.2f", db_ERP - db_weight));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Nothing is injected, because this screen has no presenter.
     */
    @Override
    protected void initInjector() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                setStore();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStore() {
        String str_weight = weight.getText().toString().trim();
        String str_diff = diff.getText().toString().trim();
        String str_diffreason = diffreason.getText().toString().trim();
        // Checks run in the order weight, difference, reason. The first empty one shows its toast
        // and nothing is returned. Input is trimmed, so text of only spaces counts as empty.
        if (TextUtils.isEmpty(str_weight)) {
            ToastUtils.LongToast(getApplicationContext(), "请填写仓库重量");
            return;
        }
        if (TextUtils.isEmpty(str_diff)) {
            ToastUtils.LongToast(getApplicationContext(), "请填写差异");
            return;
        }
        if (TextUtils.isEmpty(str_diffreason)) {
            ToastUtils.LongToast(getApplicationContext(), "请填写差异原因");
            return;
        }
        // The edited values go into the same parceled item, which is sent back under the key it
        // came in with before the screen closes.
        bean.setWeight(str_weight);
        bean.setDiff(str_diff);
        bean.setDiffReason(str_diffreason);
        Intent intent = new Intent();
        intent.putExtra("COMMON", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
