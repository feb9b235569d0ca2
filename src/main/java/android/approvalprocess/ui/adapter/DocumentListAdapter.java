/*
 * Fills each row from a document item's title, type, sending department and send date, using the
 * layout given at construction.
 */
package android.approvalprocess.ui.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.MyDocumentListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DocumentListAdapter extends
    BaseQuickAdapter<MyDocumentListResponse.MyDocumentItemsBean, BaseViewHolder> {

  /**
   * No initial list is passed, so the adapter shows nothing until data is set.
   */
  public DocumentListAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, MyDocumentListResponse.MyDocumentItemsBean item) {
    helper.setText(R.id.tvTitle, item.getTitle())
        .setText(R.id.tvType, item.getType())
        .setText(R.id.tvSendDept, item.getSendDept())
        .setText(R.id.tvSendDate, item.getSendDate());

  }
}
