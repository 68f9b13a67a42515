package com.pelrofen.vcard;

/**
 * vCard类型值的含义: 低2位为版本(0 2.1, 1 3.0, 2 4.0), 2~3位为姓名顺序, 高位为各种开关
 */
public final class VCardConfig {

    /**
     * The two low bits hold the version. A value of 3 matches none of the isVersion checks.
     */
    public static final int VERSION_21 = 0;
    public static final int VERSION_30 = 1;
    public static final int VERSION_40 = 2;
    public static final int VERSION_MASK = 3;

    /**
     * Name order uses bits 2-3. 0xC is inside the mask but is not a defined order.
     */
    public static final int NAME_ORDER_DEFAULT = 0;
    public static final int NAME_ORDER_EUROPE = 0x4;
    public static final int NAME_ORDER_JAPANESE = 0x8;
    public static final int NAME_ORDER_MASK = 0xC;

    /** 生成时不格式化电话号码 */
    public static final int FLAG_REFRAIN_PHONE_NUMBER_FORMATTING = 0x02000000;
    /** 2.1版本也写"TYPE="参数名 */
    public static final int FLAG_APPEND_TYPE_PARAM = 0x04000000;
    /** 姓名不用quoted-printable编码 */
    public static final int FLAG_REFRAIN_QP_TO_NAME_PROPERTIES = 0x10000000;
    /** 日本DoCoMo手机格式 */
    public static final int FLAG_DOCOMO = 0x20000000;
    /** 写事实标准的扩展属性(X-...) */
    public static final int FLAG_USE_DEFACT_PROPERTY = 0x40000000;
    /** 写Android特有的扩展属性 */
    public static final int FLAG_USE_ANDROID_PROPERTY = 0x80000000;

    /** 2.1, 默认姓名顺序, 带扩展属性 */
    public static final int VCARD_TYPE_DEFAULT = VERSION_21 | NAME_ORDER_DEFAULT | FLAG_USE_DEFACT_PROPERTY
            | FLAG_USE_ANDROID_PROPERTY;

    /** 创建/修改时间带毫秒 */
    public static final boolean SUPPORT_TIME_MS = false;

    private VCardConfig() {
    }

    public static boolean isVersion21(int vcardType) {
        return (vcardType & VERSION_MASK) == VERSION_21;
    }

    public static boolean isVersion30(int vcardType) {
        return (vcardType & VERSION_MASK) == VERSION_30;
    }

    public static boolean isVersion40(int vcardType) {
        return (vcardType & VERSION_MASK) == VERSION_40;
    }

    /**
     * Flag tests use != 0 because FLAG_USE_ANDROID_PROPERTY is the sign bit. VCARD_TYPE_DEFAULT is
     * 0xC0000000, a negative int.
     */
    public static boolean isDoCoMo(int vcardType) {
        return (vcardType & FLAG_DOCOMO) != 0;
    }

    public static boolean shouldRefrainQPToNameProperties(int vcardType) {
        return (vcardType & FLAG_REFRAIN_QP_TO_NAME_PROPERTIES) != 0;
    }

    /**
     * 3.0 always writes TYPE=. Other versions write it only when FLAG_APPEND_TYPE_PARAM is set.
     */
    public static boolean appendTypeParamName(int vcardType) {
        return isVersion30(vcardType) || (vcardType & FLAG_APPEND_TYPE_PARAM) != 0;
    }

    public static boolean refrainPhoneNumberFormatting(int vcardType) {
        return (vcardType & FLAG_REFRAIN_PHONE_NUMBER_FORMATTING) != 0;
    }

    public static int getNameOrderType(int vcardType) {
        return vcardType & NAME_ORDER_MASK;
    }

    /** 日本手机: 日式姓名顺序或DoCoMo */
    public static boolean isJapaneseDevice(int vcardType) {
        return getNameOrderType(vcardType) == NAME_ORDER_JAPANESE || isDoCoMo(vcardType);
    }
}
