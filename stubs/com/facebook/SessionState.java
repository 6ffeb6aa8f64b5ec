package com.facebook;

/** Stand-in for the Facebook SDK 3 type of that name: the app only declares a field of it. */
public enum SessionState {
}
