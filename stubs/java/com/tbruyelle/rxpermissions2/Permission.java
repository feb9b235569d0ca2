package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission (not served by the registry here): the permission
 * name(s) asked for and whether they are granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
