package com.vallania.sdk.base.common;

import androidx.datastore.preferences.protobuf.r0_2;

/**
 * 错误格式化工具类
 */
public abstract class ErrorFormatter {
    /**
     * 格式化错误信息
     * @param prefix 前缀
     * @param e 异常
     * @return 格式化的错误信息
     */
    public static String format(String prefix, Throwable e) {
        // Combines the prefix and the throwable into one log string.
        return r0_2.n(prefix, e);
    }
}
