/*
 * Drives the app by hand under Robolectric and prints each screen as text. It opens the launch
 * intent, then for each name in the taps property it finds that visible view in the top activity,
 * clicks it, drains the main looper and takes the next started intent. stack mirrors the back
 * stack: finished activities are popped, CLEAR_TASK empties it, and CLEAR_TOP unwinds to an
 * earlier instance before the new screen opens. Intents without a component are printed as
 * requests to the system and are not opened.
 */
package com.evrimex.digital.shiaprayerpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: hosts the app under Robolectric, opens the manifest's launcher activity and prints the screen; then
 * taps each view named in -Dtaps (comma-separated id names; name#n for the n-th of that id), printing the foreground activity and the screen after
 * each. Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=fajar_frame,btn_next
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The head of the deque is the foreground activity. open pushes onto it, and a finishing
     * activity is popped after a tap.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // Gives every media source a 1000 ms length and no preparation delay, as ScreenTest does.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String taps = System.getProperty("taps", "");
        // An unset property yields a single empty name, which is skipped along with any empty
        // entries, such as the one left by a trailing comma.
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            Activity top = stack.peek();
            String[] parts = name.trim().split("#");
            // getIdentifier returns 0 for an unknown name, and find never matches 0, so such a
            // name is reported as having no visible view.
            int id = top.getResources().getIdentifier(parts[0], "id", top.getPackageName());
            List<View> found = new ArrayList<>();
            find(top.findViewById(android.R.id.content), id, found);
            // The number after # counts from 1, so "row#3" gives index 2, and a plain name takes
            // the first match. A non-numeric suffix throws NumberFormatException.
            int index = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0;
            View view = index < found.size() ? found.get(index) : null;
            System.out.println("\n> tap " + name);
            if (view == null) {
                System.out.println("  no visible view " + name + " on this screen");
                continue;
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The next intent is read from the tapped activity's shadow before that activity may
            // be popped below.
            Intent next = nextScreen(top);
            int flags = next == null ? 0 : next.getFlags();
            if (top.isFinishing()) {
                stack.pop();
            }
            // CLEAR_TASK drops every tracked activity. CLEAR_TOP only unwinds when an instance of
            // the target class is already on the stack; otherwise the target just opens on top.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.clear();
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(a -> a.getClass().getName().equals(next.getComponent().getClassName()))) {
                // Pops up to and including the earlier instance of the target, and open then
                // pushes a fresh one in its place.
                while (!stack.pop().getClass().getName().equals(next.getComponent().getClassName())) {
                    // the activities above the one started again close
                }
            }
            if (next != null) {
                open(next);
            } else if (stack.isEmpty()) {
                System.out.println("The app has closed.");
                return;
            } else {
                print(stack.peek());
            }
        }
    }

    /** The visible views with this id, in screen order; "row#3" names the third. */
    private static void find(View view, int id, List<View> found) {
        // Hidden views are skipped, so only what is on screen can be tapped, and an id of 0
        // matches nothing.
        if (view.isShown() && id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The next activity this one started, after printing its requests to the system (such as a permission). */
    private static Intent nextScreen(Activity activity) {
        printRequests(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void printRequests(Activity activity) {
        Intent next;
        // Leading intents without a component are taken off the queue and printed here, so
        // getNextStartedActivity then returns a screen to open. The loop stops at the first intent
        // that names a component.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
            System.out.println("  (asks the system: " + shadowOf(activity).getNextStartedActivity().getAction() + ")");
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. Its class is loaded and the same intent is handed to
        // the activity so that it sees the extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Draining the looper lets work posted during setup run before requests and the screen are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        printRequests(activity);
        stack.push(activity);
        print(activity);
    }

    private void print(Activity activity) {
        System.out.println("Foreground activity: " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), 1);
    }

    /** One line per visible view with an id or a text: id name, class, text (or description, or image). */
    private void print(View view, int depth) {
        if (!view.isShown()) {
            return;
        }
        // getResourceEntryName gives the short id name, the same form -Dtaps takes.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = "";
        if (view instanceof TextView) {
            text = "\"" + ((TextView) view).getText() + "\"";
        } else if (view.getContentDescription() != null) {
            text = "\"" + view.getContentDescription() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // A resource id of 0 means the drawable was not created from a resource, so no name is
            // appended.
            text += res > 0 ? " [" + view.getResources().getResourceEntryName(res) + "]" : "";
        }
        // A view with neither an id nor text is not printed and adds no indentation, so its
        // children print at its own depth.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  ".repeat(depth) + (id.isEmpty() ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " " + text.trim()));
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth);
            }
        }
    }
}
