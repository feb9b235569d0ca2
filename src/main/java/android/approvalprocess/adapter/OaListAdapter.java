/*
 * Binds to-do rows with subject, node, template, date and urgent or important tags, and picks the
 * row icon from one category code shared by the whole list.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.TodoEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OaListAdapter extends BaseQuickAdapter<TodoEntity, BaseViewHolder> {
    /**
     * Changed through setSecTodoType; icons switch only for rows bound afterwards.
     */
    private String secTodoType = "0";//菜单分类0待办1已办2我的流程3抄送我的

    public OaListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSecTodoType(String secTodoType) {
        this.secTodoType = secTodoType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TodoEntity item) {
        // The urgent and important tags' visibility follows the item's IsCritical and IsImportance
        // flags.
        helper.setText(R.id.Subject,item.Subject)
        .setText(R.id.NodeName,item.NodeName)
        .setText(R.id.TemplateName,item.TemplateName)
        .setText(R.id.CreatedDate,item.CreatedDate)
        .setGone(R.id.urgenttv,item.IsCritical)
        .setGone(R.id.importanttv,item.IsImportance);

        // A code outside "0" to "3" sets no icon, so a recycled row keeps the icon it last showed.
        if (secTodoType.equals("0")) {
            helper.setImageDrawable(R.id.listitemiconiv,mContext.getResources().getDrawable(R.drawable.todoicon_small_normal));
        } else if (secTodoType.equals("1")) {
            helper.setImageDrawable(R.id.listitemiconiv,mContext.getResources().getDrawable(R.drawable.hastodoicon));
        } else if (secTodoType.equals("2")) {
            helper.setImageDrawable(R.id.listitemiconiv,mContext.getResources().getDrawable(R.drawable.mytodoicon));
        } else if (secTodoType.equals("3")) {
            helper.setImageDrawable(R.id.listitemiconiv,mContext.getResources().getDrawable(R.drawable.myhastodoicon));
        }
    }
}
