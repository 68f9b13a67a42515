/*
 * View callbacks that carry a state code with either a result or an error.
 */
package com.pingan.pfmcdemo.meeting.presenter;

public interface BaseView<T> {
    void onSucess(int state, T msg);

    void onError(int state, String uid, String msg);
}
