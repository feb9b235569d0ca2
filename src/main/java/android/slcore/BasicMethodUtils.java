/*
 * Holds one shared instance, created on the first getInstance call and returned on later calls; it
 * has no other members.
 */
package android.slcore;

/**
 * @ClassName: BasicMethodUtils
 * @Description: 基本方法工具类
 */
public class BasicMethodUtils {

    private static BasicMethodUtils basicmethodutils = null;

    public static BasicMethodUtils getInstance() {
        if (basicmethodutils == null) basicmethodutils = new BasicMethodUtils();
        return basicmethodutils;
    }

}
