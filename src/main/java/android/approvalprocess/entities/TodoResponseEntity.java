package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class TodoResponseEntity {
    /*待办集合*/
    public List<TodoEntity> Todos = new ArrayList<TodoEntity>();
    /*出错信息*/
    public String ErrorMessage;
    /*是否成功*/
    public Boolean Success;

}
