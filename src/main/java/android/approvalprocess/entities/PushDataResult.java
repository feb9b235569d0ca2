/*
 * Two plain string fields, Url and Model, both null until assigned.
 */
package android.approvalprocess.entities;

/*
通知实体类
*/
public class PushDataResult {
    public String Url;
    public String Model;
}
