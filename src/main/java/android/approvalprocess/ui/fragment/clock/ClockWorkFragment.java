/*
 * Shows the day's two punch states (going to work and going off work) and lets the user punch when
 * the server allows it. initInjector builds the ClockModule presenter before initView runs.
 * initView wires the buttons, observes the presenter's two LiveData and then asks for the current
 * state. A punch reads the device's last known location and sends it with the ANDROID_ID. Each
 * answer updates only the row whose type it carries.
 */
package android.approvalprocess.ui.fragment.clock;

import android.annotation.SuppressLint;
import android.approvalprocess.R;
import android.approvalprocess.base.BaseFragment;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.injector.component.ApplicationComponent;
import android.approvalprocess.module.ClockModule;
import android.approvalprocess.module.ClockModule_Factory;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import dagger.internal.MembersInjectors;

/**
 * 考勤打卡 page: the day's going-to-work (type 1) and going-off-work (type 2) states from
 * ClockModule, each with its punch button while the server allows it. A punch sends the device's
 * last known location and its id.
 */
public class ClockWorkFragment extends BaseFragment<ClockModule> {
    /**
     * These type codes are sent with a punch and come back in the punch result, where they pick
     * which row to update.
     */
    public static final int GO_TO_WORK = 1;
    public static final int GO_OFF_WORK = 2;

    private TextView tvGoToWork, tvGoOffWork;
    private Button btnGoToWork, btnGoOffWork;

    public static ClockWorkFragment newInstance() {
        return new ClockWorkFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.clock_work_fragment;
    }

    @Override
    protected void initInjector() {
        ApplicationComponent app = ((MAApplication) getActivity().getApplication()).getApplicationComponent();
        // The presenter is built by hand through its generated factory with no members injection.
        // Each constructor argument is a supplier that reads from the ApplicationComponent.
        mPresenter = ClockModule_Factory.create(MembersInjectors.<ClockModule>noOp(), app::getRetrofitService,
                app::getUserID, app::getUserName, app::getContext).get();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvGoToWork = getView().findViewById(R.id.tv_go_to_work_state);
        tvGoOffWork = getView().findViewById(R.id.tv_go_off_work_state);
        btnGoToWork = getView().findViewById(R.id.btn_go_to_work);
        btnGoOffWork = getView().findViewById(R.id.btn_go_off_work);
        btnGoToWork.setOnClickListener(v -> punch(GO_TO_WORK));
        btnGoOffWork.setOnClickListener(v -> punch(GO_OFF_WORK));
        // The observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are not added twice when it is rebuilt. The full state sets both rows at once.
        mPresenter.getPunchClockState().observe(getViewLifecycleOwner(), state -> {
            tvGoToWork.setText(state.getGoToWorkStateName());
            btnGoToWork.setEnabled(state.isGoToWorkCanPunch());
            tvGoOffWork.setText(state.getGoOffWorkStateName());
            btnGoOffWork.setEnabled(state.isGoOffWorkCanPunch());
        });
        // A single punch result touches one row only: a type of 1 updates going-to-work, and any
        // other value updates going-off-work.
        mPresenter.getPunchClock().observe(getViewLifecycleOwner(), result -> {
            (result.getType() == GO_TO_WORK ? tvGoToWork : tvGoOffWork).setText(result.getStateName());
            (result.getType() == GO_TO_WORK ? btnGoToWork : btnGoOffWork).setEnabled(result.isCanPunch());
        });
        // The state is requested only after both observers are attached, so the first answer
        // reaches the UI.
        mPresenter.getPuchClockState();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void punch(int type) {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // GPS is tried first and the network provider second; once a location is found, later
            // providers are skipped. A provider the device lacks is not queried.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null && manager.getAllProviders().contains(provider))
                    location = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            // A missing location permission counts the same as no fix, so the user sees the same
            // "turn on location" message.
            location = null;
        }
        if (location == null) {
            showMsg("无法获取当前位置，请开启定位后重试");
            return;
        }
        String phoneId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The presenter takes longitude before latitude, which is the reverse of the usual order.
        mPresenter.setPuchClock(type, location.getLongitude(), location.getLatitude(), phoneId);
    }
}
