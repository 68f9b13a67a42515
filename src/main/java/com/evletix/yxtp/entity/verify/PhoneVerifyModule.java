/*
 * Phone verification target that mirrors the email module. The constructor loads the label, stores
 * the number and masks it at once for getSendCodeHint. getVerificationCode sends the raw number
 * with its own fixed type string and relays the outcome to the caller's callback.
 */
package com.evletix.yxtp.entity.verify;

import android.content.Context;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.VerificationCodeReq;

public class PhoneVerifyModule extends  BaseVerifyModule {

    private Context context;
    public PhoneVerifyModule(Context context, String moduleDetail){
        super();
        this.context = context;
        moduleName = context.getResources().getString(R.string.me_phone_number);
        this.moduleDetail = moduleDetail;
        setShowDetail();
    }


    /**
     * 设置脱敏显示电话号码
     */
    private void setShowDetail() {
        // Only values exactly 11 characters long are masked, matching the regex's three, six and
        // two digits; for example "13812345678" becomes "138******78".
        if(!TextUtils.isEmpty(moduleDetail)&&moduleDetail.length()==11){
            // An 11-character value that contains non-digits does not match, and replaceAll
            // returns it unchanged.
            moduleShowDetail = moduleDetail.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
        }else {
            moduleShowDetail = moduleDetail;
        }
    }

    @Override
    public void getVerificationCode(BaseCallback callback) {
        // With a null callback the method returns before any request is sent.
        if(callback == null){
            return;
        }
        LogicEngine.getVerificationCode(new VerificationCodeReq(getVerificationType(),moduleDetail), new BaseCallback<BaseRes<Object>>() {
            @Override
            public void success(BaseRes<Object> res) {
                callback.success("");
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    @Override
    public String getSendCodeHint(){
        return context.getResources().getString(R.string.send_code_to_phone,moduleShowDetail);
    }

    /**
     * This string and the target value are the only parts of the request that differ from
     * EmailVerifyModule.
     */
    @Override
    public String getVerificationType(){
        return "bindDeviceByPhone";
    }
}
