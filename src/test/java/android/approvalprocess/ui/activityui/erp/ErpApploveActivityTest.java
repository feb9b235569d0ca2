/*
 * Tests the ERP approval screens: the to-do and done lists with their search filters, the task
 * detail with its history and actions, and the agree, refuse and feedback screens. All of them run
 * against the task data in the server session. Each test opens the ERP list the way the home plug
 * does, reaches child screens with next, and hands their results back with answer, since
 * Robolectric delivers no activity results itself. assertRows polls the list until the template
 * names match. step reads a task step from server data, and tests add properties to it to act as
 * if the task was handled elsewhere. The helpers at the end find views by type or text and pick
 * dates in dialogs.
 */
package android.approvalprocess.ui.activityui.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.ErpHasTodoList;
import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.R;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.eventbus.RefreshEvent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaserver.Data;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ERP approvals from the Home page's ERP plug, as zhangsan (HR0001). */
@RunWith(RobolectricTestRunner.class)
public class ErpApploveActivityTest extends AppTestSupport {

    @Test
    public void todoListFromHomePlugReloadsOnRefreshEventAndSwitches() throws Exception {
        ErpApploveActivity erp = openErp();
        assertRows(erp, "销售合同评审", "付款申请单", "采购订单审批");
        // The step is changed on the server before the event is posted, so the reload drops the
        // sales contract task.
        step("HT2024050003", 1).addProperty("Operate", "Approve"); // handled elsewhere
        // Posting the refresh event with this key makes the open list reload.
        EventBus.getDefault().post(new RefreshEvent("ERPREFRESH"));
        assertRows(erp, "付款申请单", "采购订单审批");
        // Switching lists goes through the title popup.
        switchList(erp, "我的待办");
        assertEquals("我的待办", ((TextView) erp.findViewById(R.id.title)).getText().toString());
        assertRows(erp, "费用报销单");
    }

    @Test
    public void doneListNarrowedByDatesAndResultType() throws Exception {
        ErpApploveActivity erp = openErp();
        switchList(erp, "ERP已办");
        assertRows(erp); // today only, by default
        Activity search = search(erp);
        // This list hides the status filter row.
        assertEquals(View.GONE, search.findViewById(R.id.tv_status).getVisibility());
        // Moving the start date back widens the range past today, which brings in two done tasks.
        pickDate(search, R.id.tv_startdate, 2024, 4, 1);
        answer(erp, search, R.id.btsure);
        assertRows(erp, "付款申请单", "采购订单审批");
        search = search(erp);
        search.findViewById(R.id.tv_type).performClick();
        // The type dialog appears after posted work runs, so the main looper is idled before its
        // row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝");
        answer(erp, search, R.id.btsure);
        // Only the refused task is left.
        assertRows(erp, "采购订单审批");
    }

