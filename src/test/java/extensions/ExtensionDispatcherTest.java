/*
 * Checks ExtensionDispatcher's routing. For each step it asks every handler, in list order,
 * whether it matches the div and runs the step only on those that do. It consults no handler when
 * the div has no extensions or the dispatcher has no handlers. Handler records each call so the
 * test can compare the exact call order.
 */
package extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionDispatcherTest {
    /** A handler with only the required methods; it logs each call as "name:step". */
    private static final class Handler implements ExtensionHandler {
        final String name;
        /**
         * The fixed answer matches gives for every div.
         */
        final boolean match;
        /**
         * Shared with the test, so calls from all handlers land in one list in the order they
         * happen.
         */
        final List<String> log;

        Handler(String name, boolean match, List<String> log) {
            this.name = name;
            this.match = match;
            this.log = log;
        }

        @Override
        public void bindView(Div2View divView, View view, DivBase div) {
            log.add(name + ":bind");
        }

        @Override
        public boolean matches(DivBase div) {
            log.add(name + ":matches");
            return match;
        }

        @Override
        public void unbindView(Div2View divView, View view, DivBase div) {
            log.add(name + ":unbind");
        }
    }

    private final Div2View divView = new Div2View(RuntimeEnvironment.getApplication());
    private final View view = new View(RuntimeEnvironment.getApplication());
    /**
     * DivBase is built as a lambda here; this one reports a single extension.
     */
    private final DivBase withExtension = () -> Collections.singletonList("ext");

    @Test
    public void stepsReachOnlyTheMatchingHandlers() {
        List<String> log = new ArrayList<>();
        ExtensionDispatcher dispatcher = new ExtensionDispatcher(Arrays.asList(new Handler("h1", true, log), new Handler("h2", false, log)));
        dispatcher.dispatchBindView(divView, view, withExtension);
        dispatcher.dispatchUnbindView(divView, view, withExtension);
        // Each handler is asked and, if it matches, bound before the next handler is asked; h2
        // never binds or unbinds.
        assertEquals(Arrays.asList("h1:matches", "h1:bind", "h2:matches", "h1:matches", "h1:unbind", "h2:matches"), log);
        log.clear();
        dispatcher.dispatchBeforeBindView(divView, view, withExtension);
        dispatcher.dispatchPreprocess(withExtension, new ExpressionResolver() { });
        // Before-bind and preprocess still ask both handlers whether they match; Handler records
        // no other call for these steps.
        assertEquals(Arrays.asList("h1:matches", "h2:matches", "h1:matches", "h2:matches"), log);
    }

    @Test
    public void divsWithoutExtensionsOrHandlersAreSkipped() {
        List<String> log = new ArrayList<>();
        ExtensionDispatcher dispatcher = new ExtensionDispatcher(Collections.singletonList(new Handler("h1", true, log)));
        // One div reports null extensions and one an empty list; neither leads to any matches
        // call.
        DivBase none = () -> null;
        DivBase empty = Collections::emptyList;
        dispatcher.dispatchBindView(divView, view, none);
        dispatcher.dispatchBindView(divView, view, empty);
        new ExtensionDispatcher(Collections.emptyList()).dispatchBindView(divView, view, withExtension);
        assertTrue(log.isEmpty());
        // hasExtensions needs both an extension on the div and at least one handler.
        assertTrue(dispatcher.hasExtensions(withExtension));
        assertFalse(dispatcher.hasExtensions(none));
        assertFalse(new ExtensionDispatcher(Collections.emptyList()).hasExtensions(withExtension));
    }
}
