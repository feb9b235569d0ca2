/*
 * Runtime-retained Dagger scope, declared the same way as PerFragment.
 */
package android.approvalprocess.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerService {
}
