// Stand-in for myTarget's instream banner under its compiled name (the myTarget SDK can't be had).
package com.my.target;

public class x_2 {
}
