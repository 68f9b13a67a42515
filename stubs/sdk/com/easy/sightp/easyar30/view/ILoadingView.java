// Stand-in for the EasyAR view wrapper (not served): the host's loading mask that the AR view shows and hides.
package com.easy.sightp.easyar30.view;

public interface ILoadingView {

    void showLoading();

    void hideLoading();
}
