package android.approvalprocess;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's Glide entry point, written by hand in place of the class Glide's annotation processor
 * generates from an @GlideModule (the processor does not run in this build). It hands out Glide's
 * own RequestManager, so loads use Glide's defaults.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
