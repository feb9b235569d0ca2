/*
 * Pager adapter that serves a caller-supplied list of fragments for the two clock-in tabs. It also
 * builds a custom tab view for each position for the tab strip. Position 0 is the attendance
 * clock-in tab and position 1 is the sign-in tab.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：  考勤打卡分页适配器
 */
public class ClockCheckPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTitles = {"考勤打卡", "签到打卡"};
    private List<Fragment> list;
    Context mContext;

    public ClockCheckPagerAdapter(Context context,FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
        mContext=context;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return list != null ? list.size() : 0;
    }

    public View getCustomView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_clock_check_tab_item, null);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvName = view.findViewById(R.id.tvName);
        // Only positions 0 and 1 are styled; any other position returns the inflated layout with
        // its default icon and text.
        switch (position) {
            case 0:
                ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tab_clock_work_check));
                tvName.setText("考勤打卡");
                break;
            case 1:
                ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tab_clock_sign_check));
                tvName.setText("签到打卡");
                break;
        }
        return view;
    }
}
