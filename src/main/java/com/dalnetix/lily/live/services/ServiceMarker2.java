/*
 * Marker interface without members; it only tags implementing types.
 */
package com.dalnetix.lily.live.services;

public interface ServiceMarker2 {}
