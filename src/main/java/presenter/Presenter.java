/*
 * Contract for an object that can be revealed and hidden on request.
 */
package presenter;

public interface Presenter {
    void reveal();

    void hide();
}
