// Stand-in for the zaldetra ad SDK's session store (an ad mediation SDK that can't be had): its file filter over the
// stored session files. No session is ever stored, so no file counts as one.
package org.zaldetra.sdk.databinders.session;

import java.io.File;

public class SessionDataSourceImpl {
  public static boolean a(File file) {
    return false;
  }
}
