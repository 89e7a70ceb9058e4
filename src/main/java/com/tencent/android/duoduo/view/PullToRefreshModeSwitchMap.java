/*
 * A table indexed by Mode ordinal whose entries a switch over Mode can use as case values; a
 * NoSuchFieldError leaves that entry at 0.
 */
package com.tencent.android.duoduo.view;

class PullToRefreshModeSwitchMap {

    /**
     * PULL_FROM_END maps to 1 and PULL_FROM_START to 2; other modes stay 0.
     */
    static final int[] map = new int[PullToRefreshBase.Mode.values().length];

    static {
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
