/*
 * Static logging facade: each method passes its arguments unchanged to the MLog method of the same
 * name, so ad code reaches MLog through one class.
 */
package com.evmevex.yxads;

import celb.utils.MLog;

public class mosads_myLog {
    public static void log(String msg){
        MLog.log(msg);
    }
    public static void info(String tag, String msg){
        MLog.info(tag, msg);
    }
    public static void debug(String tag, String msg){
        MLog.debug(tag, msg);
    }
    public static void warn(String tag, String msg){
        MLog.warn(tag, msg);
    }

    public static void impo(String tag, String msg){
        MLog.impo(tag, msg);
    }
    public static void error(String tag, String msg){
        MLog.error(tag, msg);
    }
}
