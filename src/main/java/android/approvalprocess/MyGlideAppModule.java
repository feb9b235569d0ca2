/*
 * Extends Glide's AppGlideModule without overriding any configuration methods.
 */
package android.approvalprocess;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideAppModule extends AppGlideModule {
}
