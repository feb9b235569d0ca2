/*
 * Request body for creating an appointment: user, place, requirement, risk, notes, subject,
 * targets, date, two customer lists and attachments. Every field is public and also has a plain
 * getter and setter that read or write it directly with no checks or copying, so both access paths
 * see the same value. All fields start null, including the three lists.
 */
package android.approvalprocess.entities;

import java.util.List;

/**
 * 创建约访实体
 */
public class CreateAppointmentRequest {


    /*用户域用户名*/
    public String UserDomain;
    /*约访地点*/
    public String Location;
    /*约访要求*/
    public String Requirement;
    /*约访风险*/
    public String Risk;
    /*约访备注*/
    public String Other;
    /*约访主题*/
    public String Subject;
    /*预约目标*/
    public String Target;
    /*预约目标人*/
    public List<CustomerItem> CustomerItems;
    /*预约日期*/
    public String Date;
    /*预约其他目标*/
    public String OtherTarget;
    //意向客户
    public List<CustomerItem> CustomerItems2;
    public List<AttachmentEntity> Attachments;

    /**
     * The accessor pairs below mirror the public fields one to one.
     */
    public String getUserDomain() {
        return UserDomain;
    }

    public void setUserDomain(String UserDomain) {
        this.UserDomain = UserDomain;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String Requirement) {
        this.Requirement = Requirement;
    }

    public String getRisk() {
        return Risk;
    }

    public void setRisk(String Risk) {
        this.Risk = Risk;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String Other) {
        this.Other = Other;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String Target) {
        this.Target = Target;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this request.
     */
    public List<CustomerItem> getCustomerItems() {
        return CustomerItems;
    }

    public void setCustomerItems(List<CustomerItem> CustomerItems) {
        this.CustomerItems = CustomerItems;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getOtherTarget() {
        return OtherTarget;
    }

    public void setOtherTarget(String OtherTarget) {
        this.OtherTarget = OtherTarget;
    }

    /**
     * Second customer list, kept separate from CustomerItems; setting one never touches the other.
     */
    public List<CustomerItem> getCustomerItems2() {
        return CustomerItems2;
    }

    public void setCustomerItems2(List<CustomerItem> CustomerItems2) {
        this.CustomerItems2 = CustomerItems2;
    }

    public List<AttachmentEntity> getAttachments() {
        return Attachments;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list change what this request
     * holds.
     */
    public void setAttachments(List<AttachmentEntity> attachments) {
        this.Attachments = attachments;
    }
}
