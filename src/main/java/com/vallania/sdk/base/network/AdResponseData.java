/*
 * Holds what one streaming parse fills in. success starts false and message starts empty, so an
 * unfilled result counts as a failure.
 */
package com.vallania.sdk.base.network;

import java.util.ArrayList;

/**
 * 广告响应数据（流式解析时的临时容器）
 */
public final class AdResponseData {
    public final ArrayList<AdResponse> ads = new ArrayList<>();
    public int code;
    public String requestId = "";
    public int version;
    public int state;
    public String message = "";
    public boolean success = false;
}
