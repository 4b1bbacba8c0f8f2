// Stand-in for EasyNavigationBar (com.next.easynavigation.view, JitPack Vincent7Wong/EasyNavigation, not served
// here), the bottom bar HomeActivity builds: a container for the tab fragments above a row of tabs (icon and
// title); a tap on a tab shows its fragment (added to the container through the fragment manager on first use,
// the others hidden) and switches the tab icons between normal and selected. Sizes are in dp.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends FrameLayout {
  private static final int NORMAL_TEXT_COLOR = 0xFF999999;
  private static final int SELECT_TEXT_COLOR = 0xFF333333;

  private String[] titles = new String[0];
  private int[] normalIcons;
  private int[] selectIcons;
  private int iconSize = 22;
  private List<? extends Fragment> fragments = new ArrayList<>();
  private FragmentManager fragmentManager;
  private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
  private int navigationHeight = 60;
  private int navigationBackground = Color.WHITE;
  private boolean hasPadding;
  private boolean smoothScroll;
  private int lineColor = 0xFFDDDDDD;

  private final List<ImageView> icons = new ArrayList<>();
  private final List<TextView> labels = new ArrayList<>();
  private final Set<Fragment> added = new HashSet<>();
  private int containerId;
  private int selected = -1;

  public EasyNavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EasyNavigationBar titleItems(String[] titles) {
    this.titles = titles;
    return this;
  }

  public EasyNavigationBar normalIconItems(int[] icons) {
    normalIcons = icons;
    return this;
  }

  public EasyNavigationBar selectIconItems(int[] icons) {
    selectIcons = icons;
    return this;
  }

  public EasyNavigationBar iconSize(int dp) {
    iconSize = dp;
    return this;
  }

  public EasyNavigationBar fragmentList(List<? extends Fragment> fragments) {
    this.fragments = fragments;
    return this;
  }

  public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    return this;
  }

  public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
    return this;
  }

  public EasyNavigationBar navigationHeight(int dp) {
    navigationHeight = dp;
    return this;
  }

  public EasyNavigationBar navigationBackground(int color) {
    navigationBackground = color;
    return this;
  }

  /** True: the fragment container ends above the bar; false: it runs under it. */
  public EasyNavigationBar hasPadding(boolean hasPadding) {
    this.hasPadding = hasPadding;
    return this;
  }

  /** True: switching tabs fades the fragments. */
  public EasyNavigationBar smoothScroll(boolean smoothScroll) {
    this.smoothScroll = smoothScroll;
    return this;
  }

  /** The colour of the line along the bar's top edge. */
  public EasyNavigationBar lineColor(int color) {
    lineColor = color;
    return this;
  }

  public EasyNavigationBar build() {
    removeAllViews();
    icons.clear();
    labels.clear();
    Context context = getContext();
    int barHeight = dp(navigationHeight);

    FrameLayout container = new FrameLayout(context);
    containerId = View.generateViewId();
    container.setId(containerId);
    LayoutParams containerParams = new LayoutParams(-1, -1);
    if (hasPadding) containerParams.bottomMargin = barHeight;
    addView(container, containerParams);

    LinearLayout bar = new LinearLayout(context);
    bar.setBackgroundColor(navigationBackground);
    addView(bar, new LayoutParams(-1, barHeight, Gravity.BOTTOM));
    View line = new View(context);
    line.setBackgroundColor(lineColor);
    LayoutParams lineParams = new LayoutParams(-1, 1, Gravity.BOTTOM);
    lineParams.bottomMargin = barHeight;
    addView(line, lineParams);

    for (int i = 0; i < titles.length; i++) {
      LinearLayout tab = new LinearLayout(context);
      tab.setOrientation(LinearLayout.VERTICAL);
      tab.setGravity(Gravity.CENTER);
      ImageView icon = new ImageView(context);
      icon.setScaleType(scaleType);
      tab.addView(icon, new LinearLayout.LayoutParams(dp(iconSize), dp(iconSize)));
      TextView label = new TextView(context);
      label.setText(titles[i]);
      label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      tab.addView(label, new LinearLayout.LayoutParams(-2, -2));
      final int index = i;
      tab.setOnClickListener(v -> select(index));
      bar.addView(tab, new LinearLayout.LayoutParams(0, -1, 1f));
      icons.add(icon);
      labels.add(label);
    }
    selected = -1;
    if (titles.length > 0) select(0);
    return this;
  }

  private void select(int index) {
    if (index == selected) return;
    selected = index;
    for (int i = 0; i < icons.size(); i++) {
      int[] set = i == index ? selectIcons : normalIcons;
      if (set != null && i < set.length) icons.get(i).setImageResource(set[i]);
      labels.get(i).setTextColor(i == index ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
    }
    if (fragmentManager == null || fragments.isEmpty()) return;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // A fade takes the place of smoothScroll here. In EasyNavigationBar that flag sets whether its
    // ViewPager animates a page change, while this stub adds each fragment once to one container
    // and then shows and hides it.
    if (smoothScroll) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      if (i == index) {
        if (added.add(fragment)) transaction.add(containerId, fragment); else transaction.show(fragment);
      } else if (added.contains(fragment)) {
        transaction.hide(fragment);
      }
    }
    transaction.commitAllowingStateLoss();
  }

  private int dp(int value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }
}
