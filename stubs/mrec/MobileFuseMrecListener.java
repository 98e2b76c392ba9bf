// Stand-in for the consent SDK's session part of a consent reply, under the compiled name the first commit gives it
// (a type only: no consent reply is ever received here).
package mrec;

public class MobileFuseMrecListener {
}
