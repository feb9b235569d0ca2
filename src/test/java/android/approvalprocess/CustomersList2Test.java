/*
 * Exercises the customer and contact picker in single-choice mode. A preselected customer arrives
 * as JSON, a pick on either of the two tabs replaces the one selected chip, and saving returns the
 * choice as JSON. list waits until a tab's ListView holds exactly the expected number of rows, so
 * item clicks land on loaded data.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomersList2Test extends AppTestSupport {

    static ListView list(Fragment tab, int count) {
        ListView list = tab.getView().findViewById(R.id.userlistpdvlist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void singleChoiceKeepsOneChipAcrossBothTabsAndReturnsIt() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // The selection JSON uses the key SelcectCustomers as it stands. The preselected entry
        // carries Type 1, and the contact returned at the end carries Type 2.
        Intent intent = new Intent(menu, CustomersList2.class).putExtra("Multiple", false).putExtra("depid", "D1")
                .putExtra("selectedCustomers", "{\"SelcectCustomers\":[{\"ID\":\"KH001\",\"Name\":\"江南机械有限公司\",\"Type\":1}]}");
        CustomersList2 picker = Robolectric.buildActivity(CustomersList2.class, intent).setup().get();
        // settle runs the delayed posts, so the chip for the preselected customer is added before
        // it is read.
        settle();
        ViewGroup chips = picker.findViewById(R.id.selectedPanel);
        assertEquals("江南机械有限公司", ((TextView) chips.getChildAt(0)).getText().toString());
        // Fragments are taken by index: the first holds the customer list and the second the
        // contact list.
        Fragment customers = picker.getSupportFragmentManager().getFragments().get(0);
        Fragment contacts = picker.getSupportFragmentManager().getFragments().get(1);

        // D1's customers (the ERP-less one too); the preselected one is ticked
        ListView rows = list(customers, 4);
        // performItemClick with a null view selects row 1 by position. In single mode the panel
        // still holds exactly one chip afterwards.
        rows.performItemClick(null, 1, 1);
        assertEquals(1, chips.getChildCount());
        assertEquals("申通重工股份公司", ((TextView) chips.getChildAt(0)).getText().toString());
        // D1's contacts: a contact replaces the customer
        list(contacts, 3).performItemClick(null, 2, 2);
        assertEquals(1, chips.getChildCount());
        assertEquals("赵采购(申通重工股份公司)", ((TextView) chips.getChildAt(0)).getText().toString());

        picker.findViewById(R.id.btSave).performClick();
        // Saving finishes with result code 20 and only the chosen contact, which is now flagged
        // IsChk true.
        assertEquals(20, shadowOf(picker).getResultCode());
        assertEquals("{\"SelcectCustomers\":[{\"ID\":\"LX03\",\"Name\":\"赵采购(申通重工股份公司)\",\"Type\":2,\"IsChk\":true}]}",
                shadowOf(picker).getResultIntent().getStringExtra("data"));
    }
}
