/*
 * Kinds of call media, each carrying the lowercase string that other code compares against.
 */
package com.pingan.pfmcbase.mode;

public enum  CallType {
    video("video"),
    audio("audio");

    private String content;
    CallType(String type){
        this.content = type;

    }
    public String getContent(){
        return content;
    }

}
