/*
 * Two client kinds: UNKNOWN has ordinal 0 and ANDROID_FIREBASE has ordinal 1.
 */
package app.logs.proto;

public enum ClientType {
    UNKNOWN,
    ANDROID_FIREBASE
}
