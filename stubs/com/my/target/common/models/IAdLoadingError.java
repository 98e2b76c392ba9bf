// Stand-in for the myTarget SDK (an ad service that can't be had): why an ad load failed.
package com.my.target.common.models;

public interface IAdLoadingError {
  int getCode();

  String getMessage();
}
