/*
 * Text field that, when tapped, serializes its FieldEntity to JSON and opens the editor activity
 * matching the entity's field type for a result. The attribute constructor builds the entity from
 * XML attributes. SetValue and GetValue keep the entity's FieldOriginValue and the shown text in
 * step, and the entity value takes precedence when read.
 */
package android.approvalprocess.views;

import android.app.Activity;
import android.approvalprocess.MultiCheckBox;
import android.approvalprocess.MultiLineText;
import android.approvalprocess.R;
import android.approvalprocess.RadioBox;
import android.approvalprocess.SingleLineText;
import android.approvalprocess.entities.FieldEntity;
import android.approvalprocess.enums.FillFieldTypeEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义文本框控件
 */
public class EditTextView extends TextView implements View.OnClickListener {
    private Context context = null;
    private Activity mActivity = null;

    private FieldEntity fieldEntity = null;

    /**
     * The context must be an Activity, since it is cast for starting editors; this constructor
     * leaves fieldEntity null.
     */
    public EditTextView(Context context) {
        super(context);
        this.context = context;
        this.mActivity = (Activity) context;
        this.setOnClickListener(this);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mActivity = (Activity) context;
        this.setOnClickListener(this);
        // Attributes are read by index within the EditTextView styleable. FieldType defaults to 3
        // and the others to 0, false or null when absent. The TypedArray is recycled after use, so
        // it cannot be read again.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextView);

        this.fieldEntity = new FieldEntity();
        this.fieldEntity.FieldMaxLength = ta.getInt(0, 0);
        this.fieldEntity.FieldRequired = ta.getBoolean(4, false);
        this.fieldEntity.FieldRegularMsg = ta.getString(3);
        this.fieldEntity.FieldOriginValue = ta.getString(2);
        this.fieldEntity.FieldName = ta.getString(1);
        this.fieldEntity.FieldType = ta.getInt(6, 3);
        this.fieldEntity.FieldTitle = ta.getString(5);

        ta.recycle();
    }

    /**
     * Stores the value in the entity, when there is one, as well as the text, so GetValue and the
     * next editor launch see it.
     */
    public void SetValue(String value) {
        if (this.fieldEntity != null) {
            this.fieldEntity.FieldOriginValue = value;
        }
        setText(value);
    }

    /**
     * Returns the entity value when an entity exists, otherwise the shown text, with null or empty
     * turned into "".
     */
    public String GetValue() {
        String value = this.fieldEntity != null ? this.fieldEntity.FieldOriginValue : getText().toString();
        return ObjectJudge.isNullOrEmpty(value) ? "" : value;
    }


    @Override
    public void onClick(View v) {
        configurationProcessItem(this.fieldEntity);
    }

    /**
     * Each field type has its own editor activity, data key and request code, so their results can
     * be told apart by request code. A type matching none of the four launches nothing. Any
     * exception during serialization or launch is logged rather than thrown.
     */
    private void configurationProcessItem(FieldEntity fentity) {
        try {
            String fillfieldjson = BaseGsonEntity.ToJson(fentity);
            if (fentity.FieldType == FillFieldTypeEnum.SingleLine.getValue()) {
                Intent intent = new Intent(mActivity, SingleLineText.class);
                intent.putExtra(PariKeys.SingleLineTextDataKey, fillfieldjson);
                mActivity.startActivityForResult(intent, PariKeys.SingleLineTextResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.MultiLine.getValue()) {
                Intent intent = new Intent(mActivity, MultiLineText.class);
                intent.putExtra(PariKeys.MultiLineTextDataKey, fillfieldjson);
                mActivity.startActivityForResult(intent, PariKeys.MultiLineTextResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.SingleSelect.getValue()) {
                Intent intent = new Intent(mActivity, RadioBox.class);
                intent.putExtra(PariKeys.SingleSelDataKey, fillfieldjson);
                mActivity.startActivityForResult(intent, PariKeys.SingleSelResultCode);
            } else if (fentity.FieldType == FillFieldTypeEnum.MultiSelect.getValue()) {
                Intent intent = new Intent(mActivity, MultiCheckBox.class);
                intent.putExtra(PariKeys.MultiCheckBoxDataKey, fillfieldjson);
                mActivity.startActivityForResult(intent, PariKeys.MultiCheckBoxResultCode);
            }
        } catch (Exception exception) {
            LogUnit.getInstance().logexception(exception);
        }
    }
}
