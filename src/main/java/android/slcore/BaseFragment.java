package android.slcore;

import android.slcore.enums.PullDownViewNotifyAdapterEnum;

import androidx.fragment.app.Fragment;

/**
 * Fragment公共处理类
 * 
 *
 */
public class BaseFragment extends Fragment
{
	/**
     * 当前页
     * */
    protected int currpageindex = 1;  
    /**
     * 请求数据类型
     */
    protected PullDownViewNotifyAdapterEnum notifyType = null;
}
