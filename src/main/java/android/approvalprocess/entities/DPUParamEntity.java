package android.approvalprocess.entities;

import android.approvalprocess.enums.DPUGroupTypeEnum;

/**
 * 获取部门相关参数实体
 */
public class DPUParamEntity {
    /**
     * 记录ID
     */
    public String RecoredID = "";

    /**
     * 分组（部门；角色组；子部门）
     */
    public DPUGroupTypeEnum GroupType = DPUGroupTypeEnum.Department;
}
