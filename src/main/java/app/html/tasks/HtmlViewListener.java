package app.html.tasks;

/**
 * Listener of an HTML view; the wrapper holds a no-op one until its host sets its own.
 */
public interface HtmlViewListener {
}
