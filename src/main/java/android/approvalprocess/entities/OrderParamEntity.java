package android.approvalprocess.entities;

import android.approvalprocess.enums.TaskStatusEnum;

public class OrderParamEntity {
    public int OrderId = 0;
    public TaskStatusEnum TSEnum = TaskStatusEnum.Todo;
}
