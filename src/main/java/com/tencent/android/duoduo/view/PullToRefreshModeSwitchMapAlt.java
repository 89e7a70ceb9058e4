package com.tencent.android.duoduo.view;

class PullToRefreshModeSwitchMapAlt {
    /**
     * Same mapping as PullToRefreshModeSwitchMap2; a constant absent at run time is skipped.
     */
    static final int[] map = new int[PullToRefreshBase.Mode.values().length];

    static {
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror) { }
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) { }
    }
}
