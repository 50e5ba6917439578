package config;

/** SDK constants read by the init callback. */
public final class Constants {
    public static int code;

    private Constants() {
    }
}
