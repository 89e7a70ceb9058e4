/*
 * Empty package-private class with no members or behavior.
 */
package com.tencent.android.duoduo.view;

class Placeholder {
}
