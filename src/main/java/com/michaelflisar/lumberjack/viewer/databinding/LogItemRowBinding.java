/*
 * Binds one row of the log list, a LinearLayout holding four TextViews. inflate creates the row
 * from log_item_row and passes it to bind, which finds each TextView by its R$id constant and
 * builds the object only when all four are present.
 */
package com.michaelflisar.lumberjack.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.michaelflisar.lumberjack.viewer.R$id;
import com.michaelflisar.lumberjack.viewer.R$layout;

public final class LogItemRowBinding {
    private final LinearLayout rootView;
    public final TextView tvDate;
    public final TextView tvNumber;
    public final TextView tvRow;
    public final TextView tvType;

    private LogItemRowBinding(LinearLayout rootView, TextView tvDate, TextView tvNumber, TextView tvRow, TextView tvType) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvNumber = tvNumber;
        this.tvRow = tvRow;
        this.tvType = tvType;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching and then adds the row by hand only when attachToParent is true.
     * For RecyclerView rows this flag is normally false, because the RecyclerView attaches each
     * row itself.
     */
    public static LogItemRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R$layout.log_item_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tvDate, tvNumber, tvRow and tvType in that order, updating id before each check, so a
     * failure reports the first one that is absent.
     */
    public static LogItemRowBinding bind(View view) {
        int id = R$id.tvDate;
        TextView tvDate = ViewBindings.findChildViewById(view, id);
        if (tvDate != null) {
            id = R$id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(view, id);
            if (tvNumber != null) {
                id = R$id.tvRow;
                TextView tvRow = ViewBindings.findChildViewById(view, id);
                if (tvRow != null) {
                    id = R$id.tvType;
                    TextView tvType = ViewBindings.findChildViewById(view, id);
                    if (tvType != null) {
                        // The cast requires the root of the bound view to be a LinearLayout.
                        return new LogItemRowBinding((LinearLayout) view, tvDate, tvNumber, tvRow, tvType);
                    }
                }
            }
        }
        // For example, if tvDate and tvNumber exist but tvRow is missing, id still holds
        // R$id.tvRow and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
