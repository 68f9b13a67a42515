/*
 * Presenter contract that binds a BaseView and later releases it.
 */
package com.pingan.pfmcdemo.meeting.presenter;

/**
 * MVP--> presenter
 */
public interface BasePresenter {
    //监听view的生命周期

    void attachView(BaseView view);

    void disAttachView();
}
