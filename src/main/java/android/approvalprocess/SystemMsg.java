/*
 * Edits the user's system message settings: a push on/off toggle, a quiet-hours toggle, and a
 * quiet-hours start and end time. onCreate binds the views, and SetPageData fetches the current
 * settings with "GetMessageSetting" for the UserID stored under "USERINFO" in MMKV. Defaults are
 * filled in when the reply does not parse. Tapping the quiet-time row opens a dialog with two
 * WheelView columns over the PLANETS hour list, and the picks are copied to the time labels only
 * on confirm. SavePageData posts the toggles and labels as a MessageSettingRequest to
 * RequestEnum.MessageSetting and closes the screen from the reply callback.
 */
package android.approvalprocess;

import android.app.AlertDialog;
import android.approvalprocess.entities.MessageSettingRequest;
import android.approvalprocess.entities.PostRequestEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.HttpUtils;
import android.approvalprocess.views.WheelView;
import android.content.DialogInterface;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.library.mvvm.BaseActivity;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

public class SystemMsg extends BaseActivity {

    /**
     * 【是】、【否】组合按钮,默认选中【是】
     */
    private ToggleButton gpwdtb = null;
    /**
     * Quiet-hours toggle; its checked state maps to QuietStauts in both the loaded reply and the
     * saved request.
     */
    private ToggleButton Quiettimetb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("系统消息");

        gpwdtb = ((ToggleButton) this.findViewById(R.id.gpwdtb));
        gpwdtb.setTextOff("");
        gpwdtb.setTextOn("");

        Quiettimetb = ((ToggleButton) this.findViewById(R.id.Quiettimetb));
        Quiettimetb.setTextOff("");
        Quiettimetb.setTextOn("");

        fromDefaultTime = (TextView) findViewById(R.id.fromDefaultTime);
        todefaultTime = (TextView) findViewById(R.id.todefaultTime);

        llQuiettime = (LinearLayout) findViewById(R.id.llQuiettime);
        llQuiettime.setOnClickListener(clickevent);

        SetPageData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_msg;
    }

    /**
     * Shared click handler: a click on btnreturn saves and leaves, and a click on llQuiettime
     * opens the time-range dialog.
     */
    private View.OnClickListener clickevent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btnreturn) {
                SavePageData();

            } else if (i == R.id.llQuiettime) {
                String toTimeStr = fromDefaultTime.getText().toString();
                String to = todefaultTime.getText().toString();

                // The wheels start at the labels' current positions in PLANETS, e.g. "09:00" gives
                // 9; a label not exactly in the list, such as "08:30", gives -1.
                int fromindex = Arrays.asList(PLANETS).indexOf(toTimeStr);
                int toindex = Arrays.asList(PLANETS).indexOf(to);

                final View outerView = LayoutInflater.from(SystemMsg.this)
                        .inflate(R.layout.doubletimepicker, null);
                WheelView wvfrom = (WheelView) outerView
                        .findViewById(R.id.fromTime);
                wvfrom.setOffset(2);
                wvfrom.setItems(Arrays.asList(PLANETS));
                wvfrom.setSeletion(fromindex);
                // The listeners are left empty because the choice is read from the wheels only
                // when the dialog is confirmed.
                wvfrom.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                    }
                });
                WheelView wvto = (WheelView) outerView
                        .findViewById(R.id.toTime);
                wvto.setOffset(2);
                wvto.setItems(Arrays.asList(PLANETS));
                wvto.setSeletion(toindex);
                wvto.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                    }
                });
                new AlertDialog.Builder(SystemMsg.this)
                        .setTitle("设置免打扰时段")
                        .setView(outerView)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // These lookups return the same wheels as wvfrom and wvto;
                                        // closing the dialog without pressing 确定 leaves both
                                        // labels unchanged.
                                        WheelView fromTime = (WheelView) outerView
                                                .findViewById(R.id.fromTime);
                                        WheelView toTime = (WheelView) outerView
                                                .findViewById(R.id.toTime);
                                        fromDefaultTime.setText(fromTime.getSeletedItem());
                                        todefaultTime.setText(toTime.getSeletedItem());
                                        dialog.cancel();
                                    }
                                }).show();
            }
        }
    };


    /**
     * decodeParcelable's result is dereferenced directly, so a user must already be stored under
     * "USERINFO". The post is asynchronous, and the toggles and labels are only filled when its
     * callback runs.
     */
    private void SetPageData() {
        PostRequestEntity p = new PostRequestEntity();
        p.UserID = MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class).UserID;
        HttpUtils.doPostAsyn(SystemMsg.this, "GetMessageSetting", p, result -> {
            MessageSettingRequest msg = BaseGsonEntity.FromJson(result, MessageSettingRequest.class);
            if (msg != null) {
                gpwdtb.setChecked(msg.Status);
                Quiettimetb.setChecked(msg.QuietStauts);
                fromDefaultTime.setText(msg.QuietFromTime);
                todefaultTime.setText(msg.QuietToTime);
            } else {
                // A reply that parses to null falls back to push on, quiet hours off, and a 00:00
                // to 00:00 range.
                gpwdtb.setChecked(true);
                Quiettimetb.setChecked(false);
                fromDefaultTime.setText("00:00");
                todefaultTime.setText("00:00");
            }
        });
    }

    /**
     * Reads the current widget state rather than the loaded reply, so whatever the user left on
     * screen is saved, e.g. quiet hours on from 22:00 to 07:00.
     */
    private void SavePageData() {
        boolean PushSet = gpwdtb.isChecked();
        boolean QuiteSet = Quiettimetb.isChecked();
        String QuiteTimeFrom = fromDefaultTime.getText().toString();
        String QuiteTimeTo = todefaultTime.getText().toString();

        MessageSettingRequest msg = new MessageSettingRequest();
        msg.QuietFromTime = QuiteTimeFrom;
        msg.QuietStauts = QuiteSet;
        msg.QuietToTime = QuiteTimeTo;
        msg.Status = PushSet;
        msg.UserID = MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class).UserID;

        // finish waits for the post callback, so the screen stays open until the save request
        // answers.
        HttpUtils.doPostAsyn(SystemMsg.this, RequestEnum.MessageSetting, msg, result -> SystemMsg.this.finish());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up button saves the settings before leaving, instead of doing the default
        // navigation.
        if (id == android.R.id.home) {
            SavePageData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Twenty-four hourly labels from 00:00 to 23:00; both wheels show them, and the time labels
     * are matched against them by exact string.
     */
    private static final String[] PLANETS = new String[]{"00:00", "01:00",
            "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00",
            "23:00",};

    private TextView fromDefaultTime = null;
    private TextView todefaultTime = null;
    private LinearLayout llQuiettime = null;
}
