/*
 * A dialog with a title bar and a multi-line text field, built in code from an EditBoxEntity;
 * subclasses supply handlers for the two title-bar actions. The constructor stores the entity,
 * builds the layout through inner view classes that all read ebent, and sizes the window from the
 * entity's width and height scaled by screen density. The title bar puts a cancel label at the
 * left, a confirm label at the right and the subject text between them. show stores an optional
 * parameter object that is passed back, together with the typed text on confirm, before the dialog
 * dismisses.
 */
package android.slcore.msgbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.EditBoxEntity;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * 自定义输入框 输入对话框
 */

public abstract class EditBox<T> extends Dialog
{
    /**
     * The constructor replaces this with its entity before any view is built; every inner view
     * class reads it for the activity, texts and resources.
     */
    private EditBoxEntity ebent = new EditBoxEntity();

    /**
     * Ids given to the cancel and confirm labels, so the subject can be placed between them and
     * show can find the confirm label.
     */
    private int cancelbtnid = 1673443054;

    private int confirmbtnid = 1841027298;

    /**
     * Caller's object passed back to both handlers; it stays null until a show overload sets it.
     */
    private T ParamObj = null;

    /**
     * Assigned while EditBoxLayout is built and read when confirm is clicked.
     */
    private EditText etext = null;

    public EditBox(EditBoxEntity entity)
    {
        super(entity.CurrActivity, GlobalUtils.getResIDByName(entity.CurrActivity, "style", "fulltransparent"));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before EditBoxLayout is built, because its inner views take their context and
        // resources from ebent.
        this.ebent = entity;
        LinearLayout container = new EditBoxLayout();
        this.setContentView(container);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();

        //使对话框宽高自适应的关键代码 注意执行顺序
        float density = getDensity(this.ebent.CurrActivity);
        // Width and height are converted to pixels by density: Width 300 at density 2.0 gives 600
        // px. The height adds the title height from dip2px before scaling, so Height 150 with a
        // title height of 60 at density 2.0 gives 420 px.
        p.width = (int) (this.ebent.Width * density);
        int titleheight = GlobalUtils.dip2px(this.getContext(), 30);
        p.height = (int) ((this.ebent.Height + titleheight) * density);
        p.gravity = Gravity.CENTER;

        window.setAttributes(p); //设置生效
    }

    /**
     * Returns the display density of the activity's resources, or 0 when the activity is null,
     * which makes both window sizes 0.
     */
    private float getDensity(Activity activity)
    {
        if (activity == null)
        {
            return 0;
        }

        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        float density = metric.density;      // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）  
        return density;
    }

    public void show(T paramobj)
    {
        this.ParamObj = paramobj;
        show();
    }

    /**
     * Relabels the confirm text first when submittext is non-empty, then shows the dialog. The
     * lookup works because the layout was set in the constructor, and the new label stays for
     * later shows.
     */
    public void show(T paramobj, String submittext)
    {
        TextView confirmtext = (TextView) findViewById(confirmbtnid);
        if (!ObjectJudge.isNullOrEmpty(submittext))
        {
            confirmtext.setText(submittext);
        }
        this.show(paramobj);
    }

    /**
     * Shows the dialog with a null parameter object.
     */
    public void show(String submittext)
    {
        this.show(null, submittext);
    }

    /**
     * Called by the cancel label with the parameter object, before dismiss.
     */
    public abstract void setOnClickCancel(TextView sender, T paramobj);

    /**
     * Called by the confirm label with the typed text and the parameter object, before dismiss.
     */
    public abstract void setOnClickConfirm(TextView sender, String edittextval, T paramobj);

    private class EditBoxLayout extends LinearLayout
    {
        public EditBoxLayout()
        {
            super(ebent.CurrActivity);

            LinearLayout.LayoutParams containerparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            this.setOrientation(LinearLayout.VERTICAL);
            this.setBackgroundResource(ebent.DialogBgResId);
            this.setLayoutParams(containerparams);

            //标题区域
            EditBoxTitleLayout titlelayout = new EditBoxTitleLayout();
            this.addView(titlelayout);

            //输入文本框
            etext = new EditTextLayout();
            this.addView(etext);
        }
    }

