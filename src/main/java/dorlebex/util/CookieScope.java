package dorlebex.util;

/**
 * Where the page's stored parameters live: per widget type, per session or per app.
 */
public enum CookieScope {
    WIDGET, SESSION, APP
}
