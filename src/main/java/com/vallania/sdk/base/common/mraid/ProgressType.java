package com.vallania.sdk.base.common.mraid;

/**
 * 进度条类型
 */
public enum ProgressType {
    /**
     * 进度递增
     */
    COUNT,
    /**
     * 进度递减
     */
    COUNT_BACK
}
