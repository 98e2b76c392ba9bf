package com.dalnetix.lily.live.services;

/**
 * Marker interface with no members.
 */
public interface OpaqueMarker {
}
