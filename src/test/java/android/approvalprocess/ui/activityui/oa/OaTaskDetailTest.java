package android.approvalprocess.ui.activityui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.adapter.OaListAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaTaskDetailTest extends AppTestSupport {

    @Test
    public void detailShowsFormAndRecordCopiesAFieldAndPages() throws Exception {
        OalistActivity list = openList(login(launch(), "zhangsan", "Pass1234"), 3);
        OaTaskDetail detail = openRow(list, 1);
        String shown = allText(detail.findViewById(R.id.taskmainll));
        assertTrue(shown, shown.contains("李四的差旅费用报销") && shown.contains("上海客户拜访差旅") && shown.contains("发票.jpg")
                && shown.contains("提交") && shown.contains("部门经理审批：张三"));
        assertEquals("待办(2/3)", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // a long press on a field copies its value
        ((View) find(detail.findViewById(R.id.taskmainll), "3260.00").getParent()).performLongClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3260.00", clip.getText().toString());

        detail.findViewById(R.id.nexttabitem).performClick();
        waitFor(() -> allText(detail.findViewById(R.id.taskmainll)).contains("王五的办公用品报销"));
        assertEquals("待办(3/3)", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(!detail.findViewById(R.id.nexttabitem).isEnabled() && detail.findViewById(R.id.prevtabitem).isEnabled());
    }

    @Test
    public void approveWithAttachmentLeavesTodoForDone() throws Exception {
        OalistActivity list = openList(login(launch(), "zhaoliu", "Pass3456"), 2);
        OaTaskDetail detail = openRow(list, 1);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        Activity feedback = next(detail);
        assertEquals("同意", ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_approve)).setText("同意休假");

        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "交接说明.docx");
        Files.write(doc.toPath(), "工作交接".getBytes("UTF-8"));
        feedback.findViewById(R.id.iv_file).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(doc.getPath());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        RecyclerView files = feedback.findViewById(R.id.recyclerview);
        waitFor(() -> files.getAdapter().getItemCount() == 1);

        feedback.findViewById(R.id.tv_submit).performClick();
        waitFor(feedback::isFinishing);
        JsonObject task = server.session().data.find("oaTasks", "TodoID", "OA1003");
        assertEquals("done", Data.str(task, "State"));
        assertEquals("工作交接", new String(server.session().files.get("交接说明.docx"), "UTF-8"));
        assertTrue(task.toString(), task.toString().contains("同意休假") && task.toString().contains("交接说明.docx"));
        // the list reloads without it
        OaListAdapter rows = adapter(list);
        waitFor(() -> rows.getData().size() == 1);
        assertEquals("李四的周末加班申请", rows.getData().get(0).Subject);
        // and shows in done
        list.findViewById(R.id.title).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.measure(0, 0);
        pop.layout(0, 0, 1000, 2000);
        ((View) find(pop, "已办").getParent()).performClick();
        waitFor(() -> rows.getData().size() == 2);
        assertEquals("[张三的年假申请, 张三的上海出差申请]", OalistActivityTest.subjects(rows.getData()));
    }

    static OalistActivity openList(Activity menu, int rows) {
        OalistActivity list = Robolectric.buildActivity(OalistActivity.class,
                new Intent(menu, OalistActivity.class).putExtras(new Bundle())).setup().get();
        waitFor(() -> adapter(list).getData().size() == rows);
        return list;
    }

    static OaListAdapter adapter(OalistActivity list) {
        return (OaListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    static OaTaskDetail openRow(OalistActivity list, int position) throws Exception {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        OaTaskDetail detail = (OaTaskDetail) next(list);
        LinearLayout main = detail.findViewById(R.id.taskmainll);
        waitFor(() -> main.getChildCount() > 0);
        return detail;
    }
}
