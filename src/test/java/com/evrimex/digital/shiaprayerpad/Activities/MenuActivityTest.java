/*
 * Checks that the menu's home entry starts DashboardActivity and also finishes the menu activity
 * itself.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evrimex.digital.shiaprayerpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuLeadsHome() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.menu_home).performClick();
        // The shadow records started intents instead of launching them, so the target is read from
        // the intent's component.
        assertEquals(DashboardActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
