package com.tencent.android.duoduo.view;

class PullToRefreshModeSwitchMapAlt {
    /**
     * Same mapping as PullToRefreshModeSwitchMap; a constant absent at run time is skipped.
     */
    static final int[] map = new int[PullToRefreshBase.Mode.values().length];

    static {
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
    }
}
