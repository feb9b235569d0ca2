package android.approvalprocess.entities;

/**
 * 部门请求实体
 */
public class DepartmentRequestEntity {
}