    @Test
    public void templateAndStatusFilters() throws Exception {
        ErpApploveActivity erp = openErp();
        Activity search = search(erp);
        search.findViewById(R.id.tv_templete).performClick();
        Activity templates = next(search);
        ((EditText) templates.findViewById(R.id.et_search)).setText("付款");
        // The template search narrows the template list to names containing the typed text.
        templates.findViewById(R.id.search).performClick();
        assertRows(templates, "付款申请单");
        ((RecyclerView) templates.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // No button is needed here, because tapping the template row already set the template
        // screen's result.
        answer(search, templates, 0);
        answer(erp, search, R.id.btsure);
        assertRows(erp, "付款申请单");

        switchList(erp, "我的已办"); // running ones until a status is chosen
        assertRows(erp, "费用报销单");
        search = search(erp);
        search.findViewById(R.id.tv_status).performClick();
        all(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1); // 审批结束
        pickDate(search, R.id.tv_startdate, 2024, 1, 1);
        answer(erp, search, R.id.btsure); // BX2024040004, ended
        // The date check picks out the ended report from the running one with the same template.
        waitFor(() -> list(erp).getChildCount() == 1
                && "2024-04-20 08:45".equals(((TextView) list(erp).getChildAt(0).findViewById(R.id.CreataDate)).getText().toString()));
    }

    @Test
    public void detailShowsTaskHistoryAndOpensActions() throws Exception {
        Activity detail = openDetail(openErp(), 2);
        // The title shows the task's position in the to-do list, here the third of three.
        assertEquals("ERP待办(3/3)", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        String shown = String.join("\n", texts(detail.findViewById(R.id.taskmainll)));
        for (String s : new String[] {"采购订单审批  CG2024050001", "上海钢材有限公司", "采购明细.xlsx", "部门审核  王五", "价格已核对", "财务审核  张三"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // Tapping the attachment name opens the download screen.
        find(detail.findViewById(R.id.taskmainll), "采购明细.xlsx").performClick();
        assertEquals(FiledownloadPage.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_keep).getVisibility());
        detail.findViewById(R.id.tv_keep).performClick();
        Intent keep = shadowOf(detail).getNextStartedActivity();
        // The keep action passes a key, the document number and the approver list to the next
        // screen.
        assertEquals(4, keep.getIntExtra("KEY", 0));
        assertEquals("CG2024050001", keep.getStringExtra("NUMBER"));
        assertEquals("李四", keep.getExtras().<UserEntity>getParcelableArrayList("APPROVEUSER").get(0).UserName);

        detail.findViewById(R.id.tv_prev).performClick(); // FK2024050002 offers no keep
        // Moving to another task reloads the task area, so the test waits until it shows that
        // task's number.
        waitFor(() -> String.join("\n", texts(detail.findViewById(R.id.taskmainll))).contains("FK2024050002"));
        assertEquals("ERP待办(2/3)", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_keep).getVisibility());
    }

    @Test
    public void agreeWithAttachmentMovesTaskToDone() throws Exception {
        ErpApploveActivity erp = openErp();
        Activity detail = openDetail(erp, 2);
        detail.findViewById(R.id.tv_agree).performClick();
        Activity act = next(detail);
        assertEquals("同意", ((TextView) act.findViewById(R.id.title)).getText().toString());
        ((EditText) act.findViewById(R.id.et_approve)).setText("同意采购");
        // The file arrives through a picker result and is uploaded when the form is submitted.
        attach(act, "报价单.txt");
        act.findViewById(R.id.tv_submit).performClick();
        // The action screen finishes only once the server has accepted the submit.
        waitFor(act::isFinishing);

        JsonObject step = step("CG2024050001", 1);
        assertEquals("Approve", Data.str(step, "Operate"));
        assertEquals("同意采购", Data.str(step, "Remark"));
        JsonObject file = server.session().data.rows("erpAttachments").get(0);
        // The attachment row links the document number, the file name and the order of the step it
        // belongs to.
        assertEquals("CG2024050001 报价单.txt 2", Data.str(file, "Number") + " " + Data.str(file, "FileName") + " " + Data.str(file, "Order"));
        // The uploaded bytes match what attach wrote.
        assertEquals("报价单内容", new String(server.session().files.get("报价单.txt"), "UTF-8"));

        // Handing the action result to the detail closes it, and the ERP list reloads, so the
        // approved task moves from to-do to done.
        answer(detail, act, 0);
        assertTrue(detail.isFinishing());
        assertRows(erp, "销售合同评审", "付款申请单");
        switchList(erp, "ERP已办");
        assertRows(erp, "采购订单审批");
    }

    @Test
    public void feedbackNeedsTextAndRecipient() throws Exception {
        Activity detail = openDetail(openErp(), 2);
        detail.findViewById(R.id.tv_feedback).performClick();
        Activity act = next(detail);
        act.findViewById(R.id.tv_submit).performClick();
        // Submit checks for text before it checks for a recipient.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_approve)).setText("请补充报价对比");
        act.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择反馈人员", ShadowToast.getTextOfLatestToast());
        // Tapping a name tag selects the recipient.
        tapText(act.findViewById(R.id.tag_flow_layout), "王五");
        act.findViewById(R.id.tv_submit).performClick();
        waitFor(act::isFinishing);
        answer(detail, act, 0);
        // The feedback appears in the detail's history, and the detail stays open.
        waitFor(() -> String.join("\n", texts(detail.findViewById(R.id.taskmainll))).contains("反馈王五：请补充报价对比"));
        assertFalse(detail.isFinishing());
        // Feedback leaves the step with the same user and no operation, so the task is still
        // pending.
        assertEquals("HR0001", Data.str(step("CG2024050001", 1), "User"));
        assertFalse(step("CG2024050001", 1).has("Operate"));
    }

    @Test
    public void refusalOfHandledTaskIsShownAndAttachmentsCapped() throws Exception {
        Activity detail = openDetail(openErp(), 2);
        detail.findViewById(R.id.tv_refuse).performClick();
        Activity act = next(detail);
        act.findViewById(R.id.tv_submit).performClick();
        // A refusal also needs written text.
        assertEquals("请填写处理意见", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_approve)).setText("价格过高");
        attach(act, "a.txt", "b.txt", "c.txt");
        // Once three files are attached, a further pick is refused with a toast.
        act.findViewById(R.id.iv_file).performClick();
        assertEquals("附件最多上传3个", ShadowToast.getTextOfLatestToast());
        step("CG2024050001", 1).addProperty("Operate", "Approve"); // handled on another device
        act.findViewById(R.id.tv_submit).performClick();
        // The server rejects the refusal because the step is already handled, and the screen stays
        // open.
        waitFor(() -> "该单据不在您的待办中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        // The three files were uploaded before the rejection.
        assertEquals(3, server.session().data.rows("erpAttachments").size());
        assertFalse(server.session().data.rows("erpAttachments").get(0).has("Order")); // kept, tied to no step
    }

    @Test
    public void olderDoneListOpensOldFeedback() throws Exception {
        login(launch(), "zhangsan", "Pass1234");
        // The older done list is opened directly, with its date range and count passed as intent
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErpHasTodoList.class)
                .putExtra("begintime", "2024-04-01").putExtra("enditime", "2024-04-30").putExtra("shownum", "2");
        Activity old = Robolectric.buildActivity(ErpHasTodoList.class, intent).setup().get();
        // The list view sits inside the container view, so it is found by type.
        ListView rows = all(old.findViewById(R.id.todopdvlist), ListView.class).get(0);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        rows.performItemClick(null, 1, 1); // CG2024040005, refused on 04-26
        Activity detail = next(old);
        waitFor(() -> detail.findViewById(R.id.tv_feedback).getVisibility() == View.VISIBLE);
        // A handled task offers feedback but not agree.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_agree).getVisibility());
        detail.findViewById(R.id.tv_feedback).performClick();
        Activity fb = next(detail);
        fb.findViewById(R.id.tvName).performClick(); // 部门审核 王五
        ((EditText) fb.findViewById(R.id.etContent)).setText("单价请重新询价");
        fb.findViewById(R.id.tvSure).performClick();
        waitFor(fb::isFinishing);
        JsonObject f = server.session().data.find("erpTasks", "Number", "CG2024040005").getAsJsonArray("Feedbacks").get(0).getAsJsonObject();
        // The stored feedback holds the sender, the chosen step's user and the text.
        assertEquals("HR0001 HR0003 单价请重新询价", Data.str(f, "From") + " " + Data.str(f, "To") + " " + Data.str(f, "Result"));
    }

    // ---- helpers ----

    private ErpApploveActivity openErp() throws Exception {
        // The login comes first so the ERP screen has a session; the screen is then built with an
        // empty extras bundle.
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // as the Home page's ERP plug starts it: startToActivity(item.getT(), new Bundle())
        return Robolectric.buildActivity(ErpApploveActivity.class, new Intent(menu, ErpApploveActivity.class).putExtras(new Bundle())).setup().get();
    }

    private JsonObject step(String number, int i) {
        // Tests add properties to the returned object and expect the server to act on them.
        return server.session().data.find("erpTasks", "Number", number).getAsJsonArray("Steps").get(i).getAsJsonObject();
    }

    private static RecyclerView list(Activity a) {
        // The ERP lists and the template list share this id.
        return a.findViewById(R.id.recyclerview);
    }

    /** The template names of the rows shown (tv_middle of ERP rows, tv_title of template rows). */
    private static void assertRows(Activity a, String... expected) {
        RecyclerView rv = list(a);
        List<String> shown = new ArrayList<>();
        // If the wait ends in an AssertionError, the check runs again with assertEquals so the
        // failure prints the expected names next to the shown ones.
        try {
            waitFor(() -> {
                // Cleared on each poll, so only the latest pass is compared.
                shown.clear();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView t = rv.getChildAt(i).findViewById(R.id.tv_middle);
                    // findViewById returns null when a row has no tv_middle, which is how template
                    // rows fall back to tv_title.
                    shown.add((t != null ? t : (TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
                }
                return shown.equals(Arrays.asList(expected));
            });
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), shown);
        }
    }

    private static void switchList(Activity erp, String name) {
        erp.findViewById(R.id.title).performClick();
        // The popup shows once the click is processed, so the looper is idled before the latest
        // popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
    }

    /** Clicks the text's row (its nearest clickable ancestor). */
    private static void tapText(View root, String text) {
        // Idling first lets pending dialogs and layouts appear before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView t : all(root, TextView.class)) {
            if (!text.equals(t.getText().toString())) continue;
            View v = t;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return;
        }
        // The message lists every text in the tree to show what was there.
        throw new AssertionError("no " + text + " in " + String.join("\n", texts(root)));
    }

