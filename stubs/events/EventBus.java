// Stand-in for an event bus (EventBus-style): registered objects receive posted events through their onEvent methods.
package events;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

    /** The default bus. */
    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Whether the object is registered. */
    public boolean isRegistered(Object subscriber) {
        for (Object registered : subscribers) {
            if (registered == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** Registers the object once; one with no onEvent method is kept and simply receives nothing. */
    public synchronized void register(Object subscriber) {
        if (!isRegistered(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /**
     * Posts the event on this thread to every public onEvent(T) of each registered object whose T accepts it. A
     * receiver that throws is logged, and delivery goes on.
     */
    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.getName().equals("onEvent") && parameters.length == 1
                        && parameters[0].isInstance(event)) {
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private static void deliver(Object subscriber, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to " + subscriber.getClass(), e);
        }
    }
}
