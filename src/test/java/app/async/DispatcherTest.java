package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c3.m0_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Dispatcher's worker, queue, report builders and cause chain; IdHasher's hash and tag form. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private static Object await(Task task) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    @Test
    public void serialWorkerRunsInOrderOnItsMarkedThread() throws Exception {
        Dispatcher worker = new Dispatcher(Executors.newSingleThreadExecutor(), 7);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        Task first = worker.submit(() -> {
            Thread.sleep(50);
            order.add(1);
            return ((ThreadLocal) worker.holder).get();
        });
        Task failing = worker.submit(() -> {
            throw new IllegalStateException("x");
        });
        Task chained = worker.submitTask(() -> Tasks.forResult("b"));
        Task last = worker.submit(() -> order.add(2));
        assertEquals(Boolean.TRUE, await(first));
        assertEquals("b", await(chained));
        await(last);
        assertTrue(failing.isComplete() && !failing.isSuccessful());
        assertEquals(Arrays.asList(1, 2), order);
        assertNull(((ThreadLocal) worker.holder).get());
    }

    @Test
    public void queueStartsEachTaskAfterThePreviousOneEnds() {
        Dispatcher queue = new Dispatcher(0);
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        q.b_2 t1 = new q.b_2() {
            @Override
            protected Object doInBackground(Object... params) {
                ran.add("t1");
                return null;
            }
        };
        q.b_2 t2 = new q.b_2() {
            @Override
            protected Object doInBackground(Object... params) {
                ran.add("t2");
                return null;
            }
        };
        queue.enqueueTask(t1);
        queue.enqueueTask(t2);
        assertEquals(t1, queue.holder);
        assertEquals(queue, t2.a);
        for (int i = 0; i < 100 && ran.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(Arrays.asList("t1", "t2"), ran);
    }

    @Test
    public void reportBuildersNameEveryMissingProperty() {
        Dispatcher image = new Dispatcher(8);
        image.slot = 4096L;
        image.holder = 512L;
        image.payload = "libc.so";
        m0_2 built = image.buildBinaryImage();
        assertEquals(4096L + "/512/libc.so/null", built.baseAddress + "/" + built.size + "/" + built.name + "/" + built.uuid);
        image.slot = null;
        image.payload = null;
        try {
            image.buildBinaryImage();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: baseAddress name", e.getMessage());
        }
        try {
            new Dispatcher(9).buildAppInfo();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: platform version buildVersion jailbroken", e.getMessage());
        }
    }

    @Test
    public void causeChainIsCopiedLevelByLevelWithTrimmedStacks() {
        StackTraceElement[] none = new StackTraceElement[0];
        Dispatcher outer = new Dispatcher(new IllegalStateException("outer", new IOException("inner")), stack -> none);
        assertEquals("outer", outer.payload);
        assertEquals("java.lang.IllegalStateException", outer.extra);
        assertEquals(none, outer.slot);
        Dispatcher inner = (Dispatcher) outer.holder;
        assertEquals("inner/java.io.IOException", inner.payload + "/" + inner.extra);
        assertNull(inner.holder);
    }

    static final class Built {
        boolean constructed = true;
    }

    @Test
    public void constructorBuildsWithoutRunningTheConstructor() {
        Built built = (Built) new Dispatcher(new w3.d_2(), Built.class, Built.class).construct();
        assertEquals(false, built.constructed);
    }

    @Test
    public void idHasherHashesWithMd5AndPrintsTagsInBrackets() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IdHasher.hashString("abc"));
        assertEquals("<NO_DECISION>", new IdHasher("NO_DECISION", 4).toString());
        assertTrue(new IdHasher(3).value.matches("[0-9a-f-]{36}"));
    }
}
