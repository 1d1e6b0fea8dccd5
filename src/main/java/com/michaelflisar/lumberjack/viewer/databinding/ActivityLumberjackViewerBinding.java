package com.michaelflisar.lumberjack.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.michaelflisar.lumberjack.viewer.R$id;
import com.michaelflisar.lumberjack.viewer.R$layout;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

/**
 * Typed references to the views of activity_lumberjack_viewer. Every field is set once in the
 * constructor and is never null, because bind will not build an instance if any view is missing.
 */
public final class ActivityLumberjackViewerBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout clHeader;
    public final TextInputEditText etFilter;
    public final RecyclerViewFastScroller fastscroller;
    public final LinearLayout llFilter;
    public final ProgressBar pbLoading;
    private final RelativeLayout rootView;
    public final RecyclerView rvLogs;
    public final Spinner spLevel;
    public final TextInputLayout tilFilter;
    public final MaterialToolbar toolbar;
    public final TextView tvFile;
    public final TextView tvInfos;

    private ActivityLumberjackViewerBinding(RelativeLayout relativeLayout, AppBarLayout appBarLayout2, CoordinatorLayout coordinatorLayout, TextInputEditText textInputEditText, RecyclerViewFastScroller recyclerViewFastScroller, LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView, Spinner spinner, TextInputLayout textInputLayout, MaterialToolbar materialToolbar, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.appBarLayout = appBarLayout2;
        this.clHeader = coordinatorLayout;
        this.etFilter = textInputEditText;
        this.fastscroller = recyclerViewFastScroller;
        this.llFilter = linearLayout;
        this.pbLoading = progressBar;
        this.rvLogs = recyclerView;
        this.spLevel = spinner;
        this.tilFilter = textInputLayout;
        this.toolbar = materialToolbar;
        this.tvFile = textView;
        this.tvInfos = textView2;
    }

    /**
     * Returns the RelativeLayout that bind received, which is the whole inflated layout rather
     * than a child of it.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container. Use the three-argument form when a parent exists.
     */
    public static ActivityLumberjackViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLumberjackViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attach false, so the inflater returns the new layout instead of the
        // parent. viewGroup is still used to build layout params, and attaching is done by hand
        // below.
        View inflate = layoutInflater.inflate(R$layout.activity_lumberjack_viewer, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, otherwise addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each view by ID in a fixed order. Instead of returning null, it throws
     * NullPointerException naming the first missing ID. view must itself be a RelativeLayout or
     * the final cast fails.
     */
    public static ActivityLumberjackViewerBinding bind(View view) {
        // id always holds the ID just searched for, so the message after the nested checks names
        // exactly the lookup that failed. For example, if only tvInfos is absent, tvInfos is
        // reported.
        int id = R$id.appBarLayout;
        AppBarLayout appBarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout2 != null) {
            id = R$id.clHeader;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
            if (coordinatorLayout != null) {
                id = R$id.etFilter;
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (textInputEditText != null) {
                    id = R$id.fastscroller;
                    RecyclerViewFastScroller recyclerViewFastScroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(view, id);
                    if (recyclerViewFastScroller != null) {
                        id = R$id.llFilter;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                            id = R$id.pbLoading;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R$id.rvLogs;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = R$id.spLevel;
                                    Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, id);
                                    if (spinner != null) {
                                        id = R$id.tilFilter;
                                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                        if (textInputLayout != null) {
                                            id = R$id.toolbar;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                            if (materialToolbar != null) {
                                                id = R$id.tvFile;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R$id.tvInfos;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView2 != null) {
                                                        return new ActivityLumberjackViewerBinding((RelativeLayout) view, appBarLayout2, coordinatorLayout, textInputEditText, recyclerViewFastScroller, linearLayout, progressBar, recyclerView, spinner, textInputLayout, materialToolbar, textView, textView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
