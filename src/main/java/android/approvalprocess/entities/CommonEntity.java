/*
 * Shared holder of a to-do list, current to-do ID defaulting to "0", a data index, task status and
 * step name.
 */
package android.approvalprocess.entities;

import java.util.List;

/**
 * 实体
 */
public class CommonEntity {

    public List<TodoEntity> TodoList = null;
    public String TodoID = "0";
    public int DataIdx = 0;
    /**
     * 待办任务状态
     */
    public int TaskStatus = 0;
    /**
     * 步骤名称
     */
    public String ActName = "";

}
