/*
 * Display text and value pair; the constructor takes text first, then value, the reverse of the
 * field order.
 */
package android.approvalprocess.entities;

public class TextValueItem {
    public String Value;
    public String Text;

    public TextValueItem(String text, String value) {
        this.Text = text;
        this.Value = value;
    }
}
