/*
 * AndroidViewModel base that only passes the Application to its superclass.
 */
package com.android.library.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }
}
