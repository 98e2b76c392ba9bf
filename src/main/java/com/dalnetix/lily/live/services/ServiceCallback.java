/*
 * Declares a single callback, onFinished, taking no arguments and returning nothing.
 */
package com.dalnetix.lily.live.services;

public interface ServiceCallback {
    void onFinished();
}
