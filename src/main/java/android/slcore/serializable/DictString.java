/*
 * Serializable pair of two String fields, a key and a value, that start as empty strings rather
 * than null, though the constructor and setters may still store null.
 */
package android.slcore.serializable;

import java.io.Serializable;

/*
  String型值对象类
*/
public class DictString implements Serializable{
    private String tkey="";
    private String tvalue="";
    public DictString() {
    }
    public DictString(String tkey, String tvalue) {
        this.tkey = tkey;
        this.tvalue = tvalue;
    }

    public void setTKey(String key) {
        this.tkey=key;
    }

    public String getTKey() {
        return tkey;
    }

    public void setTValue(String t) {
        this.tvalue=t;
    }
    public String getTValue() {
        return tvalue;
    }
}
