/*
 * Declares the office server's calls as Retrofit methods that return RxJava Flowables. Every
 * method posts to the same path and differs only in the Action string the caller passes and the
 * type the reply is converted into. The same method can therefore carry several actions as long as
 * their replies share one shape. An Action paired with the wrong method shows up only as a badly
 * filled result. The base URL and the converter come from the Retrofit instance that creates this
 * interface.
 */
package android.approvalprocess.api;

import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.CRMDeptResult;
import android.approvalprocess.entities.CalendarByDayResponse;
import android.approvalprocess.entities.CalendarByMonthResponse;
import android.approvalprocess.entities.ContactsAllDeptResult;
import android.approvalprocess.entities.FileUploadResponse;
import android.approvalprocess.entities.FinancialIndexResponse;
import android.approvalprocess.entities.GetReportsEntity;
import android.approvalprocess.entities.GetWarehouseAssignmentDetailResult;
import android.approvalprocess.entities.LoginConfigResult;
import android.approvalprocess.entities.LoginResponseEntity;
import android.approvalprocess.entities.MenuClickData;
import android.approvalprocess.entities.MessageCountResult;
import android.approvalprocess.entities.MessageItem;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.entities.NewsResult;
import android.approvalprocess.entities.ProviceCityListResult;
import android.approvalprocess.entities.PunchClockResult;
import android.approvalprocess.entities.PunchClockStateResult;
import android.approvalprocess.entities.RecruitItem;
import android.approvalprocess.entities.SerachMemberResult;
import android.approvalprocess.entities.TrainListResponse;
import android.approvalprocess.entities.TransportListResponse;
import android.approvalprocess.entities.UnReadMsgResult;
import android.approvalprocess.entities.UserPhotoResult;
import android.approvalprocess.entities.VideoListEntity;
import android.approvalprocess.entities.VideoTypeList;
import android.approvalprocess.entities.WareHourseSearchResult;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.entities.WarehouseReviewListResult;
import android.approvalprocess.entities.WorkDelegateResult;
import android.approvalprocess.entities.WorkListResult;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's calls to its office server: each posts the form fields Action and postData (JSON) to
 * the same handler, as com.android.library.api.BaseApiService does. The method names are the
 * callers'; the reply type is what each caller reads.
 */
public interface ApiService {
    /**
     * The path begins with a slash, so it resolves against the host root of the base URL and drops
     * any path the base URL has.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<LoginResponseEntity> login(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<UnReadMsgResult> unReadMsg(@Field("Action") String action, @Field("postData") String data);

    /** Any action whose reply is only Success/ErrorMsg (saves, deletes, ModifyPassword, ...). */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<BaseResult> SaveData(@Field("Action") String action, @Field("postData") String data);

    /** One file (part "multipartFiles") with the action and its JSON as text parts. */
    @POST("/oahandler.ashx")
    @Multipart
    Flowable<FileUploadResponse> FileUpload(@Part("Action") RequestBody action, @Part("postData") RequestBody data,
                                            @Part MultipartBody.Part file);

    /** The player token of a user, action GetVodToken; the reply body is the token itself. */
    default Flowable<ResponseBody> getVodToken(String userId) {
        // postData is a JSON object with the single key UserID; for userId "u1", the field is sent
        // as {"UserID":"u1"}.
        JsonObject data = new JsonObject();
        data.addProperty("UserID", userId);
        // Delegates to the annotated overload below with the action fixed, so callers pass only
        // the user id.
        return getVodToken("GetVodToken", data.toString());
    }

    /**
     * A raw ResponseBody skips the converter; the caller reads the token from it and must consume
     * or close the body.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<ResponseBody> getVodToken(@Field("Action") String action, @Field("postData") String data);

    /**
     * Retrofit's Flowables are cold, so each subscription sends a new request and nothing is sent
     * before one.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<LoginConfigResult> config(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<MessageCountResult> homeMessageCount(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<MessageItem> messageList(@Field("Action") String action, @Field("postData") String data);

    /**
     * Shares BaseResult with SaveData, so its reply is read the same way as a save or delete.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<BaseResult> readMsg(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<NewsResult> newsList(@Field("Action") String action, @Field("postData") String data);

    /**
     * deptList and deptUserList share ContactsAllDeptResult; only the Action the caller sends
     * tells the two requests apart.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<ContactsAllDeptResult> deptList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<ContactsAllDeptResult> deptUserList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<UserPhotoResult> getUserPhoto(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<SerachMemberResult> searchMember(@Field("Action") String action, @Field("postData") String data);

    /**
     * Also answered with a plain BaseResult.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<BaseResult> sendCheckCode(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<MenuClickData> menuKaiDan(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<GetReportsEntity> ReportStatisticsList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<VideoTypeList> videoTitleList(@Field("Action") String action, @Field("postData") String data);

    /**
     * Video titles and the videos themselves come back as different types, VideoTypeList and
     * VideoListEntity.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<VideoListEntity> videoList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<TrainListResponse> trainList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<RecruitItem> personMarket(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<MyDocumentListResponse> fileList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<FinancialIndexResponse> jrzs(@Field("Action") String action, @Field("postData") String data);

    /**
     * The month and day calendars have different reply types, so a month action sent through
     * workCalendarDay would be parsed into the wrong shape.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<CalendarByMonthResponse> workCalendarMonth(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<CalendarByDayResponse> workCalendarDay(@Field("Action") String action, @Field("postData") String data);

    /**
     * CRMDeptResult is the type whose CRMDeptItemsBean rows AccountActivity shows.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<CRMDeptResult> UserDept(@Field("Action") String action, @Field("postData") String data);

    /**
     * The clock-in state and the clock-in itself come back as different types,
     * PunchClockStateResult and PunchClockResult.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<PunchClockStateResult> getPunchClockState(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<PunchClockResult> punchClock(@Field("Action") String action, @Field("postData") String data);

    /**
     * The warehouse review list and a single review's detail are separate requests with their own
     * reply types.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<WarehouseReviewListResult> WarehouseReviewList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<WarehouseReviewDetailResult> GetWarehouseReviewDetail(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<WorkListResult> LogisticsWorkList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<GetWarehouseAssignmentDetailResult> GetWarehouseAssignmentDetail(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<WareHourseSearchResult> getWareHourseSearchList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<ProviceCityListResult> getCityList(@Field("Action") String action, @Field("postData") String data);

    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<TransportListResponse> getLogisticsList(@Field("Action") String action, @Field("postData") String data);

    /**
     * Same shape as the rest: the caller's Action and JSON are posted, and the reply is read as
     * WorkDelegateResult.
     */
    @POST("/oahandler.ashx")
    @FormUrlEncoded
    Flowable<WorkDelegateResult> workDelegateList(@Field("Action") String action, @Field("postData") String data);
}
