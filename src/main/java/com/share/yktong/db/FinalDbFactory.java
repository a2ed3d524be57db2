/*
 * Hands out one shared FinalDb handle for the chat database. It is created on the first request
 * with the fixed name and debug flag, then reused.
 */
package com.share.yktong.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

/**
 * 数据库简单封装
 */
public class FinalDbFactory {

    /**
     * 调试模式
     */
    public static final boolean DEBUG = true;

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "ykt_chat_db";

    /**
     * 数据库版本
     */
    public static final int VER_CODE = 2;

    static FinalDb finalDb = null;

    /**
     * 获取FinalDb唯一实例
     * @param context
     * @return FinalDb
     */
    public static FinalDb getInstance(Context context) {
        // Only the first caller's context is used to create the handle; later calls ignore their
        // argument.
        if (finalDb == null) {
            finalDb = FinalDb.create(context,DB_NAME,DEBUG);
        }
        return finalDb;
    }
}
