/*
 * Parses signalling messages for whiteboard commands and routes each one to whiteboard callbacks
 * and monitoring. dispatch hands the raw text to PFMCBase.run, whose runnable calls handleResult.
 * handleResult reads command, resultCode, data and sequence, then picks one path: a message
 * without resultCode is a signal from the other side and goes to notifyListener, a success code
 * goes to notifyResult, and any other code goes to reportResultMessage. Commands outside the seven
 * whiteboard names are ignored, and JSON parse failures are caught and printed.
 */
package com.pingan.pfmcwhiteboard;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.state.PFMCStateCode;

import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;

public class SuperMeetingCallbackDispatcher implements PFMCStateCode{

    //报文中没有data字段时使用的占位值
    private final String resultDataKey = "SelfSendResultData";
    //报文中没有resultCode字段时使用的占位值，表示收到的是对方发来的信令
    private final String resultCodeKey="SelfSendResultCode";
    private CallInfo callInfo;
    private boolean active = true;

    public void dispatch(final String message) {
        PFMCBase.run(new Runnable() {
            @Override
            public void run() {
                handleResult(message);
            }
        });
    }

    private void handleResult(String message) {
        try {
            final JSONObject jsonObject = new JSONObject(message);
            String command = jsonObject.getString("command");
            switch (command) {
                case "CREATEWHITEBOARD":
                case "ADDWHITEBOARD":
                case "SYNCWHITEBOARD":
                case "LEAVEWHITEBOARD":
                case "DRAWWHITEBOARD":
                case "RECALLWHITEBOARD":
                case "CLEARWHITEBOARD":
                    String resultCode = resultCodeKey;
                    String data = resultDataKey;
                    // The test scans the whole JSON text, so the word appearing anywhere, even
                    // inside a value, leads to getString, which throws JSONException when
                    // resultCode is not a top-level key; the outer catch then drops the message.
                    if(jsonObject.toString().indexOf("resultCode")!=-1){
                        resultCode = jsonObject.getString("resultCode");
                        final String appEvent = "0000".endsWith(resultCode)?command+"_success":command+"_failure";
                        PFMCBase.run(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    if(jsonObject.toString().indexOf("data")!=-1){
                        data = jsonObject.getString("data");
                    }
                    String sequence = "0";
                    String dstUserId = "";
                    // When there is a sequence, the network time is measured and an empty
                    // dstUserId falls back to the local user id; without one, only dstUserId is
                    // read and sequence stays "0".
                    if(message.contains("sequence")){

                        try{
                            // data is JSON text here; a parse failure or a missing key just leaves
                            // dstUserId empty.
                            if(data.contains("dstUserId")){
                                dstUserId = new JSONObject(data).getString("dstUserId");
                            }
                        }catch (Exception ex){}
                        try{
                            //sequence前13位为发送时的毫秒时间戳
                            sequence = jsonObject.getString("sequence");
                            // For sequence "1234567890123045", timeSeq is 1234567890123 and time
                            // is the current Lsdk time minus that; a sequence shorter than 13
                            // chars throws and is swallowed, leaving sequence already set but
                            // skipping the timing and the uid fallback.
                            long timeSeq = Long.parseLong(sequence.substring(0,13)) , time = Lsdk.currentTime()-timeSeq;
                            // "0000".endsWith(resultCode) counts as success when resultCode is
                            // "0000" or any suffix of it, such as "0"; the placeholder never
                            // matches, so signals from the other side never feed the network time.
                            if(("0000".endsWith(resultCode))){
                                PFMCBase.setNetworkConsumingTime(time);
                            }
                            if(TZContent.isEmpty(dstUserId)){
                                dstUserId= PFMCBase.data().getUid();
                            }
                        }catch (Exception ex){}
                    }else{
                        try{
                            if(data.contains("dstUserId")){
                                dstUserId = new JSONObject(data).getString("dstUserId");
                            }
                        }catch (Exception ex){}
                    }
                    // Checked before the success test so that messages lacking resultCode always
                    // take the listener path.
                    if(resultCodeKey.equals(resultCode)){//回调到listener层
                        notifyListener(command,data);
                        Monitor.receivedSignal(dstUserId,command,sequence);
                    }else if("0000".endsWith(resultCode)){//返回报文
                        notifyResult(command,data);
                        Monitor.resultSignal(dstUserId, command, sequence);
                    }else{
                        reportResultMessage(jsonObject, command, resultCode, data);
                        Monitor.resultSignal(dstUserId, command, sequence);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs resultMsg as an SDK point when the text contains it; a JSONException from getString is
     * rethrown to handleResult's catch.
     */
    private void reportResultMessage(JSONObject obj, String command, String resultCode, String data) throws JSONException {
        try{
            if(obj.toString().indexOf("resultMsg")!=-1){
                Lsdk.writersdkpoint(command,obj.getString("resultMsg"));
            }
        }catch (Throwable throwable){
            throw  throwable;
        }
    }

    private void notifyListener(String command, String result) {
        try {
            // Parsed only as a check: if result is not a JSON object, for example the data
            // placeholder, the exception is caught and no callback or forwarding runs.
            JSONObject data = new JSONObject(result);
            switch (command) {
                case "CREATEWHITEBOARD":
                case "ADDWHITEBOARD":
                case "SYNCWHITEBOARD":
                case "DRAWWHITEBOARD":
                case "RECALLWHITEBOARD":
                case "CLEARWHITEBOARD":
                    WhiteboardManager.getInstance().forwardDrawPath(command, result);
                    break;
                case "LEAVEWHITEBOARD":
                    // LEAVEWHITEBOARD calls onClose before forwarding, as the other commands are
                    // forwarded.
                    if (WhiteboardManager.getInstance().getCallback() != null) {
                        WhiteboardManager.getInstance().getCallback().onClose();
                    }
                    WhiteboardManager.getInstance().forwardDrawPath(command, result);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyResult(String command, String result) {
        try {
            JSONObject data = new JSONObject(result);
            // Replies for DRAWWHITEBOARD, RECALLWHITEBOARD and CLEARWHITEBOARD have no case and
            // produce no callback; SYNCWHITEBOARD is matched but does nothing. A missing roomNo
            // makes getString throw, which the catch-all below discards.
            switch (command) {
                case "CREATEWHITEBOARD":
                    if (WhiteboardManager.getInstance().getCallback() != null) {
                        WhiteboardManager.getInstance().getCallback().onCreate(data.getString("roomNo"));
                    }
                    break;
                case "ADDWHITEBOARD":
                    if (WhiteboardManager.getInstance().getCallback() != null) {
                        WhiteboardManager.getInstance().getCallback().onAddRoomNo(data.getString("roomNo"));
                    }
                    WhiteboardManager.getInstance().forwardDrawPath(command, result);
                    break;
                case "SYNCWHITEBOARD":
                    break;
                case "LEAVEWHITEBOARD":
                    if (WhiteboardManager.getInstance().getCallback() != null) {
                        WhiteboardManager.getInstance().getCallback().onClose();
                    }
                    break;
            }
        } catch (Exception e) { }
    }
}
