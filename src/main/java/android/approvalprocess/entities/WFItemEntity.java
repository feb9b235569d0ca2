/*
 * A node in a tree of workflow templates, flagged as either a type node or a template node, with a
 * parent ID, check and expand state, and a depth in NodeLevel.
 */
package android.approvalprocess.entities;

public class WFItemEntity{

    public WFItemEntity(){
        TemplateName = "";
        TemplateId = "";
        IsTemplateType = false;
        ParentId = "";
        IsChk = false;

        IsExpand = false;
        NodeLevel = 0;

    }

    /**
     * Applies the same defaults as the no-argument constructor, then overwrites the ID, name and
     * type flag; ParentId stays empty and NodeLevel stays 0.
     */
    public WFItemEntity(String tempid,String tempname,Boolean istype){
        TemplateName = "";
        TemplateId = "";
        IsTemplateType = false;
        ParentId = "";
        IsChk = false;

        IsExpand = false;
        NodeLevel = 0;
        TemplateId = tempid;
        TemplateName = tempname;
        IsTemplateType =istype;

    }
    public String TemplateName;
    public Boolean IsTemplateType;//是否是类型节点 true：表示类型节点 false：表示模板节点
    public String TemplateId;//模板ID
    public String ParentId;//父节点的ID
    public Boolean IsChk;

    public Boolean IsExpand;
    public int NodeLevel;
}
