/*
 * Collects a login reply: device registration and login outcomes with their reasons, the current
 * user, lists of functions, templates and template types, an update flag, and feature flags and
 * links. Reason and news strings start empty, the user and lists start null, and BankPolicyUrl and
 * CRMLink start null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class LoginResponseEntity {

    public Boolean RegisterDeviceSuccess = false;//注册设备成功
    public String RegisterDeviceFailedReason = "";//注册设备失败原因
    public Boolean Success = false;//登录是否成功
    public String LoginFailedReason = "";//登录失败原因
    public UserEntity CurrentUser = null;//用户信息
    public List<FunctionEntity> Functions = null;//功能信息
    public boolean IsUpdate = false;//是否需要更新
    public List<WorkflowTemplateEntity> WorkflowTemplates = null;
    public List<WorkflowTemplateTypeEntity> WorkflowTemplateTypes = null;//模板类型

    public String News1Url = "";
    public String News2Url = "";
    public boolean ShowTalentMarket = false;
    public boolean ShowOrder = false;
    public boolean ShowCRM = false;

    public String BankPolicyUrl;
    public String CRMLink;
}
