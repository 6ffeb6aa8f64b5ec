/*
 * Exposes a permission name as a compile-time string constant, reachable as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.telnerix.crickit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telnerix.crickit.permission.C2D_MESSAGE";
    }
}
