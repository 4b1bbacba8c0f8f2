// Stand-in for the old support library's NestedScrollingParent (android.support.v4.view, com.android.support:
// support-compat, not served here). SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel 2.1.0) implements
// it; its methods are the framework ViewParent's nested-scroll callbacks, which SmartRefreshLayout overrides.
package android.support.v4.view;

import android.view.View;

public interface NestedScrollingParent {
  boolean onStartNestedScroll(View child, View target, int axes);

  void onNestedScrollAccepted(View child, View target, int axes);

  void onStopNestedScroll(View target);

  void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

  void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

  boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

  boolean onNestedPreFling(View target, float velocityX, float velocityY);

  int getNestedScrollAxes();
}
