/*
 * Pairs a lifecycle broadcast receiver with its intent filter and two mutable flags, registered
 * and dead, which this class itself never writes; toString renders the pair for logs.
 */
package com.vallania.sdk.base.common;

import android.content.IntentFilter;

import com.vallania.sdk.flow.components.AdActivityLifecycleReceiver;

/**
 * 广播接收器注册封装类
 * 用于管理广播接收器的注册和状态跟踪
 */
public final class ReceiverRegistration {
    public final AdActivityLifecycleReceiver receiver;/**
     * 广播接收过滤器
     */
    public final IntentFilter filter;/**
     * 注册状态标记
     */
    public boolean registered;/**
     * 死亡状态标记
     */
    public boolean dead;/**
     * 构造函数
     * @param filter 广播过滤器
     * @param receiver 广播接收器
     */
    public ReceiverRegistration(IntentFilter filter, AdActivityLifecycleReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    /**
     * 重写toString方法，返回当前接收器注册信息的字符串表示
     * @return 接收器注册信息的字符串表示
     */
    @Override
    public final String toString() {
        // Output looks like Receiver{<receiver> filter=<filter> DEAD}; the DEAD suffix appears
        // only when dead is true, and the registered flag is not printed.
        StringBuilder builder = new StringBuilder(128).append("Receiver{");
        builder.append(this.receiver);
        builder.append(" filter=");
        builder.append(this.filter);
        if (this.dead) {
            builder.append(" DEAD");
        }

        builder.append("}");
        return builder.toString();
    }
}
