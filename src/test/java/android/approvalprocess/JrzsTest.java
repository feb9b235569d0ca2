/*
 * Logs in with the second test account, opens the financial index plug from the menu, waits for
 * six rows, and checks that the first two rows each show a name beside its level and signed
 * percent change.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JrzsTest extends AppTestSupport {

    @Test
    public void listsTheIndexesWithTheirChange() throws Exception {
        Activity menu = login(launch(), "lisi", "Pass5678");
        Activity jrzs = plug(menu, "金融指数");
        RecyclerView rv = jrzs.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        show(rv, 800);
        // The level and the change are separated by two spaces.
        assertEquals(List.of("上证指数", "3154.03  +0.80%"), texts(rv.getChildAt(0)));
        assertEquals(List.of("深证成指", "9640.12  -0.63%"), texts(rv.getChildAt(1)));
    }
}
