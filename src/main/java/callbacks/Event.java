package callbacks;

/** An event handed to a ResultListener. */
public class Event {
}
