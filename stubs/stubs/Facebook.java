package stubs;

import com.welvaren.facebook.FBShareDoc;

/**
 * Stand-in for the Facebook app and its servers.
 */
public class Facebook {

    /** Shares the doc: succeeds for a non-empty link. */
    public static boolean share(FBShareDoc doc) {
        return doc != null && doc.link != null && !doc.link.isEmpty();
    }
}
