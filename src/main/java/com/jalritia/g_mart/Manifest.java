package com.jalritia.g_mart;

/** Automatically generated file. DO NOT MODIFY */

public final class Manifest {
    /**
     * These names follow the application package, so renaming the package changes them.
     */
    public static final class permission {
        /**
         * Used for receiving messages from the Google Cloud Messaging servers
         */
        public static final String C2D_MESSAGE="com.jalritia.g_mart.permission.C2D_MESSAGE";
    }
}
