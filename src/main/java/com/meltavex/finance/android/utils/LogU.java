package com.meltavex.finance.android.utils;

import android.util.Log;

/**
 * 日志封装工具类
 * 
 * 参数规则:tag+msg,如果拥有parameter,按msg格式化后输出
 */
public class LogU {

    /**
     * 显示error 级别的log信息
     * 
     * @param clazz
     *            是显示的类
     * @param tag
     *            是方法名
     * @param msg
     *            是msg
     * @param arg
     *            详细信息
     * @return
     */
    public static int error(Object clazz, String tag, String msg,
            Object... arg) {
        // The log tag is clazz itself when it is a String, its class name otherwise, and empty for
        // null. A null tag or msg becomes empty.
        String info;
        if (clazz instanceof String) {
            info = (String) clazz;
        } else if (clazz == null) {
            info = "";
        } else {
            info = clazz.getClass().getName();
        }
        if (tag == null)
            tag = "";
        if (msg == null)
            msg = "";
        // Writes "tag :: msg", formatting msg with arg only when arg is non-empty. Example:
        // error(this, "load", "id=%d", 5) logs "load :: id=5". Returns the Log call's result, or 0
        // when formatting throws, in which case the unformatted msg is logged with the exception.
        try {
            if (arg == null || arg.length <= 0)
                return Log.e(info, String.format("%s :: %s", tag, msg));
            else
                return Log.e(info,
                        String.format("%s :: %s", tag, String.format(msg, arg)));
        } catch (Exception e) {
            Log.e(info, tag + " :: " + msg, e);
            msg = "e :: " + e.getMessage();
        }
        return 0;
    }

    /**
     * 显示info 级别的log信息
     * 
     * @param clazz
     *            是显示的类
     * @param tag
     *            是方法名
     * @param msg
     *            是msg
     * @param arg
     *            详细信息
     * @return
     */
    public static int info(Object clazz, String tag, String msg, Object... arg) {
        // Same rules as error, at info level.
        String info;
        if (clazz instanceof String) {
            info = (String) clazz;
        } else if (clazz == null) {
            info = "";
        } else {
            info = clazz.getClass().getName();
        }
        if (tag == null)
            tag = "";
        if (msg == null)
            msg = "";
        try {
            if (arg == null || arg.length <= 0)
                return Log.i(info, String.format("%s :: %s", tag, msg));
            else
                return Log.i(info,
                        String.format("%s :: %s", tag, String.format(msg, arg)));
        } catch (Exception e) {
            Log.i(info, tag + " :: " + msg, e);
            msg = "i :: " + e.getMessage();
        }
        return 0;
    }

    /**
     * 显示debug 级别的log信息
     * 
     * @param clazz
     *            是显示的类
     * @param tag
     *            是方法名
     * @param msg
     *            是msg
     * @param arg
     *            详细信息
     * @return
     */
    public static int debug(Object clazz, String tag, String msg,
            Object... arg) {
        // Same rules as error, at debug level.
        String info;
        if (clazz instanceof String) {
            info = (String) clazz;
        } else if (clazz == null) {
            info = "";
        } else {
            info = clazz.getClass().getName();
        }
        if (tag == null)
            tag = "";
        if (msg == null)
            msg = "";
        try {
            if (arg == null || arg.length <= 0)
                return Log.d(info, String.format("%s :: %s", tag, msg));
            else
                return Log.d(info,
                        String.format("%s :: %s", tag, String.format(msg, arg)));
        } catch (Exception e) {
            Log.d(info, tag + " :: " + msg, e);
            msg = "d :: " + e.getMessage();
        }
        return 0;
    }

    /**
     * 显示verbose 级别的log信息
     */
    public static int verbose(Object clazz, String tag, String msg,
            Object... arg) {
        // Same rules as error, at verbose level.
        String info;
        if (clazz instanceof String) {
            info = (String) clazz;
        } else if (clazz == null) {
            info = "";
        } else {
            info = clazz.getClass().getName();
        }

        if (tag == null)
            tag = "";
        if (msg == null)
            msg = "";
        try {
            if (arg == null || arg.length <= 0)
                return Log.v(info, String.format("%s :: %s", tag, msg));
            else
                return Log.v(info,
                        String.format("%s :: %s", tag, String.format(msg, arg)));
        } catch (Exception e) {
            Log.v(info, tag + " :: " + msg, e);
            msg = "v :: " + e.getMessage();
        }
        return 0;
    }
}
