/*
 * Builds the ad machinery for one application context. The constructor resolves settings and a
 * store shared per application context, then creates a message handler and an event dispatcher
 * that both receive this manager. Posted events travel to the dispatcher's handler, and ad units
 * are created on demand.
 */
package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import dispatch.EventDispatcher;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AdManager {
  public static final HashMap instances =
      new HashMap<>();

  public final Settings settings;

  public final EventDispatcher dispatcher;

  public final MessageHandler messenger;

  public final ConcurrentHashMap pendingRequests =
      new ConcurrentHashMap<>();

  public final SharedStore sharedStore;

  public final Context appContext;

  public AdManager(final Context context) {
    appContext = context.getApplicationContext();
    settings = Settings.getInstance(appContext);

    // One shared store per application context
    HashMap storeInstances = SharedStore.instances;
    SharedStore store;
    // Locking the registry makes the check-then-put atomic, so concurrent constructions for the
    // same context end up sharing one store.
    synchronized (storeInstances) {
      Context applicationContext = appContext.getApplicationContext();
      if (!storeInstances.containsKey(applicationContext)) {
        store = new SharedStore(applicationContext);
        storeInstances.put(applicationContext, store);
      } else {
        store = (SharedStore) storeInstances.get(applicationContext);
      }
    }
    sharedStore = store;

    messenger = new MessageHandler(this);
    dispatcher = new EventDispatcher(this);

    // This message is sent last, after every field is assigned, so the handler always sees a fully
    // built manager.
    Message message = Message.obtain();
    message.what = 6;
    ((Handler) messenger.handler).sendMessage(message);
  }

  /**
   * Creates an AdUnit for the given identifier.
   *
   * @param identifier the ad unit identifier
   * @return the ad unit, or null if the identifier was rejected
   */
  public final AdUnit loadAdUnit(String identifier) {
    AdUnit adUnit = null;
    // An identifier rejected with IllegalArgumentException yields null instead of propagating the
    // exception.
    try {
      adUnit = AdUnit.create(appContext, identifier, "", identifier);
    } catch (IllegalArgumentException e) {
    }
    return adUnit;
  }

  public final void postEvent(EventMessage event) {
    EventDispatcher dispatcher = this.dispatcher;

    Message message = Message.obtain();
    message.what = 0;
    message.obj = event;

    Handler target = (Handler) dispatcher.handler;
    // If the dispatcher has no handler, the event is silently dropped.
    if (target != null) target.sendMessage(message);
  }
}
