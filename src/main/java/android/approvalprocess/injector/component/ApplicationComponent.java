/*
 * Application-wide singleton component built from ApplicationModule; its provision methods hand
 * the application Context, the user ID and user name strings and ApiService to dependent
 * components, and injectApplication fills MAApplication's members.
 */
package android.approvalprocess.injector.component;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.injector.module.ApplicationModule;
import android.content.Context;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * 这个接口是用来定义⼀个注射器，And注射器按照module中的配置
 * 依赖注⼊注解处理器会产生后期绑定的接⼝内的实现类
 */
@Singleton // 单例作用域
@Component(modules = ApplicationModule.class) // 指定⽣成的 Component ⽣命周期、和Modules对象处理

public interface ApplicationComponent {

    @ContextLife("Application")
    Context getContext();

    @Named("UserID")
    String getUserID();

    @Named("UserName")
    String getUserName();

    ApiService getRetrofitService(); // The ApiService Method Exposed to Sub Module.

    MAApplication injectApplication(MAApplication application);

}
