/*
 * Checks several BackgroundTask codes one at a time: each case builds a small target, runs new
 * BackgroundTask(target, code) synchronously on the test thread, and then inspects that target's
 * fields. The first test also shows one code routing its work through a controller's Dispatcher
 * worker.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.html.tasks.ManagerState;

import banner.BannerHolder;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory.RecordingMediaViewApi;
import com.google.android.gms.tasks.Task;

import control.ControllerHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionState;

import task.BannerTask;

import tasks.TaskHolder;

/** BackgroundTask's small runnables: each changes one thing on its target. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void dispatchStepRunsOnTheControllersSerialWorker() {
        List<Runnable> handed = new ArrayList<>();
        // The executor records each runnable and runs it at once, so all work handed to the worker
        // happens synchronously and can be counted.
        Dispatcher worker = new Dispatcher(r -> {
            handed.add(r);
            r.run();
        }, 7);
        ControllerHolder controller = new ControllerHolder();
        controller.dispatcher = worker;
        TaskHolder holder = new TaskHolder();
        holder.controller = controller;
        // worker.extra holds the current tail Task of the worker's chain; after the run it must be
        // a different Task that completed successfully.
        Object tail = worker.extra;
        new BackgroundTask(holder, 2).run();
        // the step and the tail's continuation both went through the worker's executor
        assertEquals(3, handed.size());
        assertNotSame(tail, worker.extra);
        assertTrue(((Task) worker.extra).isSuccessful());
    }

    @Test
    public void smallRunnablesEachChangeTheirTarget() {
        MediaView media = new MediaView(RuntimeEnvironment.getApplication());
        media.addView(new View(media.getContext()));
        // The runnable removes the media view's children and gives its constructor params and the
        // view itself to the recording API, which also becomes the ad component API.
        new BackgroundTask(media, 3).run();
        RecordingMediaViewApi api = (RecordingMediaViewApi) media.mMediaViewApi;
        assertEquals(0, media.getChildCount());
        assertSame(api, media.mAdComponentViewApi);
        assertSame(media.mConstructorParams, api.params);
        assertSame(media, api.view);

        SessionState session = new SessionState();
        session.startTime = 123;
        session.active = true;
        // startTime is reset to 0 and active is cleared.
        new BackgroundTask(session, 4).run();
        assertEquals(0, session.startTime);
        assertFalse(session.active);

        int[] released = {0};
        // The lambda counts calls, showing that the listener is invoked exactly once.
        new BackgroundTask((loading.LoaderListener) () -> released[0]++, 6).run();
        assertEquals(1, released[0]);

        BannerTask banner = new BannerTask(null, 15);
        banner.manager = new ManagerState();
        // With a ManagerState as the manager, its state holder is marked ready.
        new BackgroundTask(banner, 9).run();
        assertTrue(((ManagerState) banner.manager).stateHolder.ready);
        banner.manager = "not a manager";
        new BackgroundTask(banner, 9).run(); // the cast failure is swallowed

        List<Object> seen = new ArrayList<>();
        BannerHolder bannerHolder = new BannerHolder();
        bannerHolder.kind = 17;
        new BackgroundTask(bannerHolder, 11).run(); // no listener: dropped
        bannerHolder.listener = seen::add;
        // With a listener set, the holder's kind, 17, is what the listener receives.
        new BackgroundTask(bannerHolder, 11).run();
        assertEquals(List.of(17), seen);

        com.yandex.metrica.TaskHolder step = new com.yandex.metrica.TaskHolder();
        // The nested task has run once after a single BackgroundTask run.
        new BackgroundTask(step, 12).run();
        assertEquals(1, step.task.runs);
    }
}
