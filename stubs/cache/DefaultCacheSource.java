// Stand-in for Firebase Crashlytics' disabled breadcrumb source, used until analytics is available.
package cache;

public class DefaultCacheSource implements CacheSource {
}
