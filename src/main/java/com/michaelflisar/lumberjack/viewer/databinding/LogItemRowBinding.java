package com.michaelflisar.lumberjack.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.michaelflisar.lumberjack.viewer.R$id;
import com.michaelflisar.lumberjack.viewer.R$layout;

/**
 * Typed references to the four TextViews of log_item_row. Unlike the activity binding, it has only
 * the three-argument inflate.
 */
public final class LogItemRowBinding {
    private final LinearLayout rootView;
    public final TextView tvDate;
    public final TextView tvNumber;
    public final TextView tvRow;
    public final TextView tvType;

    private LogItemRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.tvDate = textView;
        this.tvNumber = textView2;
        this.tvRow = textView3;
        this.tvType = textView4;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Attach is false so that bind gets the row itself, not viewGroup. Passing true needs a
     * non-null viewGroup.
     */
    public static LogItemRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R$layout.log_item_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Same contract as the activity binding: the first missing ID, checked in the order tvDate,
     * tvNumber, tvRow, tvType, is named in a NullPointerException. view must be a LinearLayout.
     */
    public static LogItemRowBinding bind(View view) {
        int id = R$id.tvDate;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R$id.tvNumber;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R$id.tvRow;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R$id.tvType;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        return new LogItemRowBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
