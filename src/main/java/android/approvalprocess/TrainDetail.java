/*
 * Shows one training record and lets the user act on it. Init reads the list item passed as JSON
 * under the "Traindetail" extra, keeps its ID in trainId and requests the detail. When the
 * response succeeds, BindData fills the screen and stores the apply and cancel messages, the video
 * flag and the video ID, which the button handlers read later. Every button goes through the
 * shared clickevent listener: apply opens the sign-up screen for a result, cancel and praise post
 * a TrainOperate request, approve opens the approval screen, and study fetches a video token and
 * opens the player. A successful sign-up result requests the detail again, so the screen shows the
 * new state.
 */
package android.approvalprocess;

import android.app.AlertDialog;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.TextValueItem;
import android.approvalprocess.entities.TrainDetailRequest;
import android.approvalprocess.entities.TrainDetailResponse;
import android.approvalprocess.entities.TrainListItem;
import android.approvalprocess.entities.TrainOperateRequest;
import android.approvalprocess.entities.TrainOperateResponse;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.HttpUtils;
import android.approvalprocess.utils.KeyValueMapHelper;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.StringUtils;
import android.approvalprocess.views.NotScrollListView;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TrainDetail extends BaseForActivity<TrainDetailRequest> {

    private DisplayImageOptions imgoptions;
    /**
     * Request code for the sign-up screen. onActivityResult reloads the detail only when a result
     * arrives under this code with RESULT_OK.
     */
    public static final int BAOBINGQRUEST = 512;
    /**
     * Copied from the detail response in BindData and forwarded to the sign-up screen as the
     * IsOpenVideo extra.
     */
    private boolean IsOpenVideo;
    /**
     * Prompt from the detail response. While it has text, pressing apply only shows it as a toast
     * and does not open the sign-up screen.
     */
    private String ApplyMessage;
    /**
     * Prompt from the detail response. While it has text, cancelling first asks for confirmation
     * in a dialog that shows it.
     */
    private String UnApplyMessage;
    /**
     * The praise area in the header. It is disabled once the user has praised, either because the
     * response's PraiseButton is false or after a successful praise post.
     */
    private LinearLayout tvright;
    /**
     * Wait dialog, created once in Init and then shown and dismissed around the detail request.
     */
    private LoadWait loadmsg = null;
    /**
     * ID of the training on screen. It is set from the passed item and replaced by the ID returned
     * from the sign-up screen. It is sent with each operate request and passed to the approval and
     * sign-up screens.
     */
    private String trainId = "";

    @Override
    protected void onRunningForeground() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.train_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set up first so tvright exists before any detail response reaches
        // BindData, which may disable it.
        InitHead();
        Init();
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    private void Init() {
        if (loadmsg == null) {
            loadmsg = new LoadWait(TrainDetail.this, getString(R.string.loading));
        }
        //初始化图片加载
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        imgoptions = new DisplayImageOptions.Builder()
                .cacheInMemory()//缓存
                .cacheOnDisc()//缓存
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The shared loader must be initialised before BindData calls loadImage on it.
        ImageLoader.getInstance().init(config);

        // Only the ID of the passed item is used; every other field shown comes from the detail
        // response.
        String jsonentity = getIntent().getExtras().getString("Traindetail");
        TrainListItem train = BaseGsonEntity.FromJson(jsonentity, TrainListItem.class);

        TrainDetailRequest entity = new TrainDetailRequest();
        trainId = train.ID;
        entity.ID = train.ID;
        // The user ID is read from preferences under USERID, the same key used by every request on
        // this screen.
        entity.UserID = PreferencesUtils.getString(this, "USERID");
        String s = BaseGsonEntity.ToJson(entity);
        // Starts the detail request through the base activity. The reply is handled in
        // RequestDataComplete.
        httpRequestData(RequestEnum.TrainDetail.getValue(), s, null);
    }

    /**
     * One listener for the header and all action buttons, dispatching on the view ID. The study,
     * apply, cancel and approve buttons are only attached to it in BindData, once a detail
     * response has been bound.
     */
    private View.OnClickListener clickevent = v -> {
        switch (v.getId()) {
            case R.id.returnback:
                finish();
                break;
            case R.id.btStudyButton:
                studyOnLine();
                break;
            case R.id.btApplyButton:
                ApplyBaoming();
                break;
            case R.id.btUnApplyButton:
                UnApplyBaoming();
                break;
            case R.id.btApproveButton:
                ApproveBaoming();
                break;
            case R.id.llright:
                DidanZan();
                break;
        }
    };
    /**
     * Video ID from the last bound detail response, passed to the player as VIDEOID.
     */
    private String vid;

    private void InitHead() {
        ImageButton returnback = (ImageButton) findViewById(R.id.returnback);
        returnback.setBackgroundResource(R.drawable.arrow_two);
        returnback.setOnClickListener(clickevent);
        TextView head_title = (TextView) findViewById(R.id.tvmenuTitle);
        head_title.setText("培训详情");
        tvright = (LinearLayout) findViewById(R.id.llright);
        tvright.setOnClickListener(clickevent);
    }

    private void studyOnLine() {
        // just("") only seeds the chain, so the token call runs inside flatMap when the chain is
        // subscribed.
        Flowable.just("").flatMap(s -> {
            String userId = PreferencesUtils.getString(getApplicationContext(), "USERID");
            return RetrofitUtils.getInstance().create(ApiService.class).getVodToken(userId);
        }).map(tokenBody -> {
            try {
                // If reading the body throws, an empty token is passed on instead of an error, so
                // the player still opens.
                return tokenBody.string();
            } catch (Exception e) {
                return "";
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The raw token text is handed to the player together with the current video ID.
                String s = (String) o;
                //视频播放
                Intent intent = new Intent(getApplicationContext(), AliyunPlayerSkinActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("VIDEOID", vid);
                bundle.putString("TOKEN", s);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, throwable -> MsgTip.msgTipByShort(TrainDetail.this, "视频加载失败"));
    }

    /**
     * 审批培训
     */
    private void ApproveBaoming() {
        Intent intent = new Intent();
        intent.setClass(this, TrainApprove.class);
        intent.putExtra("trainId", trainId);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    /**
     * 取消报名
     */
    private void UnApplyBaoming() {
        // If UnApplyMessage has text, the cancel waits for the user to confirm. If it is null or
        // empty, the cancel is posted at once.
        if (!ObjectJudge.isNullOrEmpty(UnApplyMessage)) {
            AlertDialog.Builder alerDialog = new AlertDialog.Builder(TrainDetail.this);
            alerDialog.setTitle("提醒");
            alerDialog.setMessage(UnApplyMessage);
            alerDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Posting happens only on the positive button; the negative button just closes
                    // the dialog.
                    PostUnApplyBaoming();
                    dialog.cancel();
                }
            });
            alerDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alerDialog.show();
        } else {
            PostUnApplyBaoming();
        }
    }

    private void PostUnApplyBaoming() {
        TrainOperateRequest trainOperateRequest = new TrainOperateRequest();
        trainOperateRequest.UserID = PreferencesUtils.getString(TrainDetail.this, "USERID");
        trainOperateRequest.TrainID = trainId;
        // Sends the "Cancel" operation. On success a toast is shown and this screen closes instead
        // of reloading.
        trainOperateRequest.Operation = "Cancel";
        HttpUtils.doPostAsyn(TrainDetail.this, "TrainOperate", trainOperateRequest, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                TrainOperateResponse trainOperateResponse = BaseGsonEntity.FromJson(result, TrainOperateResponse.class);
                // A failed reply shows ErrorMsg only when it is non-empty; otherwise the failure
                // passes silently.
                if (trainOperateResponse.Success) {
                    MsgTip.msgTipByShort(TrainDetail.this, "取消成功");
                    finish();
                } else {
                    if (!ObjectJudge.isNullOrEmpty(trainOperateResponse.ErrorMsg)) {
                        MsgTip.msgTipByShort(TrainDetail.this, trainOperateResponse.ErrorMsg);
                    }
                }
            }
        });
    }


    /**
     * 报名提醒
     */
    private void ApplyBaoming() {
        // Apply is blocked while ApplyMessage has text, and that text is shown instead.
        if (ObjectJudge.isNullOrEmpty(ApplyMessage)) {
            OpenApplyBaoming();
        } else {
            MsgTip.msgTipByShort(TrainDetail.this, ApplyMessage);
        }

    }


    private void OpenApplyBaoming() {
        Intent intent = new Intent();
        intent.setClass(this, TrainBaoming.class);
        intent.putExtra("trainId", trainId);
        intent.putExtra("IsOpenVideo", IsOpenVideo);
        // Started for a result under BAOBINGQRUEST so that onActivityResult can reload the detail
        // after a successful sign-up.
        startActivityForResult(intent, BAOBINGQRUEST);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    private void DidanZan() {
        TrainOperateRequest trainOperateRequest = new TrainOperateRequest();
        trainOperateRequest.UserID = PreferencesUtils.getString(TrainDetail.this, "USERID");
        trainOperateRequest.TrainID = trainId;
        // Sends the "Praise" operation for the current training and user.
        trainOperateRequest.Operation = "Praise";
        HttpUtils.doPostAsyn(TrainDetail.this, "TrainOperate", trainOperateRequest, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                TrainOperateResponse trainOperateResponse = BaseGsonEntity.FromJson(result, TrainOperateResponse.class);
                if (trainOperateResponse.Success) {
                    TextView count = (TextView) findViewById(R.id.tvCount);
                    // The count is replaced with the Value the server returns rather than
                    // incremented locally. The area is then disabled and switched to the praised
                    // image, which matches what BindData shows when PraiseButton is false.
                    count.setText(trainOperateResponse.Value);
                    tvright.setEnabled(false);
                    ImageView dz = (ImageView) findViewById(R.id.imgDz);
                    dz.setImageResource(R.drawable.dzan);
                } else {
                    if (!ObjectJudge.isNullOrEmpty(trainOperateResponse.ErrorMsg)) {
                        MsgTip.msgTipByShort(TrainDetail.this, trainOperateResponse.ErrorMsg);
                    }
                }
            }
        });
    }

    private void BindData(TrainDetailResponse entity) {
        // The messages and the video flag saved here are the state that the apply, cancel and
        // sign-up handlers read later.
        UnApplyMessage = entity.UnApplyMessage;
        ApplyMessage = entity.ApplyMessage;

        IsOpenVideo = entity.IsOpenVideo;
        //点赞 开始
        TextView count = (TextView) findViewById(R.id.tvCount);
        count.setText(String.valueOf(entity.PraiseCount));
        ImageView dz = (ImageView) findViewById(R.id.imgDz);

        // PraiseButton true means the user may still praise. False disables the praise area and
        // shows the praised image.
        if (entity.PraiseButton) {
            dz.setImageResource(R.drawable.udz);
        } else {
            tvright.setEnabled(false);
            dz.setImageResource(R.drawable.dzan);
        }
        //点赞 结束
        //培训图片
        final ImageView mImageView = (ImageView) findViewById(R.id.left_image);
        // The image loads asynchronously and is set on the view only in the completion callback.
        ImageLoader.getInstance().loadImage(entity.ImgSrc, imgoptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageView.setImageBitmap(loadedImage);
                super.onLoadingComplete(imageUri, mImageView, loadedImage);
            }
        });
        //培训名称
        TextView tvtitle = (TextView) findViewById(R.id.tvTitle);
        tvtitle.setText(entity.Name);
        //培训类型
        TextView tvType_Title = (TextView) findViewById(R.id.tvType);
        tvType_Title.setText(entity.Type);
        //培训状态
        ImageView statusImage = (ImageView) findViewById(R.id.Status_image);
        // TrainState is compared as a string. Only "0" to "4" select a status image; any other
        // value leaves the background unchanged.
        if (entity.TrainState.equals("0")) {
            statusImage.setBackgroundResource(R.drawable.ts0);
        } else if (entity.TrainState.equals("1")) {
            statusImage.setBackgroundResource(R.drawable.ts1);
        } else if (entity.TrainState.equals("2")) {
            statusImage.setBackgroundResource(R.drawable.ts2);
        } else if (entity.TrainState.equals("3")) {
            statusImage.setBackgroundResource(R.drawable.ts3);
        } else if (entity.TrainState.equals("4")) {
            statusImage.setBackgroundResource(R.drawable.ts4);
        }

        //培训视频按钮
        vid = entity.VideoID;
        Button btStudyButton = (Button) findViewById(R.id.btStudyButton);
        btStudyButton.setOnClickListener(clickevent);
        // The study button is visible only when the response has a non-empty VideoID.
        btStudyButton.setVisibility(!StringUtils.isEmpty(entity.VideoID) ? View.VISIBLE : View.GONE);
        //报名按钮
        Button btApplyButton = (Button) findViewById(R.id.btApplyButton);
        btApplyButton.setOnClickListener(clickevent);
        // Visibility of each action button follows its flag in the response, so the server decides
        // which actions this user may take.
        btApplyButton.setVisibility(entity.ApplyButton ? View.VISIBLE : View.GONE);

        //取消报名

        Button btUnApplyButton = (Button) findViewById(R.id.btUnApplyButton);
        btUnApplyButton.setOnClickListener(clickevent);
        if (entity.UnApplyButton) {
            btUnApplyButton.setVisibility(View.VISIBLE);
        } else {
            btUnApplyButton.setVisibility(View.GONE);
        }

        //审批按钮
        Button btApproveButton = (Button) findViewById(R.id.btApproveButton);
        btApproveButton.setOnClickListener(clickevent);
        if (entity.ApproveButton) {
            btApproveButton.setVisibility(View.VISIBLE);
        } else {
            btApproveButton.setVisibility(View.GONE);
        }


        //培训信息 开始
        List<TextValueItem> listmaininfo = new ArrayList<>();
        // The main info list always has these six rows, even when a value is empty.
        listmaininfo.add(new TextValueItem("培训对象", entity.Object));
        listmaininfo.add(new TextValueItem("培训人数", entity.Count));
        listmaininfo.add(new TextValueItem("报名时间", entity.AppleDate));
        listmaininfo.add(new TextValueItem("培训时间", entity.TrainDate));
        listmaininfo.add(new TextValueItem("培训地点", entity.Place));
        listmaininfo.add(new TextValueItem("主办单位", entity.Organizer));
        NotScrollListView lvmainInfo = (NotScrollListView) findViewById(R.id.lvmainInfo);
        KeyValueMapHelper keyValueMapHelper = new KeyValueMapHelper();
        // SimpleAdapter binds the "Text" and "Value" keys of each map from GetMapList to tvText
        // and tvValue in each row.
        lvmainInfo.setAdapter(new SimpleAdapter(TrainDetail.this, keyValueMapHelper.GetMapList(listmaininfo), R.layout.keyvalue_item,
                new String[]{"Text", "Value"},
                new int[]{R.id.tvText, R.id.tvValue}));
        //培训信息 结束

        //其余信息

        List<TextValueItem> listotherInfo = new ArrayList<>();
        // Unlike the main info, each extra row is added only when its value is non-null and
        // non-empty, so this list may end up empty.
        if (!ObjectJudge.isNullOrEmpty(entity.Request)) {
            listotherInfo.add(new TextValueItem("培训要求", entity.Request));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Target)) {
            listotherInfo.add(new TextValueItem("培训目标", entity.Target));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Main)) {
            listotherInfo.add(new TextValueItem("培训大纲", entity.Main));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Effect)) {
            listotherInfo.add(new TextValueItem("培训效果", entity.Effect));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Assessment)) {
            listotherInfo.add(new TextValueItem("考核方法", entity.Assessment));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Trainer)) {
            listotherInfo.add(new TextValueItem("培训讲师", entity.Trainer));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.TrainerInfo)) {
            listotherInfo.add(new TextValueItem("培训讲师介绍", entity.TrainerInfo));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.ApplyRequest)) {
            listotherInfo.add(new TextValueItem("报名要求", entity.ApplyRequest));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Remark)) {
            listotherInfo.add(new TextValueItem("备注", entity.Remark));
        }
        if (!ObjectJudge.isNullOrEmpty(entity.Summary)) {
            listotherInfo.add(new TextValueItem("培训总结", entity.Summary));
        }
        NotScrollListView lvotherInfo = (NotScrollListView) findViewById(R.id.lvOtherInfo);
        lvotherInfo.setAdapter(new SimpleAdapter(TrainDetail.this, keyValueMapHelper.GetMapList(listotherInfo), R.layout.train_other_item,
                new String[]{"Text", "Value"},
                new int[]{R.id.tvText, R.id.tvValue}));
        //其余信息 结束
    }

    @Override
    protected void RequestDataBegin(String actionName, TrainDetailRequest old) {
        // Shows the wait dialog while the detail request runs.
        loadmsg.show();
    }

    @Override
    protected void RequestDataComplete(String jsonResult, String actionName, TrainDetailRequest old) {
        // Any exception while parsing or binding is logged instead of crashing the screen. The
        // finally block dismisses the wait dialog in every outcome.
        try{
            TrainDetailResponse trainDetailResponse = BaseGsonEntity.FromJson(jsonResult, TrainDetailResponse.class);
            if (trainDetailResponse.Success) {
                BindData(trainDetailResponse);
            } else {
                // On a failed response, ErrorMsg is shown as a toast and nothing is bound.
                MsgTip.msgTipByShort(this, trainDetailResponse.ErrorMsg);
            }
        }catch (Exception e){
            LogUnit.getInstance().logexception(e);
        }finally {
            if (loadmsg != null) {
                loadmsg.dismiss();
            }
        }
    }

    @Override
    protected void RequestDataError(String jsonResult, String actionName, TrainDetailRequest old) {
        // On a request error, only the wait dialog is closed, and the screen stays as it was.
        loadmsg.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the sign-up screen reloads. The trainId sent back replaces
        // the current one, and then the same detail request as in Init is repeated.
        if (requestCode == BAOBINGQRUEST && resultCode == RESULT_OK) {
            TrainDetailRequest entity = new TrainDetailRequest();
            trainId = intent.getStringExtra("trainId");
            entity.ID = trainId;
            entity.UserID = PreferencesUtils.getString(this, "USERID");
            String s = BaseGsonEntity.ToJson(entity);
            httpRequestData(RequestEnum.TrainDetail.getValue(), s, null);
        }
    }
}
