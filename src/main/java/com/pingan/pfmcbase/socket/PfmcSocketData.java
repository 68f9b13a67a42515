/*
 * Holds process-wide signaling socket status: a static repeat-login flag, plus a lazily created
 * singleton with the hang-up flag and the current SocketState. getSocketState first runs a
 * heartbeat check that can turn a CONNECTED socket into ERROR. setSocketState ignores redundant
 * changes, notifies the PFMCSocketCallback held by PFMCBase.baseObject(), and reports ERROR to
 * StateManager.
 */
package com.pingan.pfmcbase.socket;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateManager;

public class PfmcSocketData{
     public static  boolean isLoginRepeat() {
          return loginRepeat;
     }

     public  static void setLoginRepeat(boolean loginRepeat) {


          Lsdk.methodPoint("SocketManager","setLoginRepeat",loginRepeat);
          PfmcSocketData.loginRepeat = loginRepeat;
     }

     private static  boolean loginRepeat;

     private static  PfmcSocketData instance;
     /**
      * Creates the instance on first call; the second null check inside the lock stops two threads
      * that both saw null from building two instances.
      */
     public static PfmcSocketData socketData(){
          if (instance == null){
               synchronized (PfmcSocketData.class){
                    if (instance == null){
                         Lsdk.methodPoint("PfmcSocketData","socketData");
                         instance = new PfmcSocketData();
                    }
               }
          }

          return instance;
     }

     public boolean isIshandup() {
          return ishandup;
     }

     public void setIshandup(boolean ishandup) {
          Lsdk.methodPoint("PfmcSocketData","setIshandup",ishandup);
          this.ishandup = ishandup;
     }

     private boolean ishandup;

     /**
      * loginRepeat is static and survives this; the next socketData call builds an instance with
      * ishandup false and state CLOSED.
      */
     public static void reset(){
         instance=null;
     }

     private SocketState socketState = SocketState.CLOSED;

     public SocketState getSocketState() {
          checkHeartbeat();
          return socketState;
     }

     /**
      * Acts only while CONNECTED. Returns if a heartbeat was received under 35000 ago, or if the
      * last send is over 90000 old; otherwise logs both ages and sets ERROR once the last receive
      * is over 90000 old. Example: sent 10000 ago and received 95000 ago gives ERROR, while
      * received 50000 ago only logs.
      */
     private void checkHeartbeat(){
          if(socketState!=SocketState.CONNECTED)
               return;
          if(Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()<35000){
               return;
          }
          if(Lsdk.currentTime()- SDKPoint.getSendHeartbeatTime()>90000){
               return;
          }
          Lsdk.writersdkpoint("SendHeartbeat:"+(Lsdk.currentTime()- SDKPoint.getSendHeartbeatTime())+
                      " ReceiveHeartbeat:"+(Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()));
          if(Lsdk.currentTime()- SDKPoint.getReceiveHeartbeat()>90000){
               setSocketState(SocketState.ERROR);
          }
     }



     /**
      * Returns false without notifying when the state is unchanged, or when it would go from ERROR
      * to CLOSED, so ERROR holds until another state such as CONNECTING replaces it. Otherwise it
      * stores the state, calls the callback if one is set, and returns true.
      */
     public boolean setSocketState(SocketState socketState) {
          if(this.socketState==socketState) return false;
          if(this.socketState==SocketState.ERROR && socketState== SocketState.CLOSED) return false;

          Lsdk.methodPoint("PfmcSocketData","setSocketState",socketState.name());
          this.socketState = socketState;
          if (PFMCBase.baseObject().getPFMCSocketCallback()!=null){
               PFMCBase.baseObject().getPFMCSocketCallback().onSocketState(socketState);
          }
          if(this.socketState==SocketState.ERROR){
               StateManager.state(State110.websocketException);
          }

          return true;
     }
}
