package android.approvalprocess.ui.activityui.htcx;

import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContractsSearchItem;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.TodoDetailRequest;
import android.approvalprocess.entities.TodoDetailResponse;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.enums.FieldTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.ApprovalRecordView;
import android.approvalprocess.views.AttachView;
import android.approvalprocess.views.SubjectView;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HtcxDetailActivity extends BaseForActivity<TodoDetailRequest>  {
    /**
     * Application object, kept so onRunningForeground can pass it to PublicObject.
     */
    private MAApplication currapp=null;
    private LoadWait loadmsg=null;
    /**
     * Replaced in init by the item from the intent, so this empty instance is only a placeholder
     * until then.
     */
    private ContractsSearchItem tipe=new ContractsSearchItem();
    /**
     * Container that buildTodoDetail clears and refills on every non-empty reply.
     */
    private LinearLayout taskmainll=null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.htcxdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity(this);

        tvTitle.setText(R.string.hetongxiangqing);

        init();
    }

    private void init(){
        currapp=(MAApplication)getApplication();

        // The launching intent must carry extras with a ContractsSearchItem under "DATA". With no
        // extras at all, getExtras returns null and this step throws.
        Bundle extras=getIntent().getExtras();
        tipe=(ContractsSearchItem)extras.getParcelable("DATA");

        // Created before requestTask so RequestDataBegin has a dialog to show.
        loadmsg=new LoadWait(this,getString(R.string.loading));

        taskmainll=(LinearLayout)findViewById(R.id.taskmainll);

        requestTask();
    }

    private void requestTask(){
        try {
            TodoDetailRequest request = new TodoDetailRequest();
            request.UserID = tipe.UserID;
            request.TodoID = tipe.TodoID;
            // Every request from this screen uses task status 1, whatever the item held.
            request.TaskStatus = 1;
            String json = BaseGsonEntity.ToJson(request);
            // The reply arrives through RequestDataComplete or RequestDataError with this same
            // request object.
            httpRequestData(RequestEnum.TodoDetail.getValue(), json, request);
        }
        catch(Exception ex){
            // Failures while building or sending the request are only logged, so no loading dialog
            // is shown and the screen stays empty.
            LogUnit.getInstance().logexception(ex);
        }
    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void RequestDataBegin(String url,TodoDetailRequest urlrequest){
        loadmsg.show();
    }
    @Override
    protected void RequestDataComplete(String json,String url,TodoDetailRequest urlrequest){
        try
        {
            // An empty or null reply leaves the current views untouched, but the finally block
            // still dismisses the dialog.
            if(!ObjectJudge.isNullOrEmpty(json)) {
                buildTodoDetail(json);
            }
        }
        catch(Exception e)
        {
            // Exceptions thrown while parsing or building views in buildTodoDetail land here; when
            // there is no exception object, the generic reset message is used instead.
            MsgTip.msgTipByLong(this, (e==null) ? getString(R.string.requestexceptionpleasereset) : e.getMessage());
            LogUnit.getInstance().logexception(e);
        }
        finally
        {
            // In finally so the dialog closes whether building succeeds, throws or is skipped.
            loadmsg.dismiss();
        }
    }


    @Override
    protected void RequestDataError(String json,String url,TodoDetailRequest urlrequest)  {
        loadmsg.dismiss();
        MsgTip.msgTipByLong(this, getString(R.string.netexceptionpleasewaitreset));
    }

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    private void buildTodoDetail(String json){
        // Cleared first so a repeated reply replaces the old rows instead of appending a second
        // copy.
        taskmainll.removeAllViews();

        TodoDetailResponse responsedata=BaseGsonEntity.FromJson(json, TodoDetailResponse.class);
        if(responsedata.Success)
        {
            if(responsedata.TodoDetail!=null) {
                TodoEntity todoinfo=responsedata.TodoDetail.Todo;
                if(todoinfo!=null)
                {
                    SubjectView subjectView = new SubjectView(this, todoinfo.Subject);
                    taskmainll.addView(subjectView);
                }

                //表单信息
                List<FieldEntity> fields=responsedata.TodoDetail.Fields;
                if(!ObjectJudge.isNullOrEmpty(fields))
                {
                    builderTaskItems(fields);
                }

                //审批记录
                if(!ObjectJudge.isNullOrEmpty(responsedata.TodoDetail.AllApproveInfo))
                {
                    final String title= this.getResources().getString(R.string.approval_record);
                    SubjectView subjectView = new SubjectView(this, title);
                    taskmainll.addView(subjectView);

                    ApprovalRecordView recordView=new ApprovalRecordView(this,responsedata.TodoDetail.AllApproveInfo, responsedata.TodoDetail.CurrentApprover);
                    taskmainll.addView(recordView);
                }

            }
            else{
                MsgTip.msgTipByLong(this,getString(R.string.dataexception));
                // The missing-detail branch and the failed-reply branch both return result -1 to
                // the caller and close the screen.
                setResult(-1);
                finish();
            }
        }
        else
        {
            MsgTip.msgTipByLong(this, responsedata.ErrorMessage);
            setResult(-1);
            finish();
        }
    }

    /**
     * Builds one rounded card holding a row for each field and a separator before every field
     * after the first. For example, three fields give two separators. An attachment field with no
     * files still gets its separator but adds no row.
     */
    private void builderTaskItems(List<FieldEntity> datasource) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 8, 8, 8);

        LinearLayout mainlayout = new LinearLayout(this);
        mainlayout.setPadding(4, 4, 4, 4);
        mainlayout.setOrientation(LinearLayout.VERTICAL);
        mainlayout.setBackgroundResource(R.drawable.corners_bg);
        mainlayout.setLayoutParams(layoutParams);

        for (int i = 0, isize = datasource.size(); i < isize; i++) {
            FieldEntity item = datasource.get(i);
            if (i > 0)
                addSplitLine(mainlayout);

            if(FieldTypeEnum.Attach.getValue()==item.FieldType)
            {
                // Attachment fields are shown only when they carry at least one file; otherwise
                // nothing is added for them.
                if(item.Files!=null&&!item.Files.isEmpty()&&item.Files.size()>0) {
                    LinearLayout itemcontainer = new LinearLayout(this);
                    itemcontainer.setPadding(10, 0, 16, 0);
                    AttachView view = new AttachView(this, item.FieldTitle, item.Files);
                    itemcontainer.addView(view);
                    mainlayout.addView(itemcontainer);
                }
            }
            else
            {
                // Any other field type becomes a horizontal row with the title on the left and the
                // value on the right.
                LinearLayout.LayoutParams itemLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemLParams.setMargins(4, 0, 4, 0);

                LinearLayout itemcontainer = new LinearLayout(this);
                itemcontainer.setBackgroundResource(R.drawable.bg_list_item);
                itemcontainer.setLayoutParams(itemLParams);
                itemcontainer.setPadding(0, 4, 0, 4);
                itemcontainer.setOrientation(LinearLayout.HORIZONTAL);

                TextView displayname = new TextView(this);
                LinearLayout.LayoutParams namelayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                displayname.setGravity(15);
                displayname.setPadding(10, 0, 10, 0);
                setTvColor(displayname,R.color.progressformtitletextcolor);
                if (item != null) {
                    String icontitle = item.FieldTitle;
                    if (!ObjectJudge.isNullOrEmpty(icontitle)) {
                        displayname.setText(icontitle);
                    }
                }
                itemcontainer.addView(displayname, namelayout);

                TextView displayinfo = new TextView(this);
                LinearLayout.LayoutParams infolayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Weight 1 lets the value take all the width the title does not use.
                infolayout.weight = 1;
                infolayout.gravity = Gravity.CENTER_VERTICAL;
                displayinfo.setGravity(15);
                displayinfo.setPadding(8, 0, 16, 0);
                setTvColor(displayinfo,R.color.detailformtextcolor);
                if (item != null) {
                    String value = item.FieldValue;
                    if (!ObjectJudge.isNullOrEmpty(value)) {
                        displayinfo.setText(value);
                    }
                }
                itemcontainer.addView(displayinfo, infolayout);

                mainlayout.addView(itemcontainer);
            }
        }
        // Added after the subject header and before the approval record section, which
        // buildTodoDetail appends later.
        taskmainll.addView(mainlayout);
    }

    /**
     * A full-width view one pixel tall, with a 4-pixel side inset, acts as the divider line.
     */
    private void addSplitLine(LinearLayout itemcontainer) {
        View split = new View(this);
        LinearLayout.LayoutParams splitlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        splitlayout.setMargins(4, 0, 4, 0);
        split.setBackgroundColor(getResources().getColor(R.color.bg01));
        itemcontainer.addView(split, splitlayout);
    }


    /**
     * Any exception from the color lookup is swallowed, so the text keeps its default color
     * instead of the screen failing.
     */
    private void setTvColor(TextView mTv, int id){
        try
        {
            ColorStateList csl = getResources().getColorStateList(id);
            if(null != csl)
                mTv.setTextColor(csl);
        }
        catch (Exception ex)
        {

        }

    }


}
