/*
 * Drives the contract search screen against the test server. The first test waits for the
 * department's rows, narrows them to one contract with a search term and checks that row's five
 * texts. It then opens the contract and checks the detail page built from the server record. The
 * second test logs in as a user who sees every contract and checks that a first page of 10 rows
 * grows to 12.
 */
package android.approvalprocess.ui.activityui.htcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtcxActivityTest extends AppTestSupport {

    @Test
    public void searchesContractsAndOpensOne() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // The screen is started directly with an empty extras Bundle; the menu activity only
        // serves as the Intent's context.
        Activity search = Robolectric.buildActivity(HtcxActivity.class, new Intent(menu, HtcxActivity.class).putExtras(new Bundle())).setup().get();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 6); // the department's contracts
        ((EditText) search.findViewById(R.id.et_search)).setText("华南");
        search.findViewById(R.id.search).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        show(rv, 800);
        assertEquals(List.of("HT-2024-002", "864,500.50", "冷轧板季度供货合同", "华南物资集团", "销售合同"), texts(rv.getChildAt(0)));
        // The server record is changed after the list has loaded but before the row is tapped, so
        // the assertion on the attachment shows that the detail reads the record afresh; a name
        // without a dot must still be listed.
        server.session().data.find("contracts", "TodoID", "C002").getAsJsonArray("Files").get(0).getAsJsonObject()
                .addProperty("FileName", "冷轧板季度供货合同正本"); // a file name without a dot
        rv.getChildAt(0).performClick();
        Activity detail = next(search);
        ViewGroup page = detail.findViewById(R.id.taskmainll);
        waitFor(() -> page.getChildCount() > 0);
        List<String> shown = texts(page);
        assertEquals("冷轧板季度供货合同", shown.get(0));
        assertEquals("华南物资集团", shown.get(shown.indexOf("客户") + 1));
        assertTrue(shown.contains("冷轧板季度供货合同正本")); // the attachment
        assertEquals("审批意见：同意签订。", shown.get(shown.size() - 1));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() throws Exception {
        Activity menu = login(launch(), "zhaoliu", "Pass3456"); // the general manager's office sees every contract
        Activity search = Robolectric.buildActivity(HtcxActivity.class, new Intent(menu, HtcxActivity.class).putExtras(new Bundle())).setup().get();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        // The first load holds 10 rows; the count reaching 12 rather than 2 shows that the next
        // page is appended to the first, not swapped in for it.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        show(rv, 5000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }
}
