package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the install-attribution service: tracked events, as {name, value}.
 */
public class Tracker {
    public static final List<String[]> events = new CopyOnWriteArrayList<String[]>();

    public static void track(String name, String value) {
        events.add(new String[]{name, value});
    }
}
