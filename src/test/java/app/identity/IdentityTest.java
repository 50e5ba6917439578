/*
 * Checks the shape and uniqueness of generated ids, that IdHolder is a single instance whose
 * generator is the shared Store, and the exact length its id pattern accepts.
 */
package app.identity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.Store;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    @Test
    public void generatedIdIsTwentyTwoUrlSafeCharsStartingWithTheVersionLetter() {
        String id = IdGenerator.generate();
        // One letter from c to f, then 21 letters, digits, underscores or hyphens: 22 characters
        // in all.
        assertTrue(id, id.matches("[cdef][A-Za-z0-9_-]{21}"));
        assertFalse(id.equals(IdGenerator.generate()));
    }

    @Test
    public void holderIsOneInstanceOverTheSharedClock() {
        IdHolder holder = IdHolder.getInstance();
        assertSame(holder, IdHolder.getInstance());
        assertNotNull(Store.instance);
        assertSame(Store.instance, holder.generator);
        assertEquals(3600, IdHolder.hourSeconds);
    }

    @Test
    public void idPatternTakesAnAThenThirtyEightWordChars() {
        assertTrue(IdHolder.idPattern.matcher("A" + "b".repeat(38)).matches());
        // '-_9' repeated 12 times plus 'xy' makes 38 characters, so hyphens, underscores and
        // digits all pass the pattern.
        assertTrue(IdHolder.idPattern.matcher("A" + "-_9".repeat(12) + "xy").matches());
        // 37 characters fail, so exactly 38 must follow the leading A.
        assertFalse(IdHolder.idPattern.matcher("A" + "b".repeat(37)).matches());
        assertFalse(IdHolder.idPattern.matcher("B" + "b".repeat(38)).matches());
    }
}
