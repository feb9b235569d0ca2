package android.approvalprocess.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Bindings with this scope are shared within one component that carries the same scope. RUNTIME
 * retention keeps the annotation readable through reflection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}

/**
 * 由两个要素：Scope 和 Retention
 *
 *
 * Scope顾名思义是指范围，那么PerActivity作用于Activity也不难推测
 * Retention是指定注解的保留策略，一共有三种：
 * SOURCE : 注解仅存在于编译器处理期间，编译器处理完之后就没有该Annotation信息了
 * CLASS ：编译器将Annotation存储于类对应的.class文件中。默认行为
 * RUNTIME ：编译器将Annotation存储于class文件中，并且可由JVM读入
 *
 *
 */
