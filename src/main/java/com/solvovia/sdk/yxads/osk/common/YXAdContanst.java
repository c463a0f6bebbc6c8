package com.solvovia.sdk.yxads.osk.common;

public class YXAdContanst {
    public static String SDK_NetVer = "";
    public static String SDK_CodeVer = "";
    public static String SDK_GITVER = "";
    // 版本字符串
    public static String SDK_VERSION = SDK_NetVer + "" + SDK_CodeVer + "" + SDK_GITVER;

}
