/*
 * Holds the package's custom permission group and permission name strings as constants, grouped
 * like the platform's generated Manifest class, so code can refer to them by field instead of
 * writing out the full string.
 */
package com.galleren.huihui;

/**
 * The manifest constants used in client application
 *
 */
public final class Manifest {

    public static final class permission_group {
        static public final java.lang.String ZOOM_TOOLS="com.galleren.huihui.permission-group.ZOOM_TOOLS";
	};
	public static final class permission {
    	public static final String KUBI_MESSAGE = "com.galleren.huihui.permission.KUBI_MESSAGE";
    	public static final String C2D_MESSAGE = "com.galleren.huihui.permission.C2D_MESSAGE";
        public static final String READ_CONFIG =  "com.galleren.huihui.permission.READ_CONFIG";
        public static final String CHANGE_CONFIG =  "com.galleren.huihui.permission.CHANGE_CONFIG";
	};
}
