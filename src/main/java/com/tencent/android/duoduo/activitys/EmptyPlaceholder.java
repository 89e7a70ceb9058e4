/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.android.duoduo.activitys;

class EmptyPlaceholder {
}
