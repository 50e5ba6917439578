/*
 * Serves several unrelated roles, chosen by the constructor through kind; the four untyped fields
 * extra, holder, payload and slot hold different things for each kind. For media sources, each
 * listener callback first calls updateFor to map the child's window index and period and rebuild
 * the stored event dispatchers, then forwards the event to the DRM dispatcher in slot or the media
 * dispatcher in extra. Kind 11 picks an allocator once, and construct() later uses it. Other kinds
 * act as a serial AsyncTask queue, a lock-guarded serial Task chain, a sponsored-content result
 * callback, a crash-event tracker, or a builder that checks required fields.
 */
package app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.MediaSourceHolder;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.drm.DrmSessionEventDispatcher;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MaskingTimeline;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventDispatcher;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.FailingAllocator;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ObjectInputStreamAllocator;
import com.google.gson.internal.ObjectStreamClassAllocator;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.UnsafeClassAllocator;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div2.Div;

import crash.BinaryImage;
import crash.CallOrReportStep;
import crash.ChainTailContinuation;
import crash.OperatingSystem;
import crash.StackTraceTrimmingStrategy;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


import org.json.JSONException;
import org.json.JSONObject;

import registry.ComponentRegistrarProcessor;

import tasks.QueuedAsyncTask;

import text.Utf8Bytes;

import sponsored.ContentCallback;
import sponsored.ContentItem;
import sponsored.ContentLogicLoader;
import sponsored.ContentRequest;
import sponsored.ContentResponse;
import sponsored.ContentResult;
import sponsored.FallbackSource;
import sponsored.FallbackSourceHolder;
import sponsored.LoaderCallback;
import sponsored.LoaderState;

import events.EventBus;

public final class Dispatcher implements AppEventListener, MediaSourceEventListener, DrmSessionEventListener, ObjectConstructor, ContentCallback
{
  /**
   * These four fields have no fixed type. Each constructor decides what they hold, and each method
   * casts them to what its kind expects, so a method used with a kind that filled the fields
   * differently throws ClassCastException.
   */
  public Object extra;
  public Object holder;
  /**
   * Set once in every constructor. The media callbacks and updateFor branch on it: 3 takes the
   * playlist-holder path, and every other value takes the masking-source path.
   */
  public final int kind;
  public Object payload;
  public Object slot;

