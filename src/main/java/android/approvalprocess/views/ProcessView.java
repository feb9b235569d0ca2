/*
 * Builds a vertical, rounded card of approval-form rows from a list of FieldEntity, once, in the
 * constructor. Attachment fields become an AttachView. Every other field becomes a horizontal row:
 * an optional required asterisk, a title, a weighted value text and, for editable field types, an
 * arrow. Tapping an editable row either opens its http LinkID in WebViewActivity or calls
 * configurationProcessItem, which serializes the field to JSON, records it in editingField and
 * starts the matching editor activity on curractivity. A long press on a non-attachment row hands
 * its FieldEntity to the callback given to setOnCallBack.
 */
package android.approvalprocess.views;

import android.app.Activity;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.MultiCheckBox;
import android.approvalprocess.MultiLineText;
import android.approvalprocess.R;
import android.approvalprocess.RadioBox;
import android.approvalprocess.SingleDepartmentSelect;
import android.approvalprocess.SingleLineText;
import android.approvalprocess.entities.DepartmentEntity;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.enums.FieldTypeEnum;
import android.approvalprocess.enums.FillFieldTypeEnum;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.BaseGsonEntity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class ProcessView extends LinearLayout {

    /**
     * Host activity that creates every child view and launches every editor or web page; results
     * from startActivityForResult go to this activity's onActivityResult.
     */
    private Activity curractivity = null;
    /**
     * Rows to render, read only by createView during construction; a null or empty list leaves the
     * card with no rows.
     */
    private List<FieldEntity> datasource = null;

    /**
     * Read at long-press time, so it may be set after construction; while it is null, long presses
     * do nothing.
     */
    private ActionEntrust<FieldEntity> mCallBack = null;

    /**
     * The field whose editor was opened last; the department picker's result does not name it.
     */
    public FieldEntity editingField = null;

    /**
     * Container styling is applied before the rows are built, and curractivity and datasource must
     * be assigned before createView, which reads both.
     */
    public ProcessView(Activity mAc, List<FieldEntity> list) {
        super(mAc);
        this.setOrientation(LinearLayout.VERTICAL);
        curractivity = mAc;
        datasource = list;
        setCurrentContainer();
        createView();
    }

    public void setOnCallBack(ActionEntrust<FieldEntity> callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Margins of 8 and padding of 4 are raw pixels, not dp; wrapping the MarginLayoutParams in
     * LinearLayout.LayoutParams keeps those margins for a LinearLayout parent.
     */
    private void setCurrentContainer() {
        MarginLayoutParams mlp = new MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(8, 8, 8, 8); // iLeft, iTop, iRight, iBottom
        LayoutParams lp = new LayoutParams(mlp);
        this.setPadding(4, 4, 4, 4);
        this.setBackgroundResource(R.drawable.corners_bg);
        this.setLayoutParams(lp);
    }

    /**
     * Walks datasource by index, so the on-screen row order matches the list order.
     */
    private void createView() {
        if (datasource != null && !datasource.isEmpty() && datasource.size() > 0) {
            Boolean iscolor = false;
            int red = -1, green = -1, blue = -1;
            for (int i = 0; i < datasource.size(); i++) {
                iscolor = false;
                FieldEntity fentity = datasource.get(i);

                if (FieldTypeEnum.Attach.getValue() == fentity.FieldType) {
                    // A separator goes before each row except the first, so n fields give n−1
                    // lines; for example, 3 fields give 2 separators.
                    if (i > 0)
                        addSplitLine();
                    LinearLayout ll = new LinearLayout(this.curractivity);
                    ll.setPadding(10, 0, 16, 0);
                    // Attachment rows only pass title, files and webViewOpen to AttachView; this
                    // class gives them no tag, click handler or long-press handler.
                    AttachView av = new AttachView(curractivity, fentity.FieldTitle, fentity.Files, fentity.webViewOpen);
                    ll.addView(av);
                    addView(ll);
                } else {
                    if (i > 0)
                        addSplitLine();
                    LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    MarginLayoutParams mlp = new MarginLayoutParams(llp);
                    mlp.setMargins(4, 0, 4, 0);
                    llp = new LayoutParams(mlp);

                    LinearLayout ll = new LinearLayout(this.curractivity);
                    ll.setBackgroundResource(R.drawable.bg_list_item);
                    ll.setLayoutParams(llp);
                    // A Red of -1 keeps the default value color, while any Red other than -1 and
                    // -2 copies Red, Green and Blue for this row's value text.
                    if (fentity.Red != -1) {
                        if (fentity.Red == -2)
                            iscolor = false;
                        else {
                            iscolor = true;
                            red = fentity.Red;
                            green = fentity.Green;
                            blue = fentity.Blue;
                        }
                    }

                    ll.setPadding(0, 4, 0, 4);
                    ll.setOrientation(HORIZONTAL);

                    TextView tv = new TextView(this.curractivity);
                    LayoutParams tvp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    tv.setGravity(15);
                    tv.setPadding(10, 0, 10, 0);
                    setTvColor(tv, R.color.progressformtitletextcolor);
                    if (fentity != null) {
                        String fieldTitle = fentity.FieldTitle;
                        if (!ObjectJudge.isNullOrEmpty(fieldTitle)) {
                            tv.setText(fieldTitle);
                        }
                        // Separator-type fields show their title bold in the subject color, which
                        // replaces the title color set just above.
                        if (fentity.FieldType == FillFieldTypeEnum.SeparatedField.getValue()) {
                            tv.getPaint().setFakeBoldText(true);
                            setTvColor(tv, R.color.subjectcolor);
                        }
                    }

                    // 8 dp converted to pixels for the device density; it is used for the
                    // asterisk's left pad and the value's side pads.
                    int marginside = ConvertUtils.dp2px(8);
                    if (fentity.FieldRequired) {
                        TextView stv = new TextView(curractivity);
                        stv.setText("*");
                        stv.setTextColor(getResources().getColor(R.color.dialog_title_text_pink));
                        stv.setPadding(marginside, 0, 0, 0);
                        ll.addView(stv);
                    }

                    ll.addView(tv, tvp);

                    TextView rtv = new TextView(this.curractivity);
                    LayoutParams rtvp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    rtvp.weight = 1;
                    rtvp.gravity = Gravity.CENTER_VERTICAL;
                    rtv.setGravity(15);
                    rtv.setPadding(fentity.FieldRequired ? 0 : marginside, 0, marginside, 0);
                    setTvColor(rtv, R.color.detailformtextcolor);
                    if (iscolor || fentity.Red == -2) {
                        int color = Color.rgb(red, green, blue);
                        rtv.setTextColor(color);
                    }

                    if (fentity != null) {
                        String fieldvalue = fentity.FieldValue;
                        if (!ObjectJudge.isNullOrEmpty(fieldvalue))
                            rtv.setText(fieldvalue);
                        // A non-empty LinkID turns the value into blue link text, and an empty
                        // value is replaced by a fixed placeholder label.
                        if (fentity != null && !StringUtils.isEmpty(fentity.LinkID)) {
                            if (StringUtils.isEmpty(fieldvalue))
                                fieldvalue = "点击查看";
                            rtv.setText(fieldvalue);
                            rtv.setTextColor(getResources().getColor(R.color.blue));

                            // The entity is read from the tag stored further down, which is in
                            // place before any tap can happen. Only LinkIDs starting with "http"
                            // open; any other LinkID does nothing. For editable types, the
                            // listener set below replaces this one, because a view keeps a single
                            // click listener.
                            ll.setOnClickListener(view1 -> {
                                FieldEntity fe = (FieldEntity) view1.getTag(view1.getId());
                                if (!StringUtils.isEmpty(fe.LinkID)) {
                                    if (!StringUtils.isEmpty(fe.LinkID) && fe.LinkID.startsWith("http")) {
                                        Intent intent = new Intent(curractivity, WebViewActivity.class);
                                        intent.putExtra("url", fe.LinkID);
                                        intent.putExtra("title", fe.FieldValue);
                                        curractivity.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                    ll.addView(rtv, rtvp);

                    // Only these eight field types are editable; each gets an id on its value
                    // text, an arrow, and a tap handler that can reach configurationProcessItem.
                    if (fentity.FieldType == FillFieldTypeEnum.SingleLine.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.MultiLine.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.SingleSelect.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.MultiSelect.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.SelectSinglePersonal.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.SelectMultiPersonal.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.SelectSingleDept.getValue()
                            || fentity.FieldType == FillFieldTypeEnum.SelectMultiDept.getValue()) {
                        rtv.setId(GlobalUtils.getHashCodeByUUID(fentity.FieldName));
                        ImageView iv = new ImageView(this.curractivity);
                        iv.setImageResource(R.drawable.arrow_one);
                        // Arrow size and margins are raw pixels.
                        LayoutParams ivp = new LayoutParams(18, 36);
                        ivp.gravity = Gravity.CENTER_VERTICAL;
                        ivp.setMargins(0, 8, 0, 8);

                        ll.setTag(ll.getId(), fentity);
                        ll.addView(iv, ivp);

                        // A link wins over editing: with a non-empty LinkID the tap only opens it
                        // when it starts with "http", and only an empty LinkID opens the editor.
                        // For example, a SingleLine field whose LinkID is "ftp:x" opens neither.
                        ll.setOnClickListener(view1 -> {
                            FieldEntity fe = (FieldEntity) view1.getTag(view1.getId());
                            if (!StringUtils.isEmpty(fe.LinkID)) {
                                if (!StringUtils.isEmpty(fe.LinkID) && fe.LinkID.startsWith("http")) {
                                    Intent intent = new Intent(curractivity, WebViewActivity.class);
                                    intent.putExtra("url", fe.LinkID);
                                    intent.putExtra("title", fe.FieldValue);
                                    curractivity.startActivity(intent);
                                }
                            } else configurationProcessItem(fe);
                        });
                    }

                    // The entity is stored under the row's own id as key, and both click listeners
                    // and the long-press listener read it back with that same key.
                    ll.setTag(ll.getId(), fentity);
                    ll.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mCallBack != null) {
                                FieldEntity efentity = (FieldEntity) v.getTag(v.getId());
                                mCallBack.execute(efentity);
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    addView(ll);
                }
            }
        }
    }

    /**
     * Opens the editor that matches the field type. The text, choice and single-department editors
     * report back through curractivity's onActivityResult under their PariKeys request codes.
     * editingField is overwritten on every call, before any launch.
     */
    private void configurationProcessItem(FieldEntity fentity) {
        try {
            String fdata = BaseGsonEntity.ToJson(fentity);
            editingField = fentity;
            if (fentity.FieldType == FillFieldTypeEnum.SingleLine.getValue()) {
                Intent openintent = new Intent(curractivity, SingleLineText.class);
                openintent.putExtra(PariKeys.SingleLineTextDataKey, fdata);
                curractivity.startActivityForResult(openintent, PariKeys.SingleLineTextResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.MultiLine.getValue()) {
                Intent openintent = new Intent(curractivity, MultiLineText.class);
                openintent.putExtra(PariKeys.MultiLineTextDataKey, fdata);
                curractivity.startActivityForResult(openintent, PariKeys.MultiLineTextResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.SingleSelect.getValue()) {
                Intent openintent = new Intent(curractivity, RadioBox.class);
                openintent.putExtra(PariKeys.SingleSelDataKey, fdata);
                curractivity.startActivityForResult(openintent, PariKeys.SingleSelResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.MultiSelect.getValue()) {
                Intent openintent = new Intent(curractivity, MultiCheckBox.class);
                openintent.putExtra(PariKeys.MultiCheckBoxDataKey, fdata);
                curractivity.startActivityForResult(openintent, PariKeys.MultiCheckBoxResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.SelectSinglePersonal.getValue()) {
                // Person pickers receive a SelectPersonalParamEntity that bundles the selection
                // mode with the whole field. They are started without a request code, so
                // curractivity gets no activity result from them, and they open with the zoom
                // animations.
                Intent sipintent = new Intent();
                SelectPersonalParamEntity psysentity = new SelectPersonalParamEntity();
                psysentity.PerType = PersonalType.SelectSinglePersonal;
                psysentity.FieldModel = fentity;

                String psyspdatajosn = BaseGsonEntity.ToJson(psysentity);
                sipintent.putExtra(PariKeys.SelectPersonalParamKey, psyspdatajosn);
                sipintent.setClass(curractivity, IndexMainForPersonal.class);
                curractivity.startActivity(sipintent);
                curractivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } else if (fentity.FieldType == FillFieldTypeEnum.SelectMultiPersonal.getValue()) {
                Intent mipintent = new Intent();
                SelectPersonalParamEntity psysentity = new SelectPersonalParamEntity();
                psysentity.PerType = PersonalType.SelectMultiPersonal;
                psysentity.FieldModel = fentity;

                String psyspdatajosn = BaseGsonEntity.ToJson(psysentity);
                mipintent.putExtra(PariKeys.SelectPersonalParamKey, psyspdatajosn);
                mipintent.setClass(curractivity, IndexMainForPersonal.class);
                curractivity.startActivity(mipintent);
                curractivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } else if (fentity.FieldType == FillFieldTypeEnum.SelectSingleDept.getValue()) {
                // The picker marks the department under "secdep" and returns the choice there with
                // SingelDepselectresultCode.
                DepartmentEntity dep = new DepartmentEntity();
                // The field's FieldOriginValue is sent as the DepartmentID of the department
                // passed to the picker.
                dep.DepartmentID = fentity.FieldOriginValue;
                Intent openintent = new Intent(curractivity, SingleDepartmentSelect.class);
                openintent.putExtra("secdep", BaseGsonEntity.ToJson(dep));
                curractivity.startActivityForResult(openintent, PariKeys.SingelDepselectresultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.SelectMultiDept.getValue()) {

            }
        } catch (Exception ex) {
            // Any exception while serializing or launching is logged and swallowed; editingField
            // may already point to the tapped field by then.
            LogUnit.getInstance().logexception(ex);
        }
    }

    /**
     * Appends straight to this container, so it has to be called before the row it separates is
     * added.
     */
    private void addSplitLine() {
        View vline = new View(this.curractivity);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        MarginLayoutParams mlp = new MarginLayoutParams(llp);
        mlp.setMargins(4, 0, 4, 0);
        llp = new LayoutParams(mlp);
        vline.setBackgroundColor(getResources().getColor(R.color.bg01));
        addView(vline, llp);
    }

    /**
     * Resolves a color-state-list resource and applies it; if the lookup throws, the exception is
     * ignored and the text keeps its current color.
     */
    private void setTvColor(TextView obj, int textcolorid) {
        try {
            ColorStateList colores = getResources().getColorStateList(textcolorid);
            if (colores != null) {
                obj.setTextColor(colores);
            }
        } catch (Exception e) {
        }
    }
}
