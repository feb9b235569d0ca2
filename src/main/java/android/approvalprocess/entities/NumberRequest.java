/*
 * Holds a single private number string, read and replaced through its getter and setter.
 */
package android.approvalprocess.entities;

// {"Number" : "123412312"}
public class NumberRequest {
    private String Number;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
