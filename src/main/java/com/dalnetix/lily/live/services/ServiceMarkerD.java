/*
 * Empty interface with no methods, fields or nested types to implement.
 */
package com.dalnetix.lily.live.services;

public interface ServiceMarkerD {}
