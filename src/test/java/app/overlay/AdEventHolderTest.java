package app.overlay;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdEventHolderTest {
    public static final class Receiver {
        public final List<AdEvent> events = new ArrayList<>();

        public void onEvent(AdEventHolder holder) {
            events.add(holder.event);
        }
    }

    @Test
    public void postedHolderReachesItsReceiverWithItsEvent() {
        Receiver receiver = new Receiver();
        ja.d_2.b().j(receiver);
        ja.d_2.b().f(new AdEventHolder(AdEvent.PLAYER_OPEN));
        assertEquals(List.of(AdEvent.PLAYER_OPEN), receiver.events);
        assertEquals(5, AdEvent.PLAYER_OPEN.ordinal());
        assertEquals(21, AdEvent.values().length);
    }
}
