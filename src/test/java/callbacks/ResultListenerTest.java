package callbacks;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ResultListenerTest {
    @Test
    public void listenerReceivesTheEvent() {
        List<Event> seen = new ArrayList<>();
        ResultListener listener = seen::add;
        Event event = new Event();
        listener.onEvent(event);
        assertEquals(Collections.singletonList(event), seen);
    }
}
