/*
 * Declares a single callback that receives an Event.
 */
package callbacks;

public interface ResultListener {

    void onEvent(Event event);
}
