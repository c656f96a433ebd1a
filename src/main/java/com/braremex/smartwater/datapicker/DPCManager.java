package com.braremex.smartwater.datapicker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The calendar's marked days, shared by the month views. Days are written "yyyy-M-d", without
 * zero padding.
 */
public class DPCManager {

    private static DPCManager sManager;

    private final Set<String> mDecorBG = new HashSet<>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * Forgets all marked days.
     */
    public void clearnDATE_CACHE() {
        mDecorBG.clear();
    }

    /**
     * Marks the given days; the month view draws its DPDecor behind them.
     */
    public void setDecorBG(List<String> days) {
        mDecorBG.addAll(days);
    }

    boolean isDecorBG(String day) {
        return mDecorBG.contains(day);
    }
}
