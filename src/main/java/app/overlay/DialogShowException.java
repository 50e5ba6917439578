/*
 * Exception whose fixed message points callers from show() to openDialog().
 */
package app.overlay;

public final class DialogShowException extends Exception {

    @Override
    public final String getMessage() {
        return "Don't use the show() method\nUse openDialog() instead!";
    }

}
