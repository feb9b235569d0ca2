/*
 * View contract that adds no methods to IView.
 */
package android.approvalprocess.view;

import com.android.library.base.IView;

public interface IDocumentDetailView extends IView {
}
