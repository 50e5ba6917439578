// Stand-in for OMID's AdSessionRegistry: the ad sessions being tracked (instance is null until there is one).
package tracking;

import java.util.ArrayList;

import session.TrackedSession;

public final class SessionRegistry {
    public static SessionRegistry instance;

    public final ArrayList<TrackedSession> sessions = new ArrayList<>();
}
