/*
 * Drives the training screens end to end against the in-process test server: list, search, detail,
 * praise, sign-up, approval and two failure paths. Each test logs in first, and the session data
 * (`server.session().data`) is both the source the screens load from and what the assertions read
 * back. Robolectric only records started activities, so each next screen is built by hand from the
 * recorded Intent. Results are fed back with `receiveResult` where the caller waits for one. The
 * `state` helper looks up an application row's State across every training.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.util.rx.RetrofitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainTest extends AppTestSupport {

    /** The training as TrainList's row tap opens it. */
    static TrainDetail openDetail(Activity from, String id) {
        // The extra carries a JSON object holding only the ID; the id is spliced in unescaped, so
        // it must not contain a quote or backslash.
        Intent intent = new Intent(from, TrainDetail.class).putExtra("Traindetail", "{\"ID\":\"" + id + "\"}");
        TrainDetail detail = Robolectric.buildActivity(TrainDetail.class, intent).setup().get();
        // A non-empty title is the sign that the detail request has answered and the screen is
        // bound. Returning earlier would hand callers an empty screen.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvTitle)).length() > 0);
        return detail;
    }

    @Test
    public void searchOpenPraiseAndSignUp() throws Exception {
        Activity menu = login(launch(), "zhaoliu", "Pass3456");
        // the Home page's 员工培训 plug: startToActivity(TrainList.class, empty bundle)
        TrainList list = Robolectric.buildActivity(TrainList.class, new Intent(menu, TrainList.class)).setup().get();
        RecyclerView rv = list.findViewById(com.android.library.R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // zhaoliu sees five trainings before filtering; the search below must narrow this to one.
        waitFor(() -> adapter.getData().size() == 5);
        ((EditText) list.findViewById(R.id.etSearch)).setText("财务");
        // Typing alone filters the list, with no search button pressed; "财务" leaves only the
        // 财务制度宣讲 training (T2).
        waitFor(() -> adapter.getData().size() == 1);
        // The RecyclerView has no size under Robolectric until it is measured and laid out.
        // Without this, `findViewHolderForAdapterPosition(0)` returns null and the click fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // `next` takes the activity the row tap started.
        TrainDetail detail = (TrainDetail) next(list);
        waitFor(() -> "财务制度宣讲".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));

        detail.findViewById(R.id.llright).performClick();
        // Praising raises the count from 0 to 1 and disables the button, so the same user cannot
        // praise twice.
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tvCount)).getText().toString()));
        assertFalse(detail.findViewById(R.id.llright).isEnabled());
        // The praise is stored as the user's ID in the training's Praises array; "1004" is
        // zhaoliu, the same ID the sign-up row carries below.
        assertEquals("[\"1004\"]", server.session().data.find("trainings", "ID", "T2").get("Praises").toString());

        // Before sign-up only the apply button shows; the cancel button stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.btUnApplyButton).getVisibility());
        detail.findViewById(R.id.btApplyButton).performClick();
        // The sign-up form is started for a result. Its Intent is kept so the result can be
        // delivered back to the detail at the end.
        Intent signUp = shadowOf(detail).getNextStartedActivityForResult().intent;
        TrainBaoming form = Robolectric.buildActivity(TrainBaoming.class, signUp).setup().get();
        form.findViewById(R.id.tv_train_type).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The type picker's list sits two levels inside the dialog's custom frame: custom frame,
        // then its first child, then that child's first child.
        ListView types = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // Item 1 is the type stored as "公司楼在线", as asserted below.
        shadowOf(types).performItemClick(1);
        ((EditText) form.findViewById(R.id.et_content)).setText("想了解报销规定");
        // The toolbar item R.id.text submits the form; the form finishes once the server has
        // accepted the application.
        shadowOf(form).clickMenuItem(R.id.text);
        waitFor(form::isFinishing);
        JsonObject row = server.session().data.find("trainings", "ID", "T2").getAsJsonArray("Applies").get(0).getAsJsonObject();
        assertEquals("1004", Data.str(row, "UserID"));
        assertEquals("公司楼在线", Data.str(row, "TrainType"));
        assertEquals("想了解报销规定", Data.str(row, "Issue"));

        // Delivers the form's own result Intent to the detail, as the system would when the form
        // closes. The detail then swaps the apply button for the cancel button.
        shadowOf(detail).receiveResult(signUp, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitFor(() -> detail.findViewById(R.id.btUnApplyButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btApplyButton).getVisibility());
    }

    @Test
    public void approverCountFollowsEachRowsState() throws Exception {
        // zhangsan is the approver of training T1, which is capped at two sign-ups with one
        // already approved.
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        TrainDetail detail = openDetail(menu, "T1");
        detail.findViewById(R.id.btApproveButton).performClick();
        TrainApprove approve = (TrainApprove) next(detail);
        TextView title = approve.findViewById(R.id.tvtitle);
        waitFor(() -> title.getText().toString().startsWith("报名上限"));
        assertEquals("报名上限2人，已批核1人", title.getText().toString());
        ListView rows = approve.findViewById(R.id.dvlist);
        // `getView` with a null convertView builds fresh bound rows, with no layout pass needed.
        // Row 0 is 李四 and row 2 is zhaoliu.
        View lisi = rows.getAdapter().getView(0, null, rows), zhaoliu = rows.getAdapter().getView(2, null, rows);
        assertEquals("李四", ((TextView) lisi.findViewById(R.id.tvUser)).getText().toString());

        // rejecting a row never approved leaves the count at 1, so one more approval fits the cap of 2
        lisi.findViewById(R.id.btNo).performClick();
        // State 2 is the rejected state, shown by this wait after btNo.
        waitFor(() -> state("TU1") == 2);
        lisi.findViewById(R.id.btOk).performClick();
        // Approving the same row moves it to state 1. The count goes from 1 to 2, which reaches
        // the cap.
        waitFor(() -> state("TU1") == 1);
        zhaoliu.findViewById(R.id.btOk).performClick();
        // A third approval would exceed the cap of 2, so it is refused with a toast.
        assertEquals("报名人数已超上限", ShadowToast.getTextOfLatestToast());
        // Because the refusal is local, zhaoliu's row TU4 keeps state 0.
        assertEquals(0, state("TU4"));
    }

    @Test
    public void waitDialogClosesOnNetworkError() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // Set after login, so only the detail's own load hits an address where the connection
        // fails.
        System.setProperty(RetrofitUtils.SERVER_URL_KEY, "http://127.0.0.1:1/");
        Intent intent = new Intent(menu, TrainDetail.class).putExtra("Traindetail", "{\"ID\":\"T1\"}");
        Robolectric.buildActivity(TrainDetail.class, intent).setup();
        // The wait dialog shown during `setup` must be captured now, before anything else opens a
        // dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void failedVideoTokenShowsAToast() throws Exception {
        TrainDetail detail = openDetail(login(launch(), "zhangsan", "Pass1234"), "T1");
        // Set after the detail has loaded, so only the study button's video token request fails.
        System.setProperty(RetrofitUtils.SERVER_URL_KEY, "http://127.0.0.1:1/");
        detail.findViewById(R.id.btStudyButton).performClick();
        waitFor(() -> ShadowToast.showedToast("视频加载失败"));
        // On failure the video player is not started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Scans every training's Applies array for the row with this ID and returns its State. It
     * returns -1 when no row matches, which no wait above expects.
     */
    int state(String applyId) {
        for (JsonObject t : server.session().data.rows("trainings")) {
            for (com.google.gson.JsonElement e : t.getAsJsonArray("Applies")) {
                if (applyId.equals(Data.str(e.getAsJsonObject(), "ID"))) return e.getAsJsonObject().get("State").getAsInt();
            }
        }
        return -1;
    }
}
