/*
 * Checked exception keeping the platform; its message is "sign in to " + platform.
 */
package app.discover2;

public final class SignInRequiredException extends Exception {
   public final String platform;

   public SignInRequiredException(String platform) {
      super("sign in to " + platform);
      this.platform = platform;
   }
}
