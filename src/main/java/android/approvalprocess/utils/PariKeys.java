package android.approvalprocess.utils;

/**
 * 参数键值: intent extra keys, request/result codes and broadcast actions shared by the screens.
 * The int codes serve both as request codes and as result codes, so they differ from each other,
 * from RESULT_OK (-1), RESULT_CANCELED (0) and from the screens' own codes (999, 10000-10004...).
 */
public class PariKeys {

    //region intent extra keys
    public static final String ContactsInfoParamKey = "ContactsInfoParamKey";
    public static final String ContactsSearchParamKey = "ContactsSearchParamKey";
    public static final String FeedbackParamKey = "FeedbackParamKey";
    public static final String GestureParamKey = "GestureParamKey";
    public static final String InviteParamKey = "InviteParamKey";
    public static final String MultiCheckBoxDataKey = "MultiCheckBoxDataKey";
    public static final String MultiLineTextDataKey = "MultiLineTextDataKey";
    public static final String OrderParamKey = "OrderParamKey";
    public static final String ScreeningParamKey = "ScreeningParamKey";
    public static final String SearchParamKey = "SearchParamKey";
    public static final String SelectPersonalParamKey = "SelectPersonalParamKey";
    public static final String SingleLineTextDataKey = "SingleLineTextDataKey";
    public static final String SingleSelDataKey = "SingleSelDataKey";
    public static final String TaskDataListKey = "TaskDataListKey";
    public static final String UserListParamKey = "UserListParamKey";
    public static final String UserSelectedParamKey = "UserSelectedParamKey";
    public static final String WFTemplateParamKey = "WFTemplateParamKey";
    /**
     * 附件下载页面参数
     */
    public static final String filedownDatekey = "filedownDatekey";
    //endregion

    //region request / result codes
    public static final int ActivityRequestCodeForFeedback = 201;
    public static final int ActivityResultCodeForFeedback = 202;
    public static final int ActivityRequestCodeForInviteHandle = 203;
    public static final int ActivityResultCodeForInviteHandle = 204;
    public static final int SingleLineTextResultCode = 205;
    public static final int MultiLineTextResultCode = 206;
    public static final int SingleSelResultCode = 207;
    public static final int MultiCheckBoxResultCode = 208;
    public static final int OAOrderResultCode = 209;
    public static final int SingelDepselectresultCode = 210;
    //endregion

    /**
     * 广播: GesturePwdService asks for the gesture password window after the idle time
     */
    public static final String JUMBTO_GPRECEIVER_ACTION = "android.approvalprocess.JUMBTO_GPRECEIVER_ACTION";
}
