// Stand-in for the iFlytek MSC speech SDK (not served): engine start callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
