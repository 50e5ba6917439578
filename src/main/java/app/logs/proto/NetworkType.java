/*
 * Three network kinds; NetworkInfo stores one as its networkType.
 */
package app.logs.proto;

public enum NetworkType {
    MOBILE,
    WIFI,
    NONE
}
