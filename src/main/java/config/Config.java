package config;

/**
 * A setting the policy dialog reads when it builds its close button.
 */
public final class Config {
    public static int value;
}
