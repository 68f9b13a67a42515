// Stand-in for the AR SDK's loading-mask callback interface, implemented by the screen hosting the AR view.
package com.easy.sightp.easyar30.view;

public interface ILoadingView {
    void showLoading();

    void hideLoading();
}
