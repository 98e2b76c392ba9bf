// Stand-in for the Vallania ad SDK's download task (an obfuscated SDK class that can't be had): a task its IO pool runs.
package com.vallania.sdk.base.common.download.internal;

public interface DownloadTask extends Runnable {}
