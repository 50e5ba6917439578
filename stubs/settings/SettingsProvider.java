// Stand-in for Firebase Crashlytics' settings provider: the settings handle passed through crash handling.
package settings;

public interface SettingsProvider {
}
