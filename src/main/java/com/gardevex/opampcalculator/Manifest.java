/*
 * Declares the app's one custom permission name as a string constant.
 */
package com.gardevex.opampcalculator;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.gardevex.opampcalculator.permission.JPUSH_MESSAGE";
    }
}
