/*
 * Lets the user describe one inspected company and returns it to the caller as a CompanyEntity
 * under "COMMON". When the caller passes an entity, its fields pre-fill the form and its ID and
 * State are carried back unchanged; with no extras, State starts at 0. The type switch chooses
 * between a company picked from GetSendGoodsActivity, which fills companyCode and companyName, and
 * a name typed into editcompany. setSubmit validates the form, encodes the check boxes as
 * ';'-joined strings and finishes with RESULT_OK. init decodes the same strings, so the two must
 * stay in step.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.CompanyEntity;
import android.approvalprocess.ui.activityui.GetSendGoodsActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.library.util.StringUtils;
import com.android.library.util.ToastUtils;
import com.rey.material.widget.Switch;

/**

 * 考察单位
 *
 */

public class SelectCompanyActivity extends BaseActivity {
    com.rey.material.widget.Switch type;
    TextView company;
    EditText editcompany;
    CheckBox dw1;
    CheckBox dw2;
    CheckBox dw3;
    CheckBox dw4;
    RadioGroup stock;
    RadioButton yes;
    RadioButton no;
    CheckBox cb1;
    CheckBox cb2;
    CheckBox cb3;
    CheckBox cb4;
    CheckBox cb5;
    TextView submit;
    /**
     * Order matters here: index i stands for type code i+1, both when encoding in setSubmit and
     * when labelling from R.array.warehouse.
     */
    CheckBox[] cb;