  /**
   * Kinds 8 and 9 leave all four fields null. Kind 2 starts an empty list with an empty-string
   * payload. Kind 13 makes a random-ID IdHasher and registers on the event bus. Any other kind
   * gets the serial task queue that enqueueTask uses.
   */
  public Dispatcher(int paramInt)
  {
    this.kind = paramInt;
    if (paramInt != 2) {
        if (paramInt != 13) {
            if (paramInt != 8) {
                if (paramInt != 9) {
                    // Serial task queue backed by a single worker thread
                    this.slot = new ArrayDeque();
                    this.holder = null;
                    this.payload = new LinkedBlockingQueue();
                    // One core thread and one maximum thread over the unbounded
                    // LinkedBlockingQueue means tasks given to this executor run one at a time, in
                    // the order they were submitted.
                    this.extra = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, (BlockingQueue) this.payload);
                    return;
                }
                return;
            }
            return;
        }
        // IdHasher(3) fills its value with a fresh random UUID string, so each kind-13 instance
        // carries a different identifier.
        this.payload = new IdHasher(3);
        // Registration happens only when isRegistered(this) is false, so the same object is not registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            return;
        }
        return;
    } else {
  
    this.extra = null;
    this.slot = new ArrayList();
    this.holder = null;
    this.payload = "";
    return; }
  }

  /**
   * Kind 14 null-checks all three arguments before it stores any of them. A null argument
   * therefore throws before payload, extra or slot is written.
   */
  public Dispatcher(Div2View paramDiv2View, Div paramDiv, DivActionBinder paramActionBinder)
  {
      this.kind = 14;
      util.Utils.checkNotNullParameter(paramDiv2View, "divView");
      util.Utils.checkNotNullParameter(paramDiv, "div");
      util.Utils.checkNotNullParameter(paramActionBinder, "divActionBinder");
      this.payload = paramDiv2View;
      this.extra = paramDiv;
      this.slot = paramActionBinder;
  }

  /**
   * The caller picks the kind here. onResult and onFailure expect holder to be a ContentRequest,
   * payload and extra to be strings, and slot to be a Context. onEvent expects payload to be the
   * crash reason, extra a file path string and slot a File.
   */
  public Dispatcher(Object paramObject1, String paramString1, String paramString2, Object paramObject2, int paramInt)
  {
    this.kind = paramInt;
    this.holder = paramObject1;
    this.payload = paramString1;
    this.extra = paramString2;
    this.slot = paramObject2;
  }

  /**
   * Kind 10 takes a snapshot of a throwable: its localized message, its class name and the trimmed
   * stack trace. It then calls itself on the cause, so holder links one kind-10 node per level of
   * the cause chain and ends in null.
   */
  public Dispatcher(Throwable paramThrowable, StackTraceTrimmingStrategy paramTrimmer)
  {
    this.kind = 10;
    this.payload = paramThrowable.getLocalizedMessage();
    this.extra = paramThrowable.getClass().getName();
    this.slot = paramTrimmer.getTrimmedStackTrace(paramThrowable.getStackTrace());
    Throwable cause = paramThrowable.getCause();
    this.holder = cause != null ? new Dispatcher(cause, paramTrimmer) : null;
  }

  /**
   * Kind 11 records the constructor factory, the raw class and the generic type. It then builds
   * the first allocator that can be set up through reflection: the Unsafe singleton's
   * allocateInstance, then ObjectStreamClass.newInstance with Object's constructor id, then
   * ObjectInputStream.newInstance, and finally a FailingAllocator. Each failed attempt is
   * swallowed and leads to the next one.
   */
  public Dispatcher(ConstructorConstructor paramConstructors, Class paramClass, Type paramType)
  {
    this.kind = 11;
    this.holder = paramConstructors;
    this.extra = paramClass;
    this.slot = paramType;
    UnsafeAllocator allocator;
    // Try each way of allocating an instance without calling a constructor
    try
    {
      Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
      Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
      unsafeField.setAccessible(true);
      Object unsafe = unsafeField.get(null);
      Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
      allocator = new UnsafeClassAllocator(unsafe, allocateInstance);
    }
    catch (Exception localException)
    {
      try
      {
        Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
        getConstructorId.setAccessible(true);
        // The id of Object's constructor is fetched once here and reused for every instance built
        // later through this allocator.
        int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
        Method newInstance = ObjectStreamClass.class
                .getDeclaredMethod("newInstance", Class.class, int.class);
        newInstance.setAccessible(true);
        allocator = new ObjectStreamClassAllocator(constructorId, newInstance);
      }
      catch (Exception localException1)
      {
        try
        {
          Method newInstance = ObjectInputStream.class
                  .getDeclaredMethod("newInstance", Class.class, Class.class);
          newInstance.setAccessible(true);
          allocator = new ObjectInputStreamAllocator(newInstance);
        }
        catch (Exception localException2)
        {
          // This is the last fallback. construct() wraps any exception that this allocator's
          // newInstance throws.
          allocator = new FailingAllocator();
        }
      }
    }
    this.payload = allocator;
  }

  /**
   * Kind 4 starts both dispatchers at window 0 with no period, sharing the listener lists of the
   * source's own dispatchers. updateFor replaces a dispatcher as soon as an event arrives for any
   * other window or period.
   */
  public Dispatcher(BaseMediaSource paramSource)
  {
    this.kind = 4;
    this.holder = paramSource;
    this.extra = new MediaSourceEventDispatcher(paramSource.eventDispatcher.listeners, 0, null);
    this.slot = new DrmSessionEventDispatcher(paramSource.drmEventDispatcher.listeners, 0, null);
    this.payload = null;
  }

  /**
   * Kind 7 builds a serial task chain. extra starts as an already completed task, slot is the lock
   * for submit and submitTask, and a kind-7 BackgroundTask is run on the executor straight away.
   * Any other kind keeps two empty lists, the registrar processor's NOOP and the executor.
   */
  public Dispatcher(Executor paramExecutor, int paramInt)
  {
    this.kind = paramInt;
    if (paramInt != 7) {
      this.extra = new ArrayList();
      this.slot = new ArrayList();
      this.holder = ComponentRegistrarProcessor.NOOP;
      this.payload = paramExecutor;
      return;
    }
    this.extra = Tasks.forResult(null);
    this.slot = new Object();
    this.holder = new ThreadLocal();
    this.payload = paramExecutor;
    paramExecutor.execute(new BackgroundTask(this, 7));
  }

  /**
   * Kind 3 starts from the list's own two dispatchers. updateFor swaps them for new ones keyed to
   * the mapped window and period.
   */
  public Dispatcher(MediaSourceList paramHolder, MediaSourceHolder paramInfo)
  {
    this.kind = 3;
    this.holder = paramHolder;
    this.extra = paramHolder.mediaSourceEventDispatcher;
    this.slot = paramHolder.drmEventDispatcher;
    this.payload = paramInfo;
  }

  /**
   * slot and holder are new flag arrays sized to the group count c, with every entry false. The
   * flags passed in are stored as extra by reference, not copied.
   */
  public Dispatcher(TrackGroupArray paramGroup, boolean[] paramFlags)
  {
    this.kind = 5;
    this.payload = paramGroup;
    this.extra = paramFlags;
    int count = paramGroup.c;
    this.slot = new boolean[count];
    this.holder = new boolean[count];
  }

  /**
   * Every event callback follows one pattern. updateFor maps the window and period and refreshes
   * the stored dispatcher, and only when it returns true is the event passed on, here to the DRM
   * dispatcher in slot.
   */
  @Override
  public final void a(int paramInt, MediaPeriodId paramPeriod)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).a();
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).a();
        }
        break;
    }
  }

  @Override
  public final void b(int paramInt, MediaPeriodId paramPeriod)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).f();
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).f();
        }
        return;
    }
  }

  /**
   * Kind 3 forwards the media load data as it is. All other kinds pass it through adjustTimestamps
   * first, which returns it unchanged.
   */
  @Override
  public final void c(int paramInt, MediaPeriodId paramPeriod, LoadEventInfo paramLoad, MediaLoadData paramMedia)
  {
    switch (this.kind)
    {
    default:
      if (updateFor(paramInt, paramPeriod)) {
        ((MediaSourceEventDispatcher) this.extra).k(paramLoad, adjustTimestamps(paramMedia));
      }
      return;
    case 3:
      if (updateFor(paramInt, paramPeriod)) {
        ((MediaSourceEventDispatcher) this.extra).k(paramLoad, paramMedia);
      }
      break;
    }
  }

  /**
   * Makes an instance of the class in extra with the allocator chosen by the kind-11 constructor.
   * Any failure is rethrown unchecked, with the generic type from slot named in the message.
   */
  @Override
  public final Object construct()
  {
    try
    {
      return ((UnsafeAllocator)this.payload).newInstance((Class)this.extra);
    }
    catch (Exception localException)
    {
      throw new RuntimeException("Unable to invoke no-args constructor for " + (Type)this.slot + ". Registering an InstanceCreator with Gson for this type may fix this problem.", localException);
    }
  }

  @Override
  public final void d(int paramInt, MediaPeriodId paramPeriod, Exception paramException)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).e(paramException);
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).e(paramException);
        }
        return;
    }
  }

  @Override
  public final void onResult(ContentResult result)
  {
      Object content;
      // A null result or null content is treated as a failed load. Every path clears holder.running
      // afterwards.
      if ((result != null) && ((content = result.content) != null)) {
          ContentResponse response = (ContentResponse) content;
          ArrayList items = response.items;
          int flaggedCount;
          // flaggedCount is the number of flagged items, and is 0 for a null or empty list. For
          // example, three items with two flagged give 2.
          if ((items != null) && !items.isEmpty()) {
              flaggedCount = 0;
              for (ContentItem item : (ArrayList<ContentItem>) response.items) {
                  if (item.flagged) {
                      flaggedCount += 1;
                  }
              }
          } else {
              flaggedCount = 0;
          }
          // The impression is logged for every non-null response, even one with no items, where
          // the count is 0. slot supplies the Context and payload and extra the two identifying
          // strings.
          events.ErrorReporter.getInstance((Context) this.slot)
                  .logEvent((Context) this.slot, (String) this.payload, (String) this.extra, 0, "Sponsored Content", "Impression Served", null, flaggedCount);
          items = response.items;
          if ((items != null) && !items.isEmpty()) {
              if (((ContentRequest) this.holder).callback != null) {
                  for (ContentItem item : (ArrayList<ContentItem>) response.items) {}
                  ContentLogicLoader loader = ((LoaderCallback) ((ContentRequest) this.holder).callback).loader;
                  loader.response = response;
                  (loader.items = new ArrayList()).addAll(response.items);
                  // The loader keeps its own list, filled by addAll from the response, so later
                  // changes to response.items do not change what it steps through.
                  if (loader.items.size() > 0) {
                      loader.currentIndex = 0;
                      // Loading starts from the first item. currentIndex is reset to 0 before that
                      // item's URL is resolved.
                      String url = ContentLogicLoader.urlOf((ContentItem) loader.items.get(0));
                      FallbackSource fallback = FallbackSourceHolder.INSTANCE.getSource();
                      // The fallback source's URL is used only when the first item gives no URL.
                      // If both are null, no load starts and this method leaves the loader's state
                      // as it was.
                      if (url == null && fallback != null) {
                          url = fallback.getUrl();
                      }
                      if (url != null) {
                          loader.load(url);
                      }
                  }
              }
          } else if (((ContentRequest) this.holder).callback != null) {
              // A missing or empty item list is reported as NO_OFFERS. A null result or null
              // content instead takes the LOAD_FAILED path below.
              Log.d("ContentLogicLoader", "loadWaterfall | isHasContentToShow() = false. No offers.");
              ContentLogicLoader loader = ((LoaderCallback) ((ContentRequest) this.holder).callback).loader;
              loader.setState(LoaderState.NO_OFFERS);
              loader.post(app.overlay.AdEvent.NO_OFFERS);
              loader.endLoad();
          }
      } else {
          if (((ContentRequest) this.holder).callback != null) {
              ContentLogicLoader loader = ((LoaderCallback) ((ContentRequest) this.holder).callback).loader;
              loader.setState(LoaderState.LOAD_FAILED);
              loader.post(app.overlay.AdEvent.LOAD_FAILED);
              loader.endLoad();
          }
      }
      ((ContentRequest) this.holder).running = false;
  }

  @Override
  public final void f(int paramInt, MediaPeriodId paramPeriod)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).c();
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).c();
        }
        return;
    }
  }

  @Override
  public final void g(int paramInt, MediaPeriodId paramPeriod, MediaLoadData paramMedia)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).l(adjustTimestamps(paramMedia));
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).l(paramMedia);
        }
        return;
    }
  }

  @Override
  public final void h(int paramInt, MediaPeriodId paramPeriod, LoadEventInfo paramLoad, MediaLoadData paramMedia)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).d(paramLoad, adjustTimestamps(paramMedia));
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).d(paramLoad, paramMedia);
        }
        return;
    }
  }

  @Override
  public final void i(int paramInt, MediaPeriodId paramPeriod, MediaLoadData paramMedia)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).b(adjustTimestamps(paramMedia));
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((MediaSourceEventDispatcher)this.extra).b(paramMedia);
        }
        return;
    }
  }

  /**
   * The trailing int is handed to the DRM dispatcher unchanged once the window and period are
   * mapped.
   */
  @Override
  public final void j(int paramInt1, MediaPeriodId paramPeriod, int paramInt2)
  {
    switch (this.kind)
    {
    default:
        if (this.updateFor(paramInt1, paramPeriod)) {
          ((DrmSessionEventDispatcher)this.slot).d(paramInt2);
        }
        return;
    case 3:
        if (this.updateFor(paramInt1, paramPeriod)) {
          ((DrmSessionEventDispatcher)this.slot).d(paramInt2);
        }
        return;
    }
  }

  /**
   * Acts only when the event is not disabled and crash tracking is on. It tracks a ta_app_crash
   * event carrying the reason from payload, unless the key is listed in PresetProperties.disabled.
   * It then renames the crash file in slot if the path in extra ends in .trace.tacrash, and
   * deletes the file otherwise. A JSONException skips the rest and leaves the file in place.
   */
  @Override
  public final void onEvent(AdEvent paramInstance)
  {
    if (paramInstance.isDisabled() ? false : paramInstance.crashTrackingEnabled) {
      try {
        JSONObject object = new JSONObject();
        try {
          // Oversized crash reasons are shortened before tracking
          if (((String) this.payload).getBytes("UTF-8").length > 16384) {
            if (!PresetProperties.disabled.contains("#app_crashed_reason")) {
              object.put("#app_crashed_reason", new String(Utf8Bytes.truncated((String) this.payload), "UTF-8"));
            }
          } else if (!PresetProperties.disabled.contains("#app_crashed_reason")) {
            object.put("#app_crashed_reason", (String) this.payload);
          }
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
          // Every Java platform must support UTF-8, so this path runs only if getBytes throws.
          // Here a reason longer than 8192 characters is cut to its first 8192.
          if (((String) this.payload).length() > 8192 && !PresetProperties.disabled.contains("#app_crashed_reason")) {
            object.put("#app_crashed_reason", ((String) this.payload).substring(0, 8192));
          }
        }
        paramInstance.track("ta_app_crash", object);
        if (((String) this.extra).endsWith(".trace.tacrash")) {
          // For example, crash.trace.tacrash becomes crash.changed.trace.tacrash, and the file is
          // then renamed to that path.
          File file = new File(((String) this.extra).replace(".trace.tacrash", ".changed.trace.tacrash"));
          ((File) this.slot).renameTo(file);
        } else {
          ((File) this.slot).delete();
        }
      } catch (JSONException localJSONException) {}
    }
  }

  @Override
  public final void l(int paramInt, MediaPeriodId paramPeriod)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).b();
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
            ((DrmSessionEventDispatcher)this.slot).b();
        }
        return;
    }
  }

  /**
   * A failure ends the same way as a null result: the loader, if there is one, goes to
   * LOAD_FAILED, posts that event and ends its load. running is cleared in either case.
   */
  @Override
  public final void onFailure()
  {
      if (((ContentRequest) this.holder).callback != null)
      {
          ContentLogicLoader loader = ((LoaderCallback) ((ContentRequest) this.holder).callback).loader;
          loader.setState(LoaderState.LOAD_FAILED);
          loader.post(app.overlay.AdEvent.LOAD_FAILED);
          loader.endLoad();
      }
      ((ContentRequest) this.holder).running = false;
  }

  @Override
  public final void n(int paramInt, MediaPeriodId paramPeriod, LoadEventInfo paramLoad, MediaLoadData paramMedia)
  {
    switch (this.kind)
    {
    default:
        if (updateFor(paramInt, paramPeriod)) {
          ((MediaSourceEventDispatcher)this.extra).f(paramLoad, adjustTimestamps(paramMedia));
        }
        return;
    case 3:
        if (updateFor(paramInt, paramPeriod)) {
          ((MediaSourceEventDispatcher)this.extra).f(paramLoad, paramMedia);
        }
        return;
    }
  }

  /**
   * The IOException and the flag are forwarded unchanged. Outside kind 3, only the media data goes
   * through adjustTimestamps.
   */
  @Override
  public final void o(int paramInt, MediaPeriodId paramPeriod, LoadEventInfo paramLoad, MediaLoadData paramMedia, IOException paramIOException, boolean paramBoolean) {
      switch (this.kind)
      {
          default:
              if (updateFor(paramInt, paramPeriod)) {
                  ((MediaSourceEventDispatcher) extra).i(paramLoad, adjustTimestamps(paramMedia), paramIOException, paramBoolean);
              }
              break;
          case 3:
              if (updateFor(paramInt, paramPeriod)) {
                  ((MediaSourceEventDispatcher)this.extra).i(paramLoad, paramMedia, paramIOException, paramBoolean);
              }
              break;
      }
  }

  /**
   * Gives the task a back-reference to this queue and appends it. Only when holder is empty does
   * it poll the head of the deque into holder and run it on the single-thread executor. Tasks
   * added while holder is set wait in the deque until holder is cleared.
   */
  public final void enqueueTask(QueuedAsyncTask paramTask)
  {
    paramTask.queue = this;
    ((ArrayDeque)this.slot).add(paramTask);
    if (((QueuedAsyncTask)this.holder == null) &&
      ((QueuedAsyncTask)(this.holder = (QueuedAsyncTask)((ArrayDeque)this.slot).poll())) != null) {
        ((AsyncTask)this.holder).executeOnExecutor((ThreadPoolExecutor)this.extra);
    }
  }

  /**
   * Collects the name of every missing required field into one message. For example, with no base
   * address and no name it throws "Missing required properties: baseAddress name". extra is passed
   * through and may be null.
   */
  public final BinaryImage buildBinaryImage()
  {
      String str1 = "";

      if (((Long)slot) == null) {
          str1 = " baseAddress";
      }
      if (((Long)holder) == null) {
          str1 = str1.concat(" size");
      }
      if (((String)payload) == null) {
          str1 = str1.concat(" name");
      }

      if (!str1.isEmpty()) {
          throw new IllegalStateException("Missing required properties:".concat(str1));
      } else {
          return new BinaryImage(((Long)slot).longValue(), ((Long)holder).longValue(), (String)payload, (String)extra);
      }
  }

  /**
   * Uses the same check for platform in slot, version in payload, buildVersion in extra and
   * jailbroken in holder. All four are required, and the boxed values are unboxed only after the
   * check passes.
   */
  public final OperatingSystem buildOperatingSystem()
  {
      String str1 = "";

      if (((Integer)slot) == null) {
          str1 = " platform";
      }
      if (((String)payload) == null) {
          str1 = str1.concat(" version");
      }
      if (((String)extra) == null) {
          str1 = str1.concat(" buildVersion");
      }
      if (((Boolean)holder) == null) {
          str1 = str1.concat(" jailbroken");
      }

      if (!str1.isEmpty()) {
          throw new IllegalStateException("Missing required properties:".concat(str1));
      } else {
          return new OperatingSystem(((Integer)slot).intValue(), (String)payload, (String)extra, ((Boolean)holder).booleanValue());
      }
  }

  /** Maps the child window and period onto this source and refreshes the dispatchers when they changed. */
  public final boolean updateFor(int paramInt, MediaPeriodId paramPeriod) {
      switch (this.kind) {
          case 3:
              if (paramPeriod != null) {
                  // An event is kept only if its period's windowSequenceNumber matches that of an entry
                  // in payload.activeMediaPeriodIds; otherwise this returns false and the caller drops the event. The
                  // default branch always returns true.
                  int len = ((MediaSourceHolder)this.payload).activeMediaPeriodIds.size();
                  MediaPeriodId source = null;
                  for (int m = 0; m < len; m++) {
                      if (((MediaPeriodId)((MediaSourceHolder)this.payload).activeMediaPeriodIds.get(m)).windowSequenceNumber == paramPeriod.windowSequenceNumber) {
                          // The period uid becomes the pair (payload.uid, original uid), so periods
                          // from different children stay distinct.
                          source = paramPeriod.copyWithPeriodUid(Pair.create(((MediaSourceHolder)this.payload).uid, paramPeriod.periodUid));
                          break;
                      }
                  }
                  // An unmatched period is rejected before either dispatcher is touched, so a
                  // dropped event leaves the stored window and period as they were.
                  if (source == null) {
                      return false;
                  }
                  paramPeriod = source;
              }

              // Child window indexes are shifted by payload.firstWindowIndexInChild. For example, child
              // window 2 with an offset of 5 is reported as window 7.
              paramInt = paramInt + ((MediaSourceHolder)this.payload).firstWindowIndexInChild;
              // The period is remapped first and then compared, so a dispatcher is rebuilt only
              // when the window index or the mapped period actually changed; each rebuild reuses
              // the listener list from the holder's own dispatcher.
              if (((MediaSourceEventDispatcher)this.extra).windowIndex != paramInt || !Util.areEqual(((MediaSourceEventDispatcher)this.extra).mediaPeriodId, paramPeriod))
              {
                  this.extra = new MediaSourceEventDispatcher(((MediaSourceList)this.holder).mediaSourceEventDispatcher.listeners, paramInt, paramPeriod);
              }

              if (((DrmSessionEventDispatcher)this.slot).windowIndex != paramInt || !Util.areEqual(((DrmSessionEventDispatcher)this.slot).mediaPeriodId, paramPeriod))
              {
                  this.slot = new DrmSessionEventDispatcher(((MediaSourceList)this.holder).drmEventDispatcher.listeners, paramInt, paramPeriod);
              }
              return true;
          default:
              if (paramPeriod != null) {
                  MaskingMediaSource maskingSource = (MaskingMediaSource) this.holder;
                  Object replacedUid = maskingSource.timeline.replacedPeriodUid;
                  Object periodUid = paramPeriod.periodUid;
                  // A period whose uid equals the timeline's replacedPeriodUid is re-keyed to
                  // MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID; any other uid passes through unchanged.
                  // The holder must be a MaskingMediaSource here and a BaseMediaSource below.
                  paramPeriod = paramPeriod.copyWithPeriodUid(replacedUid != null && replacedUid.equals(periodUid) ? MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID : periodUid);
              }
              // Unlike kind 3, the window index is used as given, with no offset added.
              if (((MediaSourceEventDispatcher) this.extra).windowIndex != paramInt || !Util.areEqual(((MediaSourceEventDispatcher) this.extra).mediaPeriodId, paramPeriod))
              {
                  this.extra = new MediaSourceEventDispatcher(((BaseMediaSource) this.holder).eventDispatcher.listeners, paramInt, paramPeriod);
              }
              if (((DrmSessionEventDispatcher) this.slot).windowIndex != paramInt || !Util.areEqual(((DrmSessionEventDispatcher) this.slot).mediaPeriodId, paramPeriod))
              {
                  this.slot = new DrmSessionEventDispatcher(((BaseMediaSource) this.holder).drmEventDispatcher.listeners, paramInt, paramPeriod);
              }
              return true;
      }
  }

    public final MediaLoadData adjustTimestamps(MediaLoadData paramMedia)
    {
        // Media times pass through unchanged
        return paramMedia;
    }

  /** Runs the callable after all previously submitted work on the serial executor. */
  public final Task submit(Callable paramCallable)
  {
    synchronized (this.slot)
    {
      // The callable's step is chained onto the current tail task and runs on the stored executor
      // once that tail completes, whether the tail succeeded or failed.
      Task task = ((Task) this.extra).continueWith((Executor) this.payload, new CallOrReportStep(this, paramCallable, 0));
      // The tail becomes a continuation of the new task, so the next submit or submitTask starts
      // only after this one completes. Holding the slot lock keeps the read and the replacement of
      // the tail from interleaving between threads.
      this.extra = task.continueWith((Executor) this.payload, new ChainTailContinuation(this, 12));
      return task;
    }
  }

  /** Like submit, but the callable yields a task that is chained in. */
  public final Task submitTask(Callable paramCallable)
  {
    synchronized (this.slot)
    {
      // With continueWithTask, the returned task completes only when the task produced by the
      // callable's step completes. The next entry in the chain therefore also waits for that inner
      // task.
      Task task = ((Task) this.extra).continueWithTask((Executor) this.payload, new CallOrReportStep(this, paramCallable, 0));
      this.extra = task.continueWith((Executor) this.payload, new ChainTailContinuation(this, 12));
      return task;
    }
  }
}
