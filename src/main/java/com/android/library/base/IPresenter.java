/*
 * Contract for attaching and detaching a view, plus shared integer codes; REQUEST_NOTHING and
 * RESULT_NOTHING share the value 1.
 */
package com.android.library.base;

public interface IPresenter<T> {
    int REQUEST_NOTHING = 0x01;
    int RESULT_NOTHING = 0x01;
    int RESULT_DATA = 0x02;
    int RESULT_PICTURE = 0x03;
    int RESULT_DATA_QQ = 0x04;
    int RESULT_DATA_EVERNOTE = 0x05;
    int RESULT_DATA_USER = 0x06;

    void attachView(T view);

    void detachView();
}
