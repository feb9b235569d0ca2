/*
 * Checks the delivery order screens. `pick` taps a form row, takes the picker it started, chooses
 * an entry and returns the picker's result to the host. `input` fills a text dialog. The first
 * test fills the change form, where the credit appears only once centre and customer are set. It
 * then fills the create form and saves, and reads the stored order back from the server. The
 * second test checks the account search screen's department choice. The test sets the shared
 * `host` before calling either helper.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.ui.fragment.ChangeGoodsOrderFragment;
import android.approvalprocess.ui.fragment.CreateGoodsOrderFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendGoodsActivityTest extends AppTestSupport {
    /**
     * The screen pickers are started from; `pick` reads and answers through it.
     */
    Activity host;

    /** Taps a row of the form, picks row `index` in the picker it opens and hands the result back. */
    void pick(View form, int row, int index) throws Exception {
        // Each tap must start a picker on the host, or the next line has nothing to take.
        form.findViewById(row).performClick();
        Activity picker = next(host);
        // GetSendGoodsActivity lists entries in R.id.listview; the other pickers use
        // R.id.userlistpdvlist.
        ListView list = picker.findViewById(picker instanceof GetSendGoodsActivity ? R.id.listview : R.id.userlistpdvlist);
        // The picker loads its rows from the server, so wait until row `index` exists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        // Position and id are both `index`; the row view is not needed.
        list.performItemClick(null, index, index);
        // GetSendGoodsActivity confirms through its toolbar item, and the other pickers through
        // btSave.
        if (picker instanceof GetSendGoodsActivity) shadowOf(picker).clickMenuItem(R.id.text);
        else picker.findViewById(R.id.btSave).performClick();
        // Delivers the picker's result to the host as the system would, using the picker's own
        // starting Intent as the request.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    void input(View form, int row, String text) {
        form.findViewById(row).performClick();
        // The row's tap opens a MaterialDialog with a text input; the newest dialog is that one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void changeFormFetchesCreditAfterTheCustomerAndCreateFormSaves() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // Opens the 发货流程 plug from the menu.
        host = plug(menu, "发货流程");
        settle();

        // change form: centre first, then the customer; the credit follows the customer
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1);
        View change = ChangeGoodsOrderFragment.getInstance().getView();
        // The centre is chosen after the company and before the customer, because the credit
        // lookup needs both centre and customer.
        pick(change, R.id.companyll, 0);
        pick(change, R.id.dutyll, 1);
        assertEquals("线材事业部", text(change, R.id.duty));
        pick(change, R.id.customll, 0);
        assertEquals("江南机械有限公司", text(change, R.id.custom));
        // The credit for 江南机械有限公司 at 线材事业部 arrives after the customer is set.
        waitFor(() -> "200000".equals(text(change, R.id.credits)));

        // create form: 宁波标件 has no credit line at 板材事业部, so the credit is empty and goes out as 0
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(0);
        View create = CreateGoodsOrderFragment.getInstance().getView();
        pick(create, R.id.customll, 2);
        pick(create, R.id.storell, 0);
        pick(create, R.id.companyll, 0);
        pick(create, R.id.dutyll, 0);
        // With no credit line the field stays empty.
        waitFor(() -> "".equals(text(create, R.id.credits)));
        input(create, R.id.moneyll, "50000");
        input(create, R.id.contentll, "五月钢卷提货");
        create.findViewById(R.id.payll).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        host.findViewById(R.id.save).performClick();
        waitFor(host::isFinishing);
        // The saved order is the first deliverGoods row on the server.
        JsonObject order = server.session().data.rows("deliverGoods").get(0);
        assertEquals("KH003", Data.str(order, "CustomerCode"));
        assertEquals("CK001", Data.str(order, "LocationCode"));
        assertEquals("0101", Data.str(order, "CenterCode"));
        // The amount goes out as a decimal, so "50000" is stored as "50000.0".
        assertEquals("50000.0", Data.str(order, "Amt"));
        // The empty credit is sent as 0, stored as "0.0".
        assertEquals("0.0", Data.str(order, "Credit"));
        assertEquals("客户", Data.str(order, "Pay"));
        // The order number is generated with an "FH" prefix.
        assertTrue(Data.str(order, "Number").startsWith("FH"));
    }

    @Test
    public void accountSearchOffersTheUsersCrmDepartments() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // Passes the search text "钢" and the department "D2" under the screen's two extra keys.
        Intent intent = new Intent(menu, AccountSearchActivity.class).putExtra("8d22c7f5710fa8c5", "钢").putExtra("8d220fa8c7f571c5", "D2");
        Activity search = Robolectric.buildActivity(AccountSearchActivity.class, intent).setup().get();
        // D2 is shown by its name, 华南销售部, once the user's CRM departments have loaded.
        waitFor(() -> "华南销售部".equals(text(search.getWindow().getDecorView(), R.id.dept)));
        search.findViewById(R.id.deptrl).performClick();
        settle();
        MaterialDialog depts = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The department dialog offers three rows.
        assertEquals(3, depts.getRecyclerView().getAdapter().getItemCount());
        depts.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 is "所有部门", which replaces the shown department.
        assertEquals("所有部门", text(search.getWindow().getDecorView(), R.id.dept));
        search.findViewById(R.id.search).performClick();
        // Choosing all departments returns an empty department under the same key, while the
        // search text comes back unchanged.
        assertEquals("", shadowOf(search).getResultIntent().getStringExtra("8d220fa8c7f571c5"));
        assertEquals("钢", shadowOf(search).getResultIntent().getStringExtra("8d22c7f5710fa8c5"));
    }
}
