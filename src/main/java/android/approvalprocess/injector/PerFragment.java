/*
 * Runtime-retained Dagger scope: bindings marked with it are cached once per component that
 * carries the same scope annotation.
 */
package android.approvalprocess.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerFragment {
}


/**
 *Injector - 依赖注入
 * 我们需要为几乎每个具有⾮参构造 函数的类构造实例，
 * 我们将⼤量的时间花费在实例化依赖项和将它们传递给类的模板代码上。
 * 由于这些类通常以DI⽅式(构造器注⼊/⽅法注⼊)创建，最好的方法就是委派第三方框架。
 *
 */
