/*
 * Wraps one layout with a LinearLayout root and exposes its only TextView, tv_text_swaqtw, as a
 * public final field. Callers either inflate the layout or hand an existing view to bind. Both
 * paths verify the child exists before an instance is built, so no instance holds a null view.
 */
package com.lansadex.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.baseproject.R;

public final class ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextSwaqtw;

  private ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextSwaqtw) {
    this.rootView = rootView;
    this.tvTextSwaqtw = tvTextSwaqtw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the method, not the inflater, decides whether to add
    // the root to the parent.
    View root = inflater.inflate(R.layout.comchangchutfycom_changch_utfy_zikoki8_activity_tgxpkb1, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding bind(@NonNull View rootView) {
    int id;
    // Breaking this labeled block skips the constructor and falls through to the throw, with id
    // still set to the id that was searched.
    missingId: {
      id = R.id.tv_text_swaqtw;
      TextView tvTextSwaqtw = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSwaqtw == null) {
        break missingId;
      }

      return new ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding((LinearLayout) rootView,
          tvTextSwaqtw);
    }
    // Resolves the numeric id to its resource name, so the message names tv_text_swaqtw rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
