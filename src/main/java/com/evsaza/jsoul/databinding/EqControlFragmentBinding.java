/*
 * Binds the eq_control_fragment layout to typed fields: a NestedScrollView root, a gain container,
 * a MagicIndicator, a button, two text views, and ten each of Guideline, VerticalRangeSeekBar and
 * FreqTextView. The inflate overloads create the view tree from the layout and pass its root to
 * bind. bind looks up 35 children by id in a fixed order and stops at the first one absent.
 * Otherwise it hands all of them to the constructor in that same order, casting the root only
 * after every lookup has succeeded.
 */
package com.evsaza.jsoul.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jsoul.jsoul.R;

import com.google.android.material.button.MaterialButton;
import com.evsaza.jsoul.widget.FreqTextView;
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class EqControlFragmentBinding implements ViewBinding {
  /**
   * Set from the view given to bind; every other field is found beneath its children, never as the
   * root itself.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * First id checked by bind, so it is the one reported when the layout lacks every child.
   */
  @NonNull
  public final ConstraintLayout clGainContainer;

  /**
   * The ten Guideline fields are declared and passed in the order 1, 10, 2 through 9, not numeric
   * order; gl10 sits between gl1 and gl2 in the constructor's parameters, so a direct caller
   * listing them numerically would put each view in the wrong field.
   */
  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl10;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final Guideline gl3;

  @NonNull
  public final Guideline gl4;

  @NonNull
  public final Guideline gl5;

  @NonNull
  public final Guideline gl6;

  @NonNull
  public final Guideline gl7;

  @NonNull
  public final Guideline gl8;

  @NonNull
  public final Guideline gl9;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MaterialButton mbStrength;

  /**
   * Same 1, 10, 2 through 9 order as the guidelines, in both the fields and the constructor
   * parameters.
   */
  @NonNull
  public final VerticalRangeSeekBar seekbar1;

  @NonNull
  public final VerticalRangeSeekBar seekbar10;

  @NonNull
  public final VerticalRangeSeekBar seekbar2;

  @NonNull
  public final VerticalRangeSeekBar seekbar3;

  @NonNull
  public final VerticalRangeSeekBar seekbar4;

  @NonNull
  public final VerticalRangeSeekBar seekbar5;

  @NonNull
  public final VerticalRangeSeekBar seekbar6;

  @NonNull
  public final VerticalRangeSeekBar seekbar7;

  @NonNull
  public final VerticalRangeSeekBar seekbar8;

  @NonNull
  public final VerticalRangeSeekBar seekbar9;

  @NonNull
  public final TextView tvEqTitle;

  /**
   * Filled from ids tv_freqs_1 through tv_freqs_10 in the same 1, 10, 2 through 9 order, so
   * tvFreqs10 comes from tv_freqs_10 and is checked second among the ten.
   */
  @NonNull
  public final FreqTextView tvFreqs1;

  @NonNull
  public final FreqTextView tvFreqs10;

  @NonNull
  public final FreqTextView tvFreqs2;

  @NonNull
  public final FreqTextView tvFreqs3;

  @NonNull
  public final FreqTextView tvFreqs4;

  @NonNull
  public final FreqTextView tvFreqs5;

  @NonNull
  public final FreqTextView tvFreqs6;

  @NonNull
  public final FreqTextView tvFreqs7;

  @NonNull
  public final FreqTextView tvFreqs8;

  @NonNull
  public final FreqTextView tvFreqs9;

  @NonNull
  public final TextView tvReset;

  public EqControlFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clGainContainer, @NonNull Guideline gl1, @NonNull Guideline gl10,
      @NonNull Guideline gl2, @NonNull Guideline gl3, @NonNull Guideline gl4, @NonNull Guideline gl5,
      @NonNull Guideline gl6, @NonNull Guideline gl7, @NonNull Guideline gl8, @NonNull Guideline gl9,
      @NonNull MagicIndicator magicIndicator, @NonNull MaterialButton mbStrength,
      @NonNull VerticalRangeSeekBar seekbar1, @NonNull VerticalRangeSeekBar seekbar10,
      @NonNull VerticalRangeSeekBar seekbar2, @NonNull VerticalRangeSeekBar seekbar3,
      @NonNull VerticalRangeSeekBar seekbar4, @NonNull VerticalRangeSeekBar seekbar5,
      @NonNull VerticalRangeSeekBar seekbar6, @NonNull VerticalRangeSeekBar seekbar7,
      @NonNull VerticalRangeSeekBar seekbar8, @NonNull VerticalRangeSeekBar seekbar9,
      @NonNull TextView tvEqTitle, @NonNull FreqTextView tvFreqs1, @NonNull FreqTextView tvFreqs10,
      @NonNull FreqTextView tvFreqs2, @NonNull FreqTextView tvFreqs3, @NonNull FreqTextView tvFreqs4,
      @NonNull FreqTextView tvFreqs5, @NonNull FreqTextView tvFreqs6, @NonNull FreqTextView tvFreqs7,
      @NonNull FreqTextView tvFreqs8, @NonNull FreqTextView tvFreqs9, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.clGainContainer = clGainContainer;
    this.gl1 = gl1;
    this.gl10 = gl10;
    this.gl2 = gl2;
    this.gl3 = gl3;
    this.gl4 = gl4;
    this.gl5 = gl5;
    this.gl6 = gl6;
    this.gl7 = gl7;
    this.gl8 = gl8;
    this.gl9 = gl9;
    this.magicIndicator = magicIndicator;
    this.mbStrength = mbStrength;
    this.seekbar1 = seekbar1;
    this.seekbar10 = seekbar10;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
    this.seekbar4 = seekbar4;
    this.seekbar5 = seekbar5;
    this.seekbar6 = seekbar6;
    this.seekbar7 = seekbar7;
    this.seekbar8 = seekbar8;
    this.seekbar9 = seekbar9;
    this.tvEqTitle = tvEqTitle;
    this.tvFreqs1 = tvFreqs1;
    this.tvFreqs10 = tvFreqs10;
    this.tvFreqs2 = tvFreqs2;
    this.tvFreqs3 = tvFreqs3;
    this.tvFreqs4 = tvFreqs4;
    this.tvFreqs5 = tvFreqs5;
    this.tvFreqs6 = tvFreqs6;
    this.tvFreqs7 = tvFreqs7;
    this.tvFreqs8 = tvFreqs8;
    this.tvFreqs9 = tvFreqs9;
    this.tvReset = tvReset;
  }

  /**
   * Returns the narrowed NestedScrollView type, so callers can use its scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams built from its layout attributes, and the view
   * is left unattached.
   */
  @NonNull
  public static EqControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to build layout params; attachToRoot stays false and the view is added
    // below only when asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.eq_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a NestedScrollView holding all 35
   * ids below it; otherwise it throws.
   */
  @NonNull
  public static EqControlFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Checks run in a fixed order: a layout missing both gl2 and gl10 reports gl10, because gl10
      // is looked up before gl2.
      id = R.id.cl_gain_container;
      ConstraintLayout clGainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGainContainer == null) {
        break missingId;
      }

      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl10;
      Guideline gl10 = ViewBindings.findChildViewById(rootView, id);
      if (gl10 == null) {
        break missingId;
      }

      id = R.id.gl2;
      Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.gl3;
      Guideline gl3 = ViewBindings.findChildViewById(rootView, id);
      if (gl3 == null) {
        break missingId;
      }

      id = R.id.gl4;
      Guideline gl4 = ViewBindings.findChildViewById(rootView, id);
      if (gl4 == null) {
        break missingId;
      }

      id = R.id.gl5;
      Guideline gl5 = ViewBindings.findChildViewById(rootView, id);
      if (gl5 == null) {
        break missingId;
      }

      id = R.id.gl6;
      Guideline gl6 = ViewBindings.findChildViewById(rootView, id);
      if (gl6 == null) {
        break missingId;
      }

      id = R.id.gl7;
      Guideline gl7 = ViewBindings.findChildViewById(rootView, id);
      if (gl7 == null) {
        break missingId;
      }

      id = R.id.gl8;
      Guideline gl8 = ViewBindings.findChildViewById(rootView, id);
      if (gl8 == null) {
        break missingId;
      }

      id = R.id.gl9;
      Guideline gl9 = ViewBindings.findChildViewById(rootView, id);
      if (gl9 == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.mb_strength;
      MaterialButton mbStrength = ViewBindings.findChildViewById(rootView, id);
      if (mbStrength == null) {
        break missingId;
      }

      // Seek bars follow the same 1, 10, 2 through 9 order; if only seekbar9 and tv_reset are
      // absent, seekbar9 is reported, since tv_reset is checked last.
      id = R.id.seekbar1;
      VerticalRangeSeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar10;
      VerticalRangeSeekBar seekbar10 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar10 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      VerticalRangeSeekBar seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      VerticalRangeSeekBar seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar4;
      VerticalRangeSeekBar seekbar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar4 == null) {
        break missingId;
      }

      id = R.id.seekbar5;
      VerticalRangeSeekBar seekbar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar5 == null) {
        break missingId;
      }

      id = R.id.seekbar6;
      VerticalRangeSeekBar seekbar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar6 == null) {
        break missingId;
      }

      id = R.id.seekbar7;
      VerticalRangeSeekBar seekbar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar7 == null) {
        break missingId;
      }

      id = R.id.seekbar8;
      VerticalRangeSeekBar seekbar8 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar8 == null) {
        break missingId;
      }

      id = R.id.seekbar9;
      VerticalRangeSeekBar seekbar9 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar9 == null) {
        break missingId;
      }

      id = R.id.tv_eq_title;
      TextView tvEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEqTitle == null) {
        break missingId;
      }

      id = R.id.tv_freqs_1;
      FreqTextView tvFreqs1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs1 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_10;
      FreqTextView tvFreqs10 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs10 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_2;
      FreqTextView tvFreqs2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs2 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_3;
      FreqTextView tvFreqs3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs3 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_4;
      FreqTextView tvFreqs4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs4 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_5;
      FreqTextView tvFreqs5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs5 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_6;
      FreqTextView tvFreqs6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs6 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_7;
      FreqTextView tvFreqs7 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs7 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_8;
      FreqTextView tvFreqs8 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs8 == null) {
        break missingId;
      }

      id = R.id.tv_freqs_9;
      FreqTextView tvFreqs9 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqs9 == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a wrong root type holding all
      // 35 children throws ClassCastException instead of the missing-view error.
      return new EqControlFragmentBinding((NestedScrollView) rootView, clGainContainer, gl1, gl10,
          gl2, gl3, gl4, gl5, gl6, gl7, gl8, gl9, magicIndicator, mbStrength, seekbar1, seekbar10,
          seekbar2, seekbar3, seekbar4, seekbar5, seekbar6, seekbar7, seekbar8, seekbar9, tvEqTitle,
          tvFreqs1, tvFreqs10, tvFreqs2, tvFreqs3, tvFreqs4, tvFreqs5, tvFreqs6, tvFreqs7, tvFreqs8,
          tvFreqs9, tvReset);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // name ending in id/tv_reset rather than a number; it throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
