/*
 * Abstract class that declares no members for its subclasses.
 */
package com.vallania.sdk.base.network;

public abstract class NetworkBase {

}
