/*
 * Wraps two ResourceState sources and forwards value and name lookups to whichever source the most
 * recent getCount call selected. The primary is chosen while it reports a count of 0; otherwise
 * the secondary is used.
 */
package com.app.sdk;

public class FallbackConnection implements ResourceState {
    private ResourceState primary;
    private ResourceState secondary;
    private ResourceState current;

    public FallbackConnection(ResourceState primary, ResourceState secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // Until getCount runs for the first time, lookups go to the primary.
        this.current = primary;
    }

    @Override
    public int getValueFor(int hash) {
        return current.getValueFor(hash);
    }

    @Override
    public int getCount() {
        if (primary != null && primary.getCount() == 0) {
            // Stay on the primary while it reports 0, otherwise fall back to the secondary
            current = primary;
            return 0;
        } else {
            if (secondary != null) {
                int count = secondary.getCount();
                current = secondary;
                return count;
            } else {
                // With no secondary, and a primary that is null or reports a nonzero count, -1 is
                // returned and the current source is left as it was.
                return -1;
            }
        }
    }

    @Override
    public String getName() {
        return current.getName();
    }
}
