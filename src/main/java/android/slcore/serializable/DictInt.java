/*
 * Serializable pair of two int fields, a key and a value, that start at zero with the no-argument
 * constructor and can be changed through the setters.
 */
package android.slcore.serializable;

import java.io.Serializable;

/*
  int型值对象类
*/
public class DictInt implements Serializable {
    private int tkey=0;
    private int tvalue=0;
    public DictInt() {
    }
    public DictInt(int tkey, int tvalue) {
        this.tkey = tkey;
        this.tvalue = tvalue;
    }

    public void setTKey(int key) {
        this.tkey=key;
    }

    public int getTKey() {
        return tkey;
    }

    public void setTValue(int t) {
        this.tvalue=t;
    }
    public int getTValue() {
        return tvalue;
    }
}
