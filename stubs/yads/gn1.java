// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had); type only.
package yads;

public class gn1 {
}
