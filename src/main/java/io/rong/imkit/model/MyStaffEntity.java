package io.rong.imkit.model;

/**
 * 我的职员
 */
public class MyStaffEntity {
    /**
     * 职员id
     */
    private String id;
    /**
     * 工号
     */
    private String staff_no;
    /**
     * 邮箱
     */
    private String email = "";
    /**
     * 名字
     */
    public String name = "";
    /**
     * 头像url
     */
    private String portrait_url = "";
    /**
     * 大头像url
     */
    private String portrait_big_url = "";
    /**
     * 手机
     */
    private String mobile = "";
    /**
     * 电话
     */
    private String tel = "";
    /**
     * 部门
     */
    private String depart_id = "";
    /**
     * 部门名
     */
    private String depart_name = "";
}
