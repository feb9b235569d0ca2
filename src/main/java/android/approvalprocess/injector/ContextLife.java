package android.approvalprocess.injector;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier - 限定注解，区分不同作用域的上下文
 * 用户Dagger注⼊时提供作⽤域对应的上下⽂
 * Documented : 相当于一个标记，允许将注解信息写入 Java doc 文档。
 * Retention: 用来修饰注解的生命周期
 *
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
