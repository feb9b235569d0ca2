/*
 * Shows a single-choice list dialog built from a RadioListBoxEntity and passes the chosen value
 * and label to subclass callbacks. The constructor first turns any string-pair array into
 * ComponentsEntity rows, then inflates the "radiobuttonlist" layout and sizes the window, then
 * fills its RadioGroup with one button per row. Both steps look up views by ids taken from the
 * entity, so the layout must be inflated before the list is built. checkedChangeListener fires on
 * each selection change; confirmListener fires from the confirm button, which then dismisses the
 * dialog.
 */
package android.slcore.msgbox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.ComponentsEntity;
import android.slcore.entitys.RadioListBoxEntity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 单选列表框
 */
public abstract class RadioListBox extends Dialog implements View.OnClickListener {
    /**
     * Both ids are set only if confirmOptor finds the confirm button; until then they stay 0 and
     * onClick ignores every view.
     */
    private int groupid = 0;//组id
    private int confirmid = 0;//确定按钮ID

    /**
     * 单选列表框
     *
     * @param rdentity 单选列表框配置实体
     */
    public RadioListBox(RadioListBoxEntity rdentity) {
        super(rdentity.context);

        try {
            ArrayList<ComponentsEntity> data = new ArrayList<ComponentsEntity>();
            // Each inner array holds the value at index 0 and the display name at index 1; for
            // example, a pair of a code and a label becomes a row tagged with the code and showing
            // the label.
            if (!ObjectJudge.isNullOrEmpty(rdentity.dataStringList)) {
                for (int i = 0; i < rdentity.dataStringList.length; i++) {
                    ComponentsEntity dt = new ComponentsEntity();
                    dt.DisplayValue = rdentity.dataStringList[i][0];
                    dt.DisplayName = rdentity.dataStringList[i][1];
                    data.add(dt);
                }
                // The built list replaces dataArrayList only when string pairs were supplied;
                // otherwise the entity's existing list is used as is.
                rdentity.dataArrayList = data;
            }

            //单选列表框层次布局配置
            this.instanceConfig(rdentity);
            //创建单选列表
            this.createRadioList(rdentity);
            //设置确定按钮背景
            if (rdentity.btnBgResId > 0) {
                // A background is applied only for a positive resource id, after instanceConfig
                // has inflated the layout that holds the button.
                Button btnCOnfirm = (Button) this.findViewById(rdentity.confirmBtnId);
                if (btnCOnfirm != null)
                    btnCOnfirm.setBackgroundResource(rdentity.btnBgResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单选列表框改变监听，选择一个按钮进行选中，其余越自居不选中
     */
    protected abstract void checkedChangeListener(RadioButton rbt, String value, String name);

    /**
     * 确定事件监听，选择某个按钮后确定
     */
    protected abstract void confirmListener(RadioButton rbt, String value, String name);

    //region 私有方法
    private void createRadioList(RadioListBoxEntity rdentity) {
        // The group comes from the layout inflated in instanceConfig; if it is missing, no rows
        // and no listener are added.
        RadioGroup radiogroup = (RadioGroup) this.findViewById(rdentity.radioListContainerId);//单选组件

        if (radiogroup != null) {
            if (!ObjectJudge.isNullOrEmpty(rdentity.dataArrayList)) {
                int index = 0;
                int total = rdentity.dataArrayList.size();

                for (ComponentsEntity dt : rdentity.dataArrayList) {
                    index++;// 计数
                    if (rdentity != null) {
                        radiogroup.addView(this.createRadioButton(rdentity, dt));
                        // A separator follows every row except the last: three rows give button,
                        // line, button, line, button.
                        if (index < total) {
                            radiogroup.addView(this.createBaseLine(rdentity.context));//不是最后一个按钮
                        }
                    }
                }
            }

            // The listener is attached after the rows are added, so a row preselected through
            // IsSelected does not trigger checkedChangeListener.
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rbt = (RadioButton) group.findViewById(checkedId);
                    if (rbt != null) {
                        // The tag holds DisplayValue; string concatenation turns a null tag into
                        // the text "null" rather than throwing.
                        String val = rbt.getTag() + "";
                        String text = rbt.getText() + "";
                        //选中状态改变
                        checkedChangeListener(rbt, val, text);//val:值，Text：文本
                    }
                }
            });
        }
    }

    private void instanceConfig(RadioListBoxEntity rdentity) {
        try {
            //去除标题
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置宽度
            int width = 280;
            int height = 200;
            // Sizes are in dp with floors of 280 wide and 200 high; smaller or missing values fall
            // back to those floors.
            if (rdentity.width > 280) width = rdentity.width;
            if (rdentity.height > 200) height = rdentity.height;
            // 设置通知框的布局界面
            this.setContentView(GlobalUtils.getLayoutResIDByName(rdentity.context,
                "radiobuttonlist"));
            //定义窗口管理类
            Window radioListWin = this.getWindow();
            WindowManager.LayoutParams lp = radioListWin.getAttributes();
            //屏幕密度
            float density = GlobalUtils.getDensity(rdentity.context);
            // Example: with density 2 and the default size the window is 560 px wide and (200 +
            // 40) × 2 = 480 px high, the extra 40 dp being added to every height.
            lp.width = (int) (width * density);
            lp.height = (int) ((height + 40) * density);
            lp.gravity = Gravity.CENTER;
            radioListWin.setAttributes(lp);
            //设置对话框窗口背景透明
            radioListWin.setBackgroundDrawableResource(android.R.color.transparent);
            this.confirmOptor(rdentity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建单选按钮
    private RadioButton createRadioButton(RadioListBoxEntity rlbentity, ComponentsEntity comentity) {
        RelativeLayout.LayoutParams rblp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RadioButton currradiobutton = new RadioButton(rlbentity.context);
        // The 10 padding here is in raw pixels, not dp.
        currradiobutton.setPadding(0, 10, 0, 0);
        currradiobutton.setGravity(Gravity.RIGHT);
        // RadioGroup needs a distinct id on each button to track the checked one, so every button
        // gets its own generated id.
        currradiobutton.setId(GlobalUtils.getHashCodeByUUID());
        currradiobutton.setLayoutParams(rblp);
        currradiobutton.setButtonDrawable(rlbentity.radioResId);//不要radiobutton自带的小圆点

        //radiobutton要加上Tag值得，不能直接使用Text值。要不然每次使用radiobutton显示Text值的时候都要循环一次去查找对应的Tag代码
        currradiobutton.setTag(comentity.DisplayValue);
        currradiobutton.setText(comentity.DisplayName);
        // If several rows are marked selected, the RadioGroup keeps only the last one added
        // checked.
        if (comentity.IsSelected) {
            currradiobutton.setChecked(true);//设置是否选中
        }

        currradiobutton.setTextColor(Color.rgb(0x1f, 0x1f, 0x1f));//默认文本颜色
        return currradiobutton;
    }

    // 创建基线
    private View createBaseLine(Context context) {
        View baseline = null;
        // Separators are 2 px high and span the full width.
        RelativeLayout.LayoutParams rblinelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        baseline = new View(context);
        baseline.setLayoutParams(rblinelp);
        baseline.setBackgroundColor(Color.rgb(0xb9, 0xb9, 0xb9));
        return baseline;
    }

    //确定操作
    private void confirmOptor(RadioListBoxEntity rlbentity) {
        Button btnCOnfirm = (Button) this.findViewById(rlbentity.confirmBtnId);
        if (btnCOnfirm != null) {
            // The ids are stored so onClick can recognise the confirm button and find the group
            // again.
            confirmid = rlbentity.confirmBtnId;
            groupid = rlbentity.radioListContainerId;
            btnCOnfirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views that share this listener are ignored.
        if (v.getId() == confirmid) {
            RadioGroup radiogroup = (RadioGroup) this.findViewById(groupid);//单选组件
            if (radiogroup != null) {
                // With nothing selected the checked id is -1, the lookup returns null and
                // confirmListener is skipped.
                RadioButton rbt = (RadioButton) radiogroup.findViewById(radiogroup.getCheckedRadioButtonId());//获取选中RadioButton
                if (rbt != null) {
                    //确定事件
                    confirmListener(rbt, rbt.getTag() + "", rbt.getText() + "");
                }
            }
            // The dialog is dismissed on confirm whether or not a row was selected.
            this.dismiss();
        }
    }
    //endregion
}
