// Stand-in for myTarget's instream section banner under its compiled name (the myTarget SDK can't be had).
package com.my.target;

public class l6_2 extends x_2 {
}
