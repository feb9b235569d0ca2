/*
 * Binds ERP approval task rows. Each row shows the company, the creation date and the user, with
 * the template name placed in a separate text view.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.ErpTaskListItem;

import com.android.library.util.StringUtils;
import com.android.library.widget.PmsTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ErpApproveAdapter extends BaseQuickAdapter<ErpTaskListItem, BaseViewHolder> {

    /**
     * Selects the row icon: "0" shows the to-do icon, and any other value shows the done icon.
     */
    private String secTodoType = "0";

    public ErpApproveAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 0：待办  1：已办
     */
    public void setSecTodoType(String secTodoType) {
        this.secTodoType = secTodoType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErpTaskListItem item) {
        // The Company and Template views are always hidden; the company text goes into the Number
        // view instead.
        helper.setText(R.id.Number, item.Company)
                .setGone(R.id.Company,false)
                .setGone(R.id.Template,false)
                .setText(R.id.CreataDate, item.CreataDate)
                .setText(R.id.tvUser,item.User)
                .setImageResource(R.id.listitemiconiv,StringUtils.isEquals(secTodoType,"0")?R.drawable.todoicon_small_normal:R.drawable.hastodoicon);
        PmsTextView tv_middle=helper.getView(R.id.tv_middle);
        tv_middle.setText(item.Template);
    }
}
