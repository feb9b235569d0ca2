package android.approvalprocess.entities;

import android.approvalprocess.enums.TaskStatusEnum;

public class SearchEntity {
    public TaskStatusEnum TaskStatus = TaskStatusEnum.Todo;
}
