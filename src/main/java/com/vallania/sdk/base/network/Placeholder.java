package com.vallania.sdk.base.network;

/**
 * Final class with no members or behavior of its own.
 */
public final class Placeholder {

}
