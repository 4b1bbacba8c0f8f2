// Stand-in for LoadSir's Callback (com.kingja.loadsir.callback, com.kingja.loadsir:loadsir, not served here): one
// state page (loading, empty, error...) given by its layout; a tap on it goes to onReloadEvent.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
  protected abstract int onCreateView();

  /** Returns true when the tap is handled here. */
  protected boolean onReloadEvent(Context context, View view) {
    return false;
  }

  /** Inflates this state's page into parent's context (not attached) and routes taps to onReloadEvent. */
  public final View inflate(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    // The result of onReloadEvent is ignored in this stub; in LoadSir a false result passes the
    // tap on to the reload listener.
    view.setOnClickListener(v -> onReloadEvent(v.getContext(), v));
    return view;
  }
}
