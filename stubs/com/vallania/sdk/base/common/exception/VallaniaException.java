// Stand-in for the Vallania ad SDK's base exception (com.vallania.sdk.base.common.exception; the SDK is
// an ad service that can't be had): an exception with a message.
package com.vallania.sdk.base.common.exception;

public class VallaniaException extends Exception {
  public VallaniaException(String message) {
    super(message);
  }
}
