/*
 * Holds a LinearLayout root and the one required TextView, tv_text_husvzw, found beneath it. Both
 * inflate overloads inflate the layout and pass its root to bind. Bind either constructs the
 * instance or throws, so a returned binding never has a null view.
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

public final class ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextHusvzw;

  private ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextHusvzw) {
    this.rootView = rootView;
    this.tvTextHusvzw = tvTextHusvzw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is ignored by the inflater here; the root comes back unattached so bind can
    // run on it.
    View root = inflater.inflate(R.layout.comchangchutfycom_changch_utfy_zsrjkx23_activity_ztvgyc2, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this addView call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding bind(@NonNull View rootView) {
    int id;
    // If the child is absent, the break skips the constructor and reaches the throw with id still
    // holding the searched id.
    missingId: {
      id = R.id.tv_text_husvzw;
      TextView tvTextHusvzw = ViewBindings.findChildViewById(rootView, id);
      if (tvTextHusvzw == null) {
        break missingId;
      }

      return new ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding((LinearLayout) rootView,
          tvTextHusvzw);
    }
    // getResourceName turns the integer id into its resource name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
