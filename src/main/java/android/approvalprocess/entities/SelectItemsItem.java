/*
 * Option with text, value and parent key plus a selected flag that starts false. toString returns
 * Text, so list widgets such as ArrayAdapter show the label.
 */
package android.approvalprocess.entities;

public class SelectItemsItem  {
    public boolean Selected;
    public String Value;
    public String Text;
    public String Parent;
    public SelectItemsItem(String mText,String mValue,String mParent){
        this.Text=mText;
        this.Value=mValue;
        this.Parent=mParent;
    }
    @Override
    public String toString() {
        return this.Text;
    }
}
