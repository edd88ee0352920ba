/*
 * Lazily created singleton holding a set of group ids. removeAtMeGroup takes one out, and removing
 * an id that is not in the set does nothing.
 */
package easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the groups that hold a message mentioning the user.
 */
public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance;
    private final Set<String> atMeGroupList = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
