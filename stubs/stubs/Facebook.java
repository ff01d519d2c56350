package stubs;

import com.welvaren.facebook.FBFriend;
import com.welvaren.facebook.FBShareDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook app and its servers: the signed-in player's friends (a friend who plays
 * carries the game account's userId and userName), invites, sharing and app events.
 */
public class Facebook {
    /** Set only by a test's or an example's call. */
    public static final List<FBFriend> friends = new CopyOnWriteArrayList<FBFriend>();
    /** Logged app events, as {name, value}. */
    public static final List<String[]> events = new CopyOnWriteArrayList<String[]>();

    /** Invites friends: succeeds when every id is a known friend's. */
    public static boolean invite(List<String> ids, String doc) {
        List<String> known = new ArrayList<String>();
        for (FBFriend friend : friends) {
            known.add(friend.id);
        }
        return known.containsAll(ids);
    }

    /** Shares the doc: succeeds for a non-empty link. */
    public static boolean share(FBShareDoc doc) {
        return doc != null && doc.link != null && !doc.link.isEmpty();
    }

    public static void logEvent(String name, String value) {
        events.add(new String[]{name, value});
    }
}
