package android.approvalprocess.entities;

import java.util.List;

/**
 * 部门返回实体
 */
public class DepartmentResponseEntity {
    /*状态标识：true-成功；false-失败*/
    public Boolean Success = false;
    /*失败原因*/
    public String FaildMessage = "";
    /*部门*/
    public List<DepartmentEntity> Departments = null;
}
