package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentListTest extends AppTestSupport {

    /** The document list as the Home plug 文件签收 opens it, first page loaded. */
    static DocumentList openList(String account, String password) throws Exception {
        Activity menu = login(launch(), account, password);
        DocumentList list = Robolectric.buildActivity(DocumentList.class, new Intent(menu, DocumentList.class)).setup().get();
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** Row i's title, as the first rows are shown. */
    static String title(RecyclerView rv, int i) {
        show(rv, 600);
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void pagesSwitchesToSignedAndFilters() throws Exception {
        DocumentList list = openList("zhangsan", "Pass1234");
        RecyclerView rv = rows(list);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("关于启用新版报销系统的通知", title(rv, 0));
        show(rv, 5000); // showing the last row asks for page 2
        waitFor(() -> rv.getAdapter().getItemCount() == 12);

        TextView title = list.findViewById(R.id.title);
        title.performClick();
        RecyclerView pop = list.mListPopup.findViewById(R.id.recyclerview);
        show(pop, 1000);
        pop.getChildAt(1).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("已签收文件", title.getText().toString());
        // the short list asks for its next page: let that answer land before the search starts a new first page
        pause(1000);

        shadowOf(list).clickMenuItem(R.id.text);
        Activity condition = next(list);
        ((EditText) condition.findViewById(R.id.etkeyword)).setText("财务");
        condition.findViewById(R.id.btsure).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("2024年第一季度财务分析报告", title(rv, 0));
    }
}
