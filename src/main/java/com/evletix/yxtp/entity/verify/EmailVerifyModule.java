/*
 * Email verification target. The constructor loads the localized label, stores the address and
 * builds a masked form, which getSendCodeHint then formats into a localized message.
 * getVerificationCode sends a request tagged with the fixed type string and the unmasked address
 * through LogicEngine. It passes success to the caller's callback as an empty string and passes
 * failure on unchanged.
 */
package com.evletix.yxtp.entity.verify;

import android.content.Context;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.VerificationCodeReq;

public class EmailVerifyModule extends BaseVerifyModule {

    /**
     * Kept for the resource lookup in getSendCodeHint; it must be non-null because the constructor
     * calls getResources on it right away.
     */
    private Context context;
    public EmailVerifyModule(Context context, String moduleDetail){
        super();
        this.context = context;
        moduleName = context.getResources().getString(R.string.email_address);
        this.moduleDetail = moduleDetail;  //电子邮箱地址
        // Must run after moduleDetail is assigned, because the masking reads it.
        setShowDetail();
    }

    private void setShowDetail() {
        if(!TextUtils.isEmpty(moduleDetail)){
            int atIndex = moduleDetail.lastIndexOf("@");  //@之后至最后一个"."之间脱敏
            int dotIndex = moduleDetail.lastIndexOf("."); //最后一个"."不脱敏
            if(atIndex > -1 && dotIndex > atIndex){
                moduleShowDetail =  new StringBuffer().append(moduleDetail.substring(0,atIndex+1)).append("***").append(moduleDetail.substring(dotIndex)).toString();
            }else {
                moduleShowDetail = moduleDetail;
            }
        }else {
            moduleShowDetail = moduleDetail;
        }
    }

    @Override
    public void getVerificationCode(BaseCallback callback) {
        // A null callback returns before any request is built, so no code is sent.
        if(callback == null){
            return;
        }
        LogicEngine.getVerificationCode(new VerificationCodeReq(getVerificationType(),moduleDetail), new BaseCallback<BaseRes<Object>>() {
            @Override
            public void success(BaseRes<Object> res) {
                // The response payload is dropped; the caller learns only that the request
                // succeeded.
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
        return context.getResources().getString(R.string.send_code_to_email,moduleShowDetail);
    }

    @Override
    public String getVerificationType(){
        return "bindDeviceByEmail";
    }
}
