/*
 * Mutable serializable pair that holds one key and one value of any types, both null until set by
 * the constructor or the setters.
 */
package android.slcore.serializable;

import java.io.Serializable;

public class Dict <K,V> implements Serializable {
    private K tkey=null;
    private V tvalue=null;
    public Dict() {
    }

    public Dict(K tkey, V tvalue) {
        this.tkey = tkey;
        this.tvalue = tvalue;
    }
    public void setTKey(K key) {
        this.tkey=key;
    }
    public K getTKey() {
        return tkey;
    }

    public void setTValue(V t) {
        this.tvalue=t;
    }
    public V getTValue() {
        return tvalue;
    }

}
