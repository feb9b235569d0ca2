/*
 * Mutable serializable holder for three values of independent types, each null until passed to the
 * three-argument constructor or set through its own setter.
 */
package android.slcore.serializable;

import java.io.Serializable;

/*
  3个任意值对象类
*/
public class Dict3<T1,T2,T3> implements Serializable {
    /**
     * Serializing an instance fails unless every non-null value stored here is itself
     * serializable.
     */
    private T1 t1=null;
    private T2 t2=null;
    private T3 t3=null;

    public Dict3() {
    }

    public Dict3(T1 t1, T2 t2, T3 t3) {
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    public void setValue1(T1 t) {
        this.t1=t;
    }

    public T1 getValue1() {
        return t1;
    }

    public void setValue2(T2 t) {
        this.t2=t;
    }
    public T2 getValue2() {
        return t2;
    }

    public void setValue3(T3 t) {
        this.t3=t;
    }
    public T3 getValue3() {
        return t3;
    }
}
