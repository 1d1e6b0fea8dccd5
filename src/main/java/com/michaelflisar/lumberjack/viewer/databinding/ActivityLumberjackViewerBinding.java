/*
 * Gives typed access to the log viewer's main layout, whose root is a RelativeLayout, and to
 * twelve named child views. inflate builds the view tree from activity_lumberjack_viewer and
 * passes it to bind. bind looks up each child by its R$id constant and creates the object only
 * when all of them are found. Because the constructor is private and every field is final,
 * instances come only from inflate or bind, and each reference stays fixed for the object's
 * lifetime.
 */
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

public final class ActivityLumberjackViewerBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout clHeader;
    public final TextInputEditText etFilter;
    public final RecyclerViewFastScroller fastscroller;
    public final LinearLayout llFilter;
    public final ProgressBar pbLoading;
    /**
     * Kept private and exposed only through getRoot, so callers cannot swap the root after
     * binding.
     */
    private final RelativeLayout rootView;
    public final RecyclerView rvLogs;
    public final Spinner spLevel;
    public final TextInputLayout tilFilter;
    public final MaterialToolbar toolbar;
    public final TextView tvFile;
    public final TextView tvInfos;

    /**
     * Private, so only bind can call it, after every lookup has returned a non-null view.
     */
    private ActivityLumberjackViewerBinding(RelativeLayout rootView, AppBarLayout appBarLayout, CoordinatorLayout clHeader, TextInputEditText etFilter, RecyclerViewFastScroller fastscroller, LinearLayout llFilter, ProgressBar pbLoading, RecyclerView rvLogs, Spinner spLevel, TextInputLayout tilFilter, MaterialToolbar toolbar, TextView tvFile, TextView tvInfos) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clHeader = clHeader;
        this.etFilter = etFilter;
        this.fastscroller = fastscroller;
        this.llFilter = llFilter;
        this.pbLoading = pbLoading;
        this.rvLogs = rvLogs;
        this.spLevel = spLevel;
        this.tilFilter = tilFilter;
        this.toolbar = toolbar;
        this.tvFile = tvFile;
        this.tvInfos = tvInfos;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to the three-argument form with no parent, so the root gets no parent-derived
     * layout params and is left detached.
     */
    public static ActivityLumberjackViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand only when
     * attachToParent is true. Passing viewGroup still lets the inflater build layout params suited
     * to that parent. If attachToParent is true but viewGroup is null, addView throws a
     * NullPointerException.
     */
    public static ActivityLumberjackViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R$layout.activity_lumberjack_viewer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children one at a time in a fixed order and stops at the first one that is
     * missing. The lookup searches within view for a child with the given ID and returns null when
     * none matches.
     */
    public static ActivityLumberjackViewerBinding bind(View view) {
        // id is reassigned before each lookup, so when the chain stops it still holds the ID that
        // failed and the exception below can name it.
        int id = R$id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R$id.clHeader;
            CoordinatorLayout clHeader = ViewBindings.findChildViewById(view, id);
            if (clHeader != null) {
                id = R$id.etFilter;
                TextInputEditText etFilter = ViewBindings.findChildViewById(view, id);
                if (etFilter != null) {
                    id = R$id.fastscroller;
                    RecyclerViewFastScroller fastscroller = ViewBindings.findChildViewById(view, id);
                    if (fastscroller != null) {
                        id = R$id.llFilter;
                        LinearLayout llFilter = ViewBindings.findChildViewById(view, id);
                        if (llFilter != null) {
                            id = R$id.pbLoading;
                            ProgressBar pbLoading = ViewBindings.findChildViewById(view, id);
                            if (pbLoading != null) {
                                id = R$id.rvLogs;
                                RecyclerView rvLogs = ViewBindings.findChildViewById(view, id);
                                if (rvLogs != null) {
                                    id = R$id.spLevel;
                                    Spinner spLevel = ViewBindings.findChildViewById(view, id);
                                    if (spLevel != null) {
                                        id = R$id.tilFilter;
                                        TextInputLayout tilFilter = ViewBindings.findChildViewById(view, id);
                                        if (tilFilter != null) {
                                            id = R$id.toolbar;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                            if (toolbar != null) {
                                                id = R$id.tvFile;
                                                TextView tvFile = ViewBindings.findChildViewById(view, id);
                                                if (tvFile != null) {
                                                    id = R$id.tvInfos;
                                                    TextView tvInfos = ViewBindings.findChildViewById(view, id);
                                                    if (tvInfos != null) {
                                                        // The root is cast to RelativeLayout, so binding a
                                                        // view of any other type fails here with a
                                                        // ClassCastException rather than the missing-view
                                                        // error.
                                                        return new ActivityLumberjackViewerBinding((RelativeLayout) view, appBarLayout, clHeader, etFilter, fastscroller, llFilter, pbLoading, rvLogs, spLevel, tilFilter, toolbar, tvFile, tvInfos);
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
        // Reached only when a lookup returns null. For example, if appBarLayout and clHeader are
        // found but etFilter is not, id equals R$id.etFilter and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
