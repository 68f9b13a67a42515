package com.evletix.yxtp.entity.verify;

import com.evletix.base.callback.BaseCallback;

/**
 * Base for a verification target that holds a label, the raw value and a masked display form;
 * subclasses fill these in their constructors and override the three behaviour methods. The base
 * versions return empty strings and ignore the callback, so a plain instance never requests a
 * code.
 */
public class BaseVerifyModule {
    protected String moduleName;   //邮箱、手机等文字
    protected String moduleDetail; //邮箱、手机号等具体值
    protected String moduleShowDetail;   //脱敏显示

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDetail() {
        return moduleDetail;
    }

    public void setModuleDetail(String moduleDetail) {
        this.moduleDetail = moduleDetail;
    }

    public String getModuleShowDetail() {
        return moduleShowDetail;
    }

    public void setModuleShowDetail(String moduleShowDetail) {
        this.moduleShowDetail = moduleShowDetail;
    }

    public String getSendCodeHint() {
        return "";
    }

    /**
     * getValue maps PHONE to 0 and EMAIL to 1 from the constructor argument rather than ordinal(),
     * so the numbers stay fixed if the constants are reordered.
     */
    public enum VerifyType{
        PHONE(0),EMAIL(1);
        private int code;
        private VerifyType(int code){
            this.code = code;
        }
        public int getValue(){
            return code;
        }
    }

    /**
     * Default does nothing and never invokes the callback, so a caller waiting on it is never
     * answered.
     */
    public void getVerificationCode(BaseCallback callback) {

    }

    public String getVerificationType() {
        return "";
    }
}
