// Stand-in for myTarget's instream banner state under its compiled name (the myTarget SDK can't be had).
package com.my.target;

public class s_2 {
}
