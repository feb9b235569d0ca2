/*
 * Tests the OA task list and its detail screen against the test server. Covered are the form and
 * its record, copying a field on long press, paging between tasks, and approving with a file. Also
 * covered are feedback to earlier approvers in the newer and the older screen, relay, abort and
 * follow, the form field editors, the image gallery and the checks made before approval. The
 * static helpers open the list and a row, tap a form row to start its editor, confirm it and pass
 * the result back with receiveResult, and switch lists through the title popup.
 */
package android.approvalprocess.ui.activityui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.InviteHandleTest;
import android.approvalprocess.R;
import android.approvalprocess.TaskTodoFeedback;
import android.approvalprocess.adapter.OaListAdapter;
import android.approvalprocess.entities.ApproveRequestEntity;
import android.approvalprocess.entities.FeedbackParamEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.utils.PariKeys;
import android.slcore.entitys.BaseGsonEntity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.approvalprocess.ui.activityui.ImageGallyActivity;

import com.allen.library.SuperTextView;
import com.android.library.util.GsonUtils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The title shows the list name with the task's place among its rows: row index 1 of 3
        // reads 2/3.
        assertEquals("待办(2/3)", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // a long press on a field copies its value
        ((View) find(detail.findViewById(R.id.taskmainll), "3260.00").getParent()).performLongClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3260.00", clip.getText().toString());

        // Next from 2/3 loads the third task; on the last row next is disabled and previous stays
        // enabled.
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

        // A real file is written to the cache dir so that the upload has bytes to send; the
        // server's copy is compared with them later.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "交接说明.docx");
        Files.write(doc.toPath(), "工作交接".getBytes("UTF-8"));
        feedback.findViewById(R.id.iv_file).performClick();
        // The file picker is not run: the Intent it was started with is answered with a paths list
        // that holds the new file.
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
        switchList(list, "已办");
        waitFor(() -> rows.getData().size() == 2);
        assertEquals("[张三的年假申请, 张三的上海出差申请]", OalistActivityTest.subjects(rows.getData()));
        // where the approval record shows the file under its opinion
        String record = allText(openRow(list, 0).findViewById(R.id.taskmainll));
        // The pattern requires the approver, the opinion and the file name to appear in that order
        // in the record.
        assertTrue(record, record.matches("(?s).*赵六.*同意休假.*交接说明\\.docx.*"));
    }

    @Test
    public void feedbackGoesToAnEarlierApprover() throws Exception {
        OaTaskDetail detail = openRow(openList(login(launch(), "zhangsan", "Pass1234"), 3), 1);
        detail.findViewById(R.id.feedbacktabitem).performClick();
        // The Intent is peeked before next() so that it can later be handed back with the feedback
        // result code, after which the detail reloads and shows the new record line.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity feedback = next(detail);
        assertEquals("流程反馈", ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_approve)).setText("发票抬头有误");
        ((View) find(feedback.findViewById(R.id.tag_flow_layout), "李四").getParent()).performClick();
        feedback.findViewById(R.id.tv_submit).performClick();
        waitFor(feedback::isFinishing);
        assertTrue(server.session().data.list("messages").toString().contains("张三对《李四的差旅费用报销》反馈：发票抬头有误"));
        shadowOf(detail).receiveResult(asked, PariKeys.ActivityResultCodeForFeedback, null);
        waitFor(() -> allText(detail.findViewById(R.id.taskmainll)).contains("反馈给李四：发票抬头有误"));

        // the older feedback screen: the server refuses a feedback to nobody, then takes it
        FeedbackParamEntity param = new FeedbackParamEntity();
        param.TodoID = "OA1001";
        param.TaskTitle = "李四的差旅费用报销";
        // The older screen takes its task and candidate approvers as one JSON string of
        // FeedbackParamEntity under PariKeys.FeedbackParamKey.
        param.HistoryApproveUsers = new ArrayList<>(List.of(user("1002", "李四")));
        Activity older = Robolectric.buildActivity(TaskTodoFeedback.class, new Intent(detail, TaskTodoFeedback.class)
                .putExtra(PariKeys.FeedbackParamKey, BaseGsonEntity.ToJson(param))).setup().get();
        ((EditText) older.findViewById(R.id.feedbackcontent)).setText("请补充行程单");
        shadowOf(older).clickMenuItem(R.id.text);
        // The first confirm, with no one selected, only gives the 请选择反馈人员 toast; the screen
        // finishes once the one listed approver is tapped.
        waitFor(() -> "请选择反馈人员".equals(ShadowToast.getTextOfLatestToast()));
        find(older.findViewById(R.id.feedbackperlistcontainer), "李四").performClick();
        shadowOf(older).clickMenuItem(R.id.text);
        waitFor(older::isFinishing);
        assertTrue(Data.str(task("OA1001"), "History").contains("反馈给李四：请补充行程单"));
    }

    @Test
    public void relayAbortAndFollow() throws Exception {
        OalistActivity list = openList(login(launch(), "zhangsan", "Pass1234"), 3);
        switchList(list, "我的在办");
        waitFor(() -> adapter(list).getData().size() == 1);
        OaTaskDetail detail = openRow(list, 0);

        // relay to a person found by search
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转发").performClick();
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity search = next(detail);
        ((EditText) search.findViewById(R.id.etSearch)).setText("王五");
        RecyclerView found = search.findViewById(R.id.recyclerview);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // measure(0, 0) and a fixed layout create the row views, so getChildAt(0) is the single
        // search hit.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        ((SuperTextView) found.getChildAt(0)).getCheckBox().setChecked(true);
        shadowOf(search).clickMenuItem(R.id.text);
        // The search screen's result Intent goes to the detail, and the server then lists only ID
        // 1003 as a reader.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"1003\"]", task("OA1003").get("Readers").toString());

        // abort after a confirm; the list reloads without it
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "终止").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message names the list, the position 1/1 and the task's subject.
        assertEquals("确定要终止我的在办第1/1条“张三的年假申请”吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("aborted", Data.str(task("OA1003"), "State"));
        waitFor(() -> adapter(list).getData().isEmpty());

        // follow a to-do task
        switchList(list, "待办");
        // Back on the to-do list all 3 rows return. Following row 1 adds ID 1001 to Followers, and
        // the button text changes to 取消关注.
        waitFor(() -> adapter(list).getData().size() == 3);
        OaTaskDetail todo = openRow(list, 1);
        todo.findViewById(R.id.attentiontabitem).performClick();
        waitFor(() -> "已关注待办第2/3条：李四的差旅费用报销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"1001\"]", task("OA1001").get("Followers").toString());
        waitFor(() -> "取消关注".equals(((TextView) todo.findViewById(R.id.attentiontexttv)).getText().toString()));
    }

    /**
     * Starts the list with an empty extras Bundle and waits until it holds the given number of
     * rows, so callers always get a loaded list.
     */
    public static OalistActivity openList(Activity menu, int rows) {
        OalistActivity list = Robolectric.buildActivity(OalistActivity.class,
                new Intent(menu, OalistActivity.class).putExtras(new Bundle())).setup().get();
        waitFor(() -> adapter(list).getData().size() == rows);
        return list;
    }

    @Test
    public void formEditorsFillTheSubmittedForm() throws Exception {
        OalistActivity list = openList(login(launch(), "zhangsan", "Pass1234"), 3);
        OaTaskDetail detail = openRow(list, 0);
        // a reload (next, previous) must not leave the first load's values in the form
        detail.findViewById(R.id.nexttabitem).performClick();
        waitFor(() -> allText(detail.findViewById(R.id.taskmainll)).contains("李四的差旅费用报销"));
        // Going back reloads the first task, so the editors below act on a form rebuilt by this
        // second load.
        detail.findViewById(R.id.prevtabitem).performClick();
        waitFor(() -> allText(detail.findViewById(R.id.taskmainll)).contains("王五的合同用章申请"));

        Activity single = edit(detail, "用章份数");
        EditText text = single.findViewById(R.id.singletextet);
        // The copies field takes digits only and at most 2 characters: 两份 fails the number check,
        // 123 fails the length check, and 2 passes.
        text.setText("两份");
        shadowOf(single).clickMenuItem(R.id.text);
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        text.setText("123");
        shadowOf(single).clickMenuItem(R.id.text);
        assertEquals("文本长度不能超过2个字符", ShadowToast.getTextOfLatestToast());
        text.setText("2");
        done(detail, single);

        Activity multi = edit(detail, "用章说明");
        ((EditText) multi.findViewById(R.id.multitextet)).setText("合同签署\"加急\"");
        done(detail, multi);

        Activity check = edit(detail, "印章类型");
        ListView seals = check.findViewById(R.id.multicheckboxpdvlist);
        waitFor(() -> seals.getAdapter() != null);
        // Two seal types are ticked; the server stores their codes as G;H and their names joined
        // the same way.
        clickRow(seals, 0);
        clickRow(seals, 1);
        done(detail, check);

        Activity dept = edit(detail, "用章部门");
        ListView depts = dept.findViewById(R.id.depdvlist);
        waitFor(() -> depts.getAdapter() != null && depts.getAdapter().getCount() == 4);
        // Position 2 of the 4 departments is chosen, which is saved as code 3.
        clickRow(depts, 2);
        done(detail, dept);
        ((View) find(detail.findViewById(R.id.taskmainll), "经办人").getParent()).performClick();
        Activity picker = next(detail);
        InviteHandleTest.pickBySearch(picker, "zhaoliu");
        picker.findViewById(R.id.btSave).performClick();
        String form = allText(detail.findViewById(R.id.taskmainll));
        assertTrue(form, form.contains("2\n") && form.contains("合同签署") && form.contains("公章;合同章") && form.contains("财务部")
                && form.contains("赵六"));

        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        Activity agree = next(detail);
        agree.findViewById(R.id.tv_submit).performClick();
        waitFor(agree::isFinishing);
        assertEquals("1", Data.str(task("OA1002"), "Node"));
        // field() returns submitted/shown values, so each pair reads code/name: copies 2/2, seals
        // G;H against their names, department 3, handler 1004.
        assertEquals("2/2 合同签署\"加急\"/合同签署\"加急\" G;H/公章;合同章 3/财务部 1004/赵六", field("OA1002", "Copies") + " " + field("OA1002", "Remark")
                + " " + field("OA1002", "Seals") + " " + field("OA1002", "SealDept") + " " + field("OA1002", "Handler"));
    }

    @Test
    public void aPictureOfTheApprovalOpensInTheGallery() throws Exception {
        OaTaskDetail detail = openRow(openList(login(launch(), "zhaoliu", "Pass3456"), 2), 1);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝").performClick();
        Activity refuse = next(detail);
        refuse.findViewById(R.id.iv_image).performClick();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "假条.png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        picked.setRealPath(png.getPath());
        // The image selector's result callback is called directly with the file as a LocalMedia,
        // in place of running the picker's screens.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        RecyclerView files = refuse.findViewById(R.id.recyclerview);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        files.measure(0, 0);
        files.layout(0, 0, 1000, 2000);
        files.getChildAt(0).performClick();
        ImageGallyActivity gallery = (ImageGallyActivity) next(refuse);
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // The gallery pager holds the one picked image, and its page title is the file path.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(png.getPath(), pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void approvalNeedsTheRequiredFieldsAndAStepOpenToMobile() throws Exception {
        OalistActivity list = openList(login(launch(), "zhangsan", "Pass1234"), 3);
        OaTaskDetail detail = openRow(list, 1);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Agree is refused while the required 费用类别 field is empty: the toast lists the missing
        // field and no approval screen is started.
        assertEquals("请填写费用类别\n", allText(ShadowToast.getLatestToast().getView()));
        assertNull(shadowOf(detail).getNextStartedActivity());

        Activity radio = edit(detail, "费用类别");
        ListView options = radio.findViewById(R.id.radioboxpdvlist);
        waitFor(() -> options.getAdapter() != null);
        clickRow(options, 0);
        done(detail, radio);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        ApproveRequestEntity asked = GsonUtils.fromJson(next(detail).getIntent().getStringExtra("json"), ApproveRequestEntity.class);
        // Once option 0 is chosen, the agree request carries the form data as a JSON string with
        // the field's code 1.
        assertEquals("{\"Category\":\"1\"}", asked.FormFieldDataString);

        // a step that is handled on the desktop only
        OaTaskDetail desk = openRow(list, 2);
        desk.findViewById(R.id.dealwithtabitem).performClick();
        // Row 2 is a step that cannot be handled on mobile, so the deal-with button gives a
        // message dialog instead of the action choices.
        assertEquals("当前步骤不支持移动端审批", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** Taps a form row; its editor, started for a result. */
    static Activity edit(OaTaskDetail detail, String title) throws Exception {
        ((View) find(detail.findViewById(R.id.taskmainll), title).getParent()).performClick();
        return next(detail);
    }

    /** Confirms an editor and hands its result to the task. */
    static void done(OaTaskDetail detail, Activity editor) {
        shadowOf(editor).clickMenuItem(R.id.text);
        assertTrue(editor.isFinishing());
        // The request Intent is taken from the detail's started-for-result record, so the result
        // is matched to the request code the detail used.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Picks a list from the title's pop-up. */
    static void switchList(OalistActivity list, String name) {
        list.findViewById(R.id.title).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is measured and laid out by hand so that find can reach the named
        // entry; the click goes to the entry's parent row.
        pop.measure(0, 0);
        pop.layout(0, 0, 1000, 2000);
        ((View) find(pop, name).getParent()).performClick();
    }

    public static OaListAdapter adapter(OalistActivity list) {
        return (OaListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    public static OaTaskDetail openRow(OalistActivity list, int position) throws Exception {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Laid out at 1000x2000 so that the holder at the position exists; the method returns only
        // once the detail's main container has children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        OaTaskDetail detail = (OaTaskDetail) next(list);
        LinearLayout main = detail.findViewById(R.id.taskmainll);
        waitFor(() -> main.getChildCount() > 0);
        return detail;
    }

    JsonObject task(String id) {
        return server.session().data.find("oaTasks", "TodoID", id);
    }

    /** A form field of a task on the server: its submitted value / shown value. */
    String field(String id, String name) {
        // Returns FieldOriginValue/FieldValue of the first field whose FieldName matches, or null
        // if none does; for example, Copies gives 2/2 after the edit test.
        for (JsonElement f : task(id).getAsJsonArray("Fields")) {
            JsonObject o = f.getAsJsonObject();
            if (name.equals(Data.str(o, "FieldName"))) return Data.str(o, "FieldOriginValue") + "/" + Data.str(o, "FieldValue");
        }
        return null;
    }

    static UserEntity user(String id, String name) {
        UserEntity u = new UserEntity();
        u.UserID = id;
        u.UserName = name;
        return u;
    }
}