    private static Activity search(Activity erp) throws Exception {
        // The search screen opens from the options menu item.
        shadowOf(erp).clickMenuItem(R.id.text);
        return next(erp);
    }

    /** Clicks the callee's button (0: none) and hands its result to the caller. */
    private static void answer(Activity caller, Activity callee, int button) {
        if (button != 0) callee.findViewById(button).performClick();
        // The callee's own intent is passed as the request, so the caller matches the result to
        // the request it started.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Idling lets the caller's handling of the result run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity a, int row, int y, int m, int d) {
        a.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first three number pickers in the dialog are taken as year, month and day, in that
        // order.
        List<NumberPicker> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(y);
        wheels.get(1).setValue(m);
        wheels.get(2).setValue(d);
        // The positive button commits the chosen date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks documents (LFilePicker's answer) and waits for their rows. */
    private void attach(Activity act, String... names) throws Exception {
        act.findViewById(R.id.iv_file).performClick();
        // The file picker is only recorded as started; its answer is supplied below as a paths
        // list in the result.
        Intent picker = shadowOf(act).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (String n : names) {
            // Each file gets its own temp directory so it keeps its exact name.
            File f = new File(Files.createTempDirectory("erp").toFile(), n);
            // Every file gets the same content, which the agree test compares after the upload.
            Files.write(f.toPath(), "报价单内容".getBytes("UTF-8"));
            paths.add(f.getPath());
        }
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // Waits until the attachment list shows one row per name.
        waitFor(() -> list(act).getAdapter().getItemCount() == names.length);
    }

    private static Activity openDetail(Activity erp, int row) throws Exception {
        // The default to-do list is checked first so the row indexes are known; index 2 is the
        // purchase order.
        assertRows(erp, "销售合同评审", "付款申请单", "采购订单审批");
        list(erp).getChildAt(row).performClick();
        Activity detail = next(erp);
        // The agree button becoming visible marks the detail as loaded.
        waitFor(() -> detail.findViewById(R.id.tv_agree).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static <T extends View> List<T> all(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        // Depth-first walk of the view tree that collects views of the given type; the children of
        // a match are not searched.
        if (c.isInstance(v)) out.add(c.cast(v));
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), c));
        return out;
    }
}
