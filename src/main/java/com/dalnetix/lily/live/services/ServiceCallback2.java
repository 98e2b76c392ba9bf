/*
 * Callbacks named for streaming UI tasks: starting and stopping, muting, fullscreen, showing or
 * hiding controls, chat and status updates, errors, and finishing the activity. Only isStreaming
 * returns a value; every other method is void.
 */
package com.dalnetix.lily.live.services;

import app.di.YouTubeBroadcastInfo;

public interface ServiceCallback2
{
  void setFullscreen(boolean fullscreen);
  
  void setStreamState(YouTubeBroadcastInfo info);
  
  void showError(String message);
  
  void clearChat();
  
  boolean isStreaming();
  
  void finishActivity();
  
  void hideControls();
  
  void showControls();
  
  void startStream();
  
  void setStreamInfo(String value1, String value2, String value3, String value4);
  
  void showMessage(String message);
  
  void setChatInfo(String value1, String value2, String value3, String value4, String value5);
  
  void updateStatus(String value1, String value2, String value3);
  
  void stopStream();
  
  void toggleMute();
}
