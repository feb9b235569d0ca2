/*
 * Extends the base response with a task's items, buttons, files, approval history and the users
 * taken from that history. ErpTaskItems and ApproveItems are public and start null, while the rest
 * sit behind getters and setters. Only the history users getter guards against an empty field.
 */
package android.approvalprocess.entities;

import com.android.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ErpTaskResponse extends BaseResponse {

    private boolean ShowKeepButton;
    private List<ErpTaskItem> ErpButtons;
    private List<ErpTaskItem> ErpFiles;
    public List<ErpTaskItem> ErpTaskItems = null;
    public ArrayList<HistoryApproveItem> ApproveItems = null;
    private ArrayList<UserEntity> HistoryApproveUsers = null;

    /**
     * When ListUtils.isEmpty reports the field empty, returns a new ArrayList that is not stored,
     * so items added to it are lost; store a list through setHistoryApproveUsers instead.
     */
    public ArrayList<UserEntity> getHistoryApproveUsers() {

        if (ListUtils.isEmpty(HistoryApproveUsers))
            return new ArrayList<>();

        return HistoryApproveUsers;
    }

    public void setHistoryApproveUsers(ArrayList<UserEntity> historyApproveUsers) {
        HistoryApproveUsers = historyApproveUsers;
    }

    public List<ErpTaskItem> getErpFiles() {
        return ErpFiles;
    }

    public void setErpFiles(List<ErpTaskItem> erpFiles) {
        ErpFiles = erpFiles;
    }

    public List<ErpTaskItem> getErpButtons() {
        return ErpButtons;
    }

    public void setErpButtons(List<ErpTaskItem> erpButtons) {
        ErpButtons = erpButtons;
    }

    public boolean isShowKeepButton() {
        return ShowKeepButton;
    }

    public void setShowKeepButton(boolean showKeepButton) {
        ShowKeepButton = showKeepButton;
    }
}
