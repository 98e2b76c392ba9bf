// Stand-in for a Kotlin reflection callable under its compiled name (kotlin-reflect's internals are not public API):
// the Java member it was declared as; one built here stands for no member.
package kotlin.jvm.internal;

import java.lang.reflect.Member;

public class c0_2 {
  public Member member;

  public Member findJavaDeclaration() {
    return member;
  }
}
