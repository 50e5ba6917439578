package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import ads.SdkInitializer;

import app.overlay.AdEvent;
import app.overlay.AdEventHolder;
import app.overlay.StateListener;
import app.view.BannerPresenter;
import app.view.ClickHandler;

import connector.EventConnectorImpl;

import dorlebex.analytics.AdEventReporter;

import events.EventFilters;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registry.DeferredHolder;

import store.Store;

/** The MultiDelegate roles that the program builds. */
@RunWith(RobolectricTestRunner.class)
public class MultiDelegateTest {

    @Test
    public void sdkEventsOnTheBusReachThePostedListener() {
        List<AdEvent> seen = new ArrayList<>();
        SdkInitializer.postRequest(seen::add);
        ja.d_2.b().f(new AdEventHolder(AdEvent.INIT_SDK));
        assertEquals(AdEvent.INIT_SDK, seen.get(seen.size() - 1));
    }

    @Test
    public void analyticsEventsGoThroughTheBlockingLoggerOnceTheConnectorIsSet() {
        DeferredHolder deferred = new DeferredHolder();
        CacheHolder holder = new CacheHolder(deferred);
        assertTrue(holder.store instanceof Store);
        List<Bundle> logged = new ArrayList<>();
        deferred.set(new EventConnectorImpl((origin, name, params) -> {
            logged.add(params);
            // Analytics answers with the event, which releases the waiting logger at once.
            ((AdEventReporter) holder.store).onEvent(origin + name, params);
            ((AdEventReporter) holder.store).onEvent(name, params);
        }));
        AdEventReporter reporter = (AdEventReporter) holder.store;
        Bundle bundle = new Bundle();
        reporter.onAnalyticsEvent(bundle);
        assertEquals(1, logged.size());
        assertEquals(1L, bundle.getLong("_r"));
        assertTrue(reporter.callbackReceived);

        // An excluded parameter keeps the event from analytics; the logger then times out.
        EventFilters.excludedParams.add("skip");
        try {
            Bundle skipped = new Bundle();
            skipped.putString("skip", "1");
            reporter.onAnalyticsEvent(skipped);
        } finally {
            EventFilters.excludedParams.remove("skip");
        }
        assertEquals(1, logged.size());
        assertTrue(!reporter.callbackReceived);
    }

    @Test
    public void parentalPanelRevealsHidesAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> picks = new ArrayList<>();
        BannerPresenter presenter = new BannerPresenter(activity, false, 0.5f, 0.5f, new StateListener() {
            @Override
            public void onStateChanged(boolean passed) {
                picks.add(passed);
            }

            @Override
            public void onReady() {
            }
        });
        presenter.openDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, presenter.contentView.getVisibility());
        new MultiDelegate(presenter, 0).hide();
        assertEquals(View.GONE, presenter.contentView.getVisibility());

        presenter.answer = 0;
        new MultiDelegate(new ClickHandler(presenter, 2), 19).onAction();
        new MultiDelegate(new ClickHandler(presenter, 3), 20).onAction();
        assertEquals(List.of(true, false), picks);
    }

    /** A loader at fixed positions that makes progress only while it has passes left. */
    static final class Loader implements loading.ChainedLoader {
        long buffered;
        long next;
        int passes;
        int calls;
        long reevaluated;

        Loader(long buffered, long next, int passes) {
            this.buffered = buffered;
            this.next = next;
            this.passes = passes;
        }

        public long getBufferedPositionUs() {
            return buffered;
        }

        public long getNextLoadPositionUs() {
            return next;
        }

        public boolean continueLoading(long positionUs) {
            calls++;
            if (passes == 0) {
                return false;
            }
            passes--;
            next = passes == 0 ? Long.MIN_VALUE : next;
            return true;
        }

        public boolean isLoading() {
            return passes > 0;
        }

        public void reevaluateBuffer(long positionUs) {
            reevaluated = positionUs;
        }
    }

    @Test
    public void compositeLoaderAdvancesTheLoadersThatAreBehind() {
        Loader a = new Loader(5000, 6000, 0);
        Loader b = new Loader(Long.MIN_VALUE, Long.MIN_VALUE, 0);
        Loader c = new Loader(3000, 4000, 1);
        MultiDelegate loader = new MultiDelegate(new loading.ChainedLoader[] {a, b, c}, 0);
        assertEquals(3000, loader.getBufferedPositionUs());
        assertEquals(4000, loader.getNextLoadPositionUs());
        assertTrue(loader.isLoading());
        assertTrue(loader.continueLoading(4500));
        assertEquals(1, c.calls);
        // the second pass asks A, now the one furthest behind, which makes no progress
        assertEquals(1, a.calls);
        assertEquals(false, loader.isLoading());
        loader.reevaluateBuffer(7);
        assertEquals(7, a.reevaluated);
        assertEquals(7, c.reevaluated);
    }
}