    private class EditTextLayout extends EditText
    {
        public EditTextLayout()
        {
            super(ebent.CurrActivity);

            LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // These margins are in pixels.
            editparams.setMargins(12, 8, 12, 12);

            this.setBackgroundResource(ebent.EditTextBgResId);
            this.setGravity(Gravity.TOP);
            // Multi-line text input whose keyboard enter key inserts new lines.
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            this.setPadding(2, 1, 0, 0);
            this.setLayoutParams(editparams);
        }
    }

    private class EditBoxSubjectLayout extends TextView
    {
        public EditBoxSubjectLayout()
        {
            super(ebent.CurrActivity);

            // The LEFT_OF and RIGHT_OF rules refer to the confirm and cancel label ids, which
            // places the subject between those two siblings in the same title bar.
            RelativeLayout.LayoutParams subparams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            subparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            subparams.setMargins(4, 0, 4, 0);

            //消息框标题
            subparams.addRule(RelativeLayout.LEFT_OF, confirmbtnid);
            subparams.addRule(RelativeLayout.RIGHT_OF, cancelbtnid);
            this.setTextColor(Color.rgb(255, 255, 255));
            this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            this.setText(ebent.SubjectText);
            this.setLayoutParams(subparams);
        }
    }

    private class EditBoxConfirmLayout extends TextView
    {
        public EditBoxConfirmLayout()
        {
            super(ebent.CurrActivity);

            RelativeLayout.LayoutParams confirmparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            confirmparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            confirmparams.addRule(RelativeLayout.CENTER_VERTICAL);
            confirmparams.setMargins(0, 0, 6, 0);
            this.setId(confirmbtnid);
            this.setPadding(2, 0, 2, 0);
            this.setText(ebent.ConfirmText);

            // The color comes from a ColorStateList resource, so the label's color can change with
            // its pressed state.
            ColorStateList stateList = ebent.CurrActivity.getResources().getColorStateList(ebent.ConfirmTextColor);
            this.setTextColor(stateList);
            this.setLayoutParams(confirmparams);
            this.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view_confirm)
                {
                    // The field is read at click time, so whatever has been typed so far is
                    // passed; etext is already set because the field is built during construction.
                    String edtext = etext.getText().toString();
                    setOnClickConfirm((TextView) view_confirm, edtext, ParamObj);
                    dismiss();
                }
            });
        }
    }

    private class EditBoxCancelLayout extends TextView
    {
        public EditBoxCancelLayout()
        {
            super(ebent.CurrActivity);

            RelativeLayout.LayoutParams centerparams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            centerparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            centerparams.addRule(RelativeLayout.CENTER_VERTICAL);
            centerparams.setMargins(12, 0, 0, 0);
            this.setId(cancelbtnid);
            this.setPadding(2, 0, 2, 0);
            this.setText(ebent.CancelText);
            ColorStateList stateList = ebent.CurrActivity.getResources().getColorStateList(ebent.CancelTextColor);
            this.setTextColor(stateList);

            this.setLayoutParams(centerparams);
            this.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view_cancel)
                {
                    setOnClickCancel((TextView) view_cancel, ParamObj);
                    dismiss();
                }
            });
        }
    }

    /**
     * Title bar 30dp high. The labels are added in the order cancel, confirm, subject.
     */
    private class EditBoxTitleLayout extends RelativeLayout
    {
        public EditBoxTitleLayout()
        {
            super(ebent.CurrActivity);
            int heightpx = GlobalUtils.dip2px(this.getContext(), 30);
            LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, heightpx);
            this.setGravity(RelativeLayout.CENTER_VERTICAL);
            this.setBackgroundResource(ebent.TitleBgResId);
            this.setLayoutParams(titleparams);

            //取消按钮区域
            EditBoxCancelLayout cencellayout = new EditBoxCancelLayout();
            this.addView(cencellayout);

            //确定按钮区域
            EditBoxConfirmLayout confirmlayout = new EditBoxConfirmLayout();
            this.addView(confirmlayout);

            //主题文本
            EditBoxSubjectLayout subjectlayout = new EditBoxSubjectLayout();
            this.addView(subjectlayout);
        }
    }
}
