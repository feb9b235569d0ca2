/*
 * Holds the state shared by every screen: the list of open activities, keyed activity groups, and
 * a registry of named handlers that BaseActivity uses for cross-screen messages. MultiDex is
 * installed when the base context is attached, and LogUtils is configured in onCreate. SysLogout
 * finishes every recorded activity and clears all three collections. Subclasses supply the request
 * address list that BaseForRequest reads on each request.
 */
package android.slcore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.enums.XmppConnectedStatusEnum;
import android.slcore.serializable.Dict;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 程序全局配置
 *
 */
public abstract class BaseApplication extends MultiDexApplication {

    /**
     * 系统中打开的activity列表
     */
    public List<Activity> activityList = new ArrayList<Activity>();

    /**
     * 多个activity组成的模块大集合
     */
    public HashMap<String, Activity> partActivityList = new HashMap<String, Activity>();

    /**
     * 是否主动退出
     */
    public Boolean IsInitiativeLogout = false;
    /**
     * 登录系统首页时候判断是否是第一次启动的
     */
    public Boolean IsFirstLogin = true;
    /**
     * 连接Xmpp状态
     * */
    public int XmppConnectedState = XmppConnectedStatusEnum.DISCONNECTED.getValue();
    /**
     * 当前BaseApplication消息对象
     */
    public Message msgh = new Message();

    /**
     * Maps a target name to its Handler; filled and used through addHandler, removeHandler and
     * sendMessage.
     */
    public HashMap<String, Handler> handlerlst = new HashMap<String, Handler>();

    @Override
    public void onCreate() {

        super.onCreate();
        initLog();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that classes from secondary dex files can
        // load before onCreate runs.
        MultiDex.install(base);
    }

    public void addHandler(final String targetactivity, final Handler h) {
        if (handlerlst == null) {
            return;
        }
        // The first registration wins: adding again under the same name keeps the old handler, so
        // call removeHandler first to replace one.
        if (!handlerlst.containsKey(targetactivity)) {
            handlerlst.put(targetactivity, h);
        }
    }

    public void removeHandler(final String targetactivity) {
        if (handlerlst == null) {
            return;
        }
        handlerlst.remove(targetactivity);
    }

    public void sendMessage(final String targetactivity, final int what, final Object obj) {
        try {
            if (handlerlst == null) {
                return;
            }
            // The message comes from the target handler's obtainMessage and is stored in the
            // shared msgh field, which each send overwrites. It is processed on that handler's
            // thread. An unknown name does nothing.
            Handler h = handlerlst.get(targetactivity);
            if (h != null) {
                msgh = h.obtainMessage();
                msgh.what = what;
                msgh.obj = obj;
                h.sendMessage(msgh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽象方法,构建所有http请求的地址
     */
    public abstract List<Dict<RequestUrlEnum, String>> buildHttpRequestAddress();

    /**
     * 系统单点登陆 清除内存时退出
     */
    public void SysLogout() {
        try {
            handlerlst.clear();
            if (!ObjectJudge.isNullOrEmpty(activityList)) {
                for (int i = 0; i < activityList.size(); i++) {
                    // An activity recorded both here and in partActivityList receives finish
                    // twice.
                    activityList.get(i).finish();
                }
                activityList.clear();
            }
            for (Map.Entry<String, Activity> item : partActivityList.entrySet()) {
                item.getValue().finish();
            }
            partActivityList.clear();
        } catch (Exception e) {
            Log.e("zmcc", e.getMessage());
        }
    }

    /**
     * 日志工具初始化
     */
    public void initLog(){
        // setLogSwitch(false) is the master switch, so console and file output both stay off
        // whatever the other switches say.
        LogUtils.getConfig()
                .setLogSwitch(false)// 设置log总开关，包括输出到控制台和文件
                .setConsoleSwitch(true)// 设置是否输出到控制台开关，默认开
                .setGlobalTag(null)// 设置log全局标签，默认为空
                // 当全局标签不为空时，我们输出的log全部为該tag，
                // 为空时，如果传入的tag为空那就显示类名，否则显示tag
                .setLogHeadSwitch(true)// 设置log头信息开关，默认为开
                .setLog2FileSwitch(true)// 打印log时是否存到文件的开关，默认关
                .setDir("")// 当自定义路径为空时，写入应用的/cache/log/目录中
                .setFilePrefix("")// 当文件前缀为空时，默认为"util"，即写入文件为"util-yyyy-MM-dd.txt"
                .setFileExtension(".log")// 设置日志文件后缀
                .setBorderSwitch(true)// 输出日志是否带边框开关，默认开
                .setSingleTagSwitch(true)// 一条日志仅输出一条，默认开
                .setConsoleFilter(LogUtils.V)// log的控制台过滤器和文件过滤器，和logcat过滤器同理，默认Verbose
                .setFileFilter(LogUtils.V)// log的控制台过滤器和文件过滤器，和logcat过滤器同理，默认Verbose
                .setStackDeep(1)// log栈深度，默认为1
                .setStackOffset(0)// 设置栈偏移，比如二次封装的话就需要设置，默认为0
                .setSaveDays(3)// 设置日志可保留天数，默认为 -1 表示无限时长
                // 新增 ArrayList 格式化器，默认已支持 Array, Throwable, Bundle, Intent 的格式化输出
                .addFormatter(new LogUtils.IFormatter<ArrayList>() {
                    // Lets LogUtils print an ArrayList argument as its toString wrapped in a
                    // labelled brace.
                    @Override
                    public String format(ArrayList list) {
                        return "LogUtils Formatter ArrayList { " + list.toString() + " }";
                    }
                })
                .addFileExtraHead("ExtraKey", "ExtraValue");
    }

}
