package android.approvalprocess.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储: the default instance, the same one LoginViewModule writes "USERINFO" to.
 */
public class MMkvUtil {

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }
}