    /**
     * Request code for the company picker, checked in onActivityResult.
     */
    private int REQUEST_STORE = 1000;
    private String companyName;
    /**
     * Set only from the incoming entity or from the picker's "id" result. An empty code is what
     * marks a typed-in company when the form is reloaded.
     */
    private String companyCode;
    private String ID;
    /**
     * Not shown in the form. It is copied from the incoming entity, or set to 0 for a new one, and
     * written back unchanged in setSubmit.
     */
    private int State;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_company;
    }

    @Override
    protected void initView() {
        type = (Switch) findViewById(R.id.type);
        company = (TextView) findViewById(R.id.company);
        editcompany = (EditText) findViewById(R.id.editcompany);
        dw1 = (CheckBox) findViewById(R.id.dw1);
        dw2 = (CheckBox) findViewById(R.id.dw2);
        dw3 = (CheckBox) findViewById(R.id.dw3);
        dw4 = (CheckBox) findViewById(R.id.dw4);
        stock = (RadioGroup) findViewById(R.id.stock);
        yes = (RadioButton) findViewById(R.id.yes);
        no = (RadioButton) findViewById(R.id.no);
        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb = new CheckBox[]{cb1, cb2, cb3, cb4, cb5};
        submit = (TextView) findViewById(R.id.submit);

        submit.setOnClickListener(clickListener);
        company.setOnClickListener(clickListener);
        type.setOnCheckedChangeListener(checkedChangeListener);
        tvTitle.setText("考察单位");

        // The array must hold at least five entries, or reading title[4] throws. cb1 to cb5 take
        // the first five labels in order.
        String[] title=getResources().getStringArray(R.array.warehouse);
        cb1.setText(title[0]);
        cb2.setText(title[1]);
        cb3.setText(title[2]);
        cb4.setText(title[3]);
        cb5.setText(title[4]);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras mean an existing entry is being edited; its ID and State are kept so the
            // result carries them back.
            CompanyEntity entity =extras.getParcelable("COMMON");

            ID=entity.getID();
            State=entity.getState();

            init(entity);
        }else {
            State=0;
        }
    }

    @Override
    protected void initInjector() {

    }
    private void init(CompanyEntity item) {
        companyName= item.getLocationName();
        companyCode=item.getLocationCode();

        // A saved entry with no code was typed by hand, so the switch is turned off and the name
        // goes into the edit field. When there is a code, the switch keeps its layout state.
        if(TextUtils.isEmpty(companyCode)){
            type.setChecked(false);
            editcompany.setText(companyName);
        }

        // The name is shown in the picker field in both cases.
        company.setText(companyName);
        // isSum is what the yes/no choice is saved as in setSubmit
        (item.getIsSum()==1 ? yes : no).setChecked(true);

        // Type is stored as codes joined by ';', e.g. "1;3"; because the codes are single digits,
        // contains() is enough to tick each box.
        // Type is unset when no box was ticked (setSubmit).
        if(!TextUtils.isEmpty(item.getType())){
            if(item.getType().contains("1")){
                cb1.setChecked(true);
            }
            if(item.getType().contains("2")){
                cb2.setChecked(true);
            }
            if(item.getType().contains("3")){
                cb3.setChecked(true);
            }
            if(item.getType().contains("4")){
                cb4.setChecked(true);
            }
            if(item.getType().contains("5")){
                cb5.setChecked(true);
            }
        }

        // LocationType holds the dw labels joined by ';', as setSubmit writes them, but here it is
        // matched against four fixed words. A saved value ticks the same boxes again only if each
        // label contains its word.
        if(item.getLocationType().contains("仓库")){
            dw1.setChecked(true);
        }
        if(item.getLocationType().contains("运输")){
            dw2.setChecked(true);
        }
        if(item.getLocationType().contains("货代")){
            dw3.setChecked(true);
        }
        if(item.getLocationType().contains("其他")){
            dw4.setChecked(true);
        }
    }

    View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id=view.getId();
            // Opens the company picker with type 1; its answer arrives in onActivityResult under
            // REQUEST_STORE.
            if(id==R.id.company){
                Intent intent=new Intent(getApplicationContext(), GetSendGoodsActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,REQUEST_STORE);
            }else if(id==R.id.submit){
                setSubmit();
            }
        }
    };

    /**
     * 返回
     */
    private void setSubmit() {
        // Validation follows the switch. Picker mode needs a code from the picker, and typed mode
        // needs a non-blank name; either failure shows a toast and returns without a result.
        if(type.isChecked()){
            if(TextUtils.isEmpty(companyCode)){
                ToastUtils.LongToast(getApplicationContext(), "必须选择考察单位");
                return;
            }
        }else{
            if(TextUtils.isEmpty(editcompany.getText().toString().trim())){
                ToastUtils.LongToast(getApplicationContext(), "必须填写考察单位");
                return;
            }
        }

        CompanyEntity entity=new CompanyEntity();
        entity.setID(ID);

        // Only one source is written. Picker mode stores both name and code, while typed mode
        // stores just the trimmed name and leaves the code unset.
        if(type.isChecked()) {
            entity.setLocationName(companyName);
            entity.setLocationCode(companyCode);
        }else {
            entity.setLocationName(editcompany.getText().toString().trim());
        }

        entity.setIsSum(yes.isChecked()?1:0);

        // Example: with cb1 and cb3 ticked, the loop builds ";1;3" and ";label1;label3", and the
        // leading ';' is cut off to give "1;3" and the two labels. typeName goes back beside the
        // entity as the "type" extra and is empty when nothing was ticked.
        String typeValue="";
        String typeName="";
        for (int i=0;i<cb.length;i++){
            if(cb[i].isChecked()){
                typeValue+=";"+(i+1);
                typeName+=";"+cb[i].getText();
            }
        }

        if(!TextUtils.isEmpty(typeValue)){
            entity.setType(typeValue.substring(1));
            typeName=typeName.substring(1);
        }

        // Same scheme for the unit type, but the box labels themselves are the values; for
        // example, ticking dw2 and dw4 gives label2;label4.
        String value="";
        value+= dw1.isChecked()?";"+dw1.getText():"";
        value+= dw2.isChecked()?";"+dw2.getText():"";
        value+= dw3.isChecked()?";"+dw3.getText():"";
        value+= dw4.isChecked()?";"+dw4.getText():"";

        if(!StringUtils.isEmpty(value)){
            value=value.substring(1);
        }

        // Unlike the type boxes, at least one unit type is required. This check runs after the
        // entity is built, so a failure discards the entity and returns without a result.
        if(StringUtils.isEmpty(value)){
            ToastUtils.LongToast(getApplicationContext(), "必须填写单位类型");
            return;
        }

        entity.setLocationType(value);
        entity.setState(State);

        Intent intent =new Intent();
        intent.putExtra("COMMON",entity);
        intent.putExtra("type",typeName);
        setResult(RESULT_OK,intent);

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker's "id" and "name" replace the current selection. Any name typed in
            // editcompany stays in the field but is ignored while the switch is on.
            if (requestCode == REQUEST_STORE && data.getExtras()!=null) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                companyCode=id;
                companyName=name;
                company.setText(name);
            }
        }
    }
    Switch.OnCheckedChangeListener checkedChangeListener = new Switch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch view, boolean checked) {
            // Exactly one of the two name inputs is visible: the picker field when checked, the
            // edit field otherwise.
            company.setVisibility(checked?View.VISIBLE:View.GONE);
            editcompany.setVisibility(checked?View.GONE:View.VISIBLE);
        }
    };
}
