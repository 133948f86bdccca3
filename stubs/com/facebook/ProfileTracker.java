// Stand-in for the Facebook SDK's profile tracker: only named as a type.
package com.facebook;

public abstract class ProfileTracker {
}
