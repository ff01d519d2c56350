package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the rewarded-video ad network: placements are loaded only by a test's or an example's
 * call.
 */
public class RewardedVideo {
    /** Loaded placements: name → {id, reward name, reward amount}. */
    private static final Map<String, String[]> placements = new ConcurrentHashMap<String, String[]>();

    public static void load(String name, String id, String rewardName, String rewardAmount) {
        placements.put(name, new String[]{id, rewardName, rewardAmount});
    }

    public static boolean isAvailable() {
        return !placements.isEmpty();
    }

    /** Shows the placement: its {id, reward name, reward amount}, or null for an unknown one. */
    public static String[] show(String name) {
        return name == null ? null : placements.get(name);
    }
}
