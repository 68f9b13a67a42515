/*
 * Password policy as deserialized by Gson: a default-password security level, counts for number,
 * symbol and word, a forgot-password switch, a minimum count of character types, an allowed symbol
 * string, and length bounds. The two int constants name level values to compare against
 * getDefaultPasswordSecurityLevel. Fields without an annotation (number, symbol and word) are read
 * from JSON keys of the same name.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Password {

    /**
     * SOURCE retention means the annotation is dropped at compile time, so it never appears in
     * class files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PasswordSecurityLevel {
    }

    public static final int ENABLE_FORCE_CHANGE = 0;
    public static final int DISABLE_FORCE_CHANGE = 2;
    /**
     * A payload without this key leaves the level at 0, which equals ENABLE_FORCE_CHANGE. A value
     * of 2 equals DISABLE_FORCE_CHANGE.
     */
    @SerializedName("default_password_security_level")
    private int defaultPasswordSecurityLevel;//0:通过此参数可判断是否开启默认密码强制修改。1，2：关闭默认密码强制修改
    private int number;
    private int symbol;
    private int word;
    @SerializedName("forgot_enable")
    private boolean forgotEnable;
    @SerializedName("min_char_type_count")
    private int minCharTypeCount;
    @SerializedName("symbol_scope")
    private String symbolScope;
    /**
     * Both length bounds are read as plain ints and default to 0 when their keys are absent.
     */
    @SerializedName("minimum_length")
    private int minimumLength;
    @SerializedName("max_length")
    private int maxLength;

    public int getDefaultPasswordSecurityLevel() {
        return defaultPasswordSecurityLevel;
    }

    public void setDefaultPasswordSecurityLevel(int defaultPasswordSecurityLevel) {
        this.defaultPasswordSecurityLevel = defaultPasswordSecurityLevel;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSymbol() {
        return symbol;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }

    public boolean isForgotEnable() {
        return forgotEnable;
    }

    public void setForgotEnable(boolean forgotEnable) {
        this.forgotEnable = forgotEnable;
    }

    public int getMinCharTypeCount() {
        return minCharTypeCount;
    }

    public void setMinCharTypeCount(int count) {
        minCharTypeCount = count;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int word) {
        this.word = word;
    }

    public String getSymbolScope() {
        return symbolScope;
    }

    public void setSymbolScope(String symbolScope) {
        this.symbolScope = symbolScope;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
