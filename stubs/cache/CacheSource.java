// Stand-in for Firebase Crashlytics' breadcrumb source.
package cache;

public interface CacheSource {
}
