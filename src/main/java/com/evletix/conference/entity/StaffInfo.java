/*
 * Staff record whose name and portrait URL start empty and whose id starts null.
 */
package com.evletix.conference.entity;

public class StaffInfo {
    public String id;
    public String name = "";
    public String portrait_url = "";
    public StaffInfo() { }

}
