package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the LDAP login settings; the config only keeps it, no field of it is read.
 */
public class LDAPLogin {
}
