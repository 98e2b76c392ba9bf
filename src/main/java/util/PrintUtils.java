/*
 * Defines the constant NONE, which the static initializer sets to 0.
 */
package util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class PrintUtils {
   public static final int NONE;
   static {
      NONE = 0;
      char separatorChar = File.separatorChar;
      StringWriter stringWriter = new StringWriter(4);
      new PrintWriter(stringWriter).println();
      stringWriter.toString();
   }
}
