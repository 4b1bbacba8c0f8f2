// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core, not served here): wraps a target view (which sits
// in a parent) in a frame and swaps state pages (Callback subclasses, made on first use) over it; showSuccess
// shows the target again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
  private final View target;
  private final FrameLayout frame;
  private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

  public LoadService(View target) {
    this.target = target;
    frame = new FrameLayout(target.getContext());
    ViewGroup parent = (ViewGroup) target.getParent();
    int index = parent.indexOfChild(target);
    ViewGroup.LayoutParams params = target.getLayoutParams();
    parent.removeViewAt(index);
    parent.addView(frame, index, params);
    frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
  }

  public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
    View page = page(callback);
    transport.order(page.getContext(), page);
    return this;
  }

  public void showCallback(Class<? extends Callback> callback) {
    show(page(callback));
  }

  public void showSuccess() {
    show(target);
  }

  private void show(View shown) {
    for (int i = 0; i < frame.getChildCount(); i++) {
      View child = frame.getChildAt(i);
      child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
    }
  }

  private View page(Class<? extends Callback> callback) {
    View page = pages.get(callback);
    if (page == null) {
      try {
        // This stub makes any Callback subclass with a no-argument constructor on first use,
        // whereas LoadSir throws for a callback that was not added to its builder.
        page = callback.getDeclaredConstructor().newInstance().inflate(frame);
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("cannot make " + callback, e);
      }
      page.setVisibility(View.GONE);
      frame.addView(page);
      pages.put(callback, page);
    }
    return page;
  }
}
