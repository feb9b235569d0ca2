package android.approvalprocess.entities;

import android.approvalprocess.enums.TaskStatusEnum;

public class ScreeningEntity {
    public TaskStatusEnum TaskStatus = TaskStatusEnum.Todo;
}
