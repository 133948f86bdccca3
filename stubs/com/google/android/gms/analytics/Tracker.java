// Stand-in for Google Analytics' tracker: the project calls none of its members.
package com.google.android.gms.analytics;

public class Tracker {
}
