// Stand-in for the Play Install Referrer library's result (not in the offline repository): type only, as com.my.tracker.obfuscated.DispatchRunnable hands it on.
package com.android.installreferrer.api;

public class ReferrerDetails {
}
