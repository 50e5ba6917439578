// Stand-in for ExoPlayer's Loader.ReleaseCallback: told when a loader has been released.
package loading;

public interface LoaderListener {
    void onLoaderReleased();
}
