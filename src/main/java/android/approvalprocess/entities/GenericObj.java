/*
 * Wraps one value of any type T, which starts null.
 */
package android.approvalprocess.entities;

public class GenericObj<T> {

    public T GenEntity;

    public GenericObj() {
        GenEntity = null;
    }
}
