/*
 * Models one log record for serialization: the user's uid and a request time, both captured when
 * the object is created, plus a nested LogInfo holding the api, base, error, result and receive
 * strings. The five-argument setLog fills the existing LogInfo in place, while the one-argument
 * overload replaces it outright.
 */
package com.pingan.pfmcbase.log;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.util.KeepAll;

import ouzd.content.TZContent;

@KeepAll
public class LogEntity {
    /**
     * Both uid and opt are read when the entity is constructed, so a record keeps the values
     * current at that moment.
     */
    private String uid = PFMCBase.data().getUid();//用户uid
    private long opt = Lsdk.currentTime();//请求时间
    private LogInfo log = new LogInfo();

    public String getUid() {
        return uid;
    }

    /**
     * The raw value is stored first, so if uid is null the replaceAll call throws, the exception
     * is printed and uid stays null; otherwise every double quote is removed, so a value wrapped
     * in quotes such as "u1" becomes u1.
     */
    public void setUid(String uid) {
        this.uid = uid;
        try {
            this.uid = uid.replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public LogInfo getLog() {
        return log;
    }


    public long getOpt() {
        return opt;
    }

    public void setOpt(long opt) {
        this.opt = opt;
    }

    public void setLog(LogInfo log) {
        this.log = log;
    }

    /**
     * Any argument that TZContent.isEmpty reports as empty is replaced by an empty string before
     * being copied into the LogInfo.
     */
    public void setLog(String api, String base, String error, String result, String receive) {
        api = TZContent.isEmpty(api) ? "" : api; //请求接口
        base = TZContent.isEmpty(base) ? "" : base; //请求参数
        error = TZContent.isEmpty(error) ? "" : error; //错误内容
        result = TZContent.isEmpty(result) ? "" : result; //返回结果
        receive = TZContent.isEmpty(receive) ? "" : receive; //接收推送

        log.setBase(base);
        log.setApi(api);
        log.setReceive(receive);
        log.setResult(result);
        log.setError(error);
    }


    /**
     * LogInfo is an inner, non-static class, so each instance belongs to an enclosing LogEntity,
     * and all five fields start as empty strings.
     */
    public class LogInfo {
        private String api = ""; //请求接口
        private String base = ""; //请求参数
        private String error = ""; //错误内容
        private String result = ""; //返回结果
        private String receive = ""; //接收推送

        public String getApi() {
            return api;
        }


        public void setApi(String api) {
            this.api = api;
        }

        public String getBase() {
            return base;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getReceive() {
            return receive;
        }

        public void setReceive(String receive) {
            this.receive = receive;
        }
    }


}
