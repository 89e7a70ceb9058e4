/*
 * Table built once at class load that maps each CalendarCard.DayState ordinal to a fixed case
 * number from 1 to 5, so a switch can branch on the state by plain int.
 */
package com.tencent.android.duoduo.view;

class CalendarCardSwitchMap {

    static final int[] map = new int[CalendarCard.DayState.values().length];

    static {
        // Each constant gets its own try so one that is absent at run time leaves only its own
        // slot at 0; any ordinal not listed here also reads 0.
        try {
            map[CalendarCard.DayState.TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CalendarCard.DayState.CURRENT_MONTH_DAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CalendarCard.DayState.PAST_MONTH_DAY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CalendarCard.DayState.NEXT_MONTH_DAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CalendarCard.DayState.UNREACH_DAY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
