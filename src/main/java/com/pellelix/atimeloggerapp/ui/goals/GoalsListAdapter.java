/*
 * Adapts a list of Goal objects to rows on top of the alternating-colour list adapter. Each row
 * exposes one child view, the title. Binding a goal runs the inherited item binding first, then
 * sets that view's text.
 */
package com.pellelix.atimeloggerapp.ui.goals;

import android.view.LayoutInflater;

import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.core.model.Goal;
import com.pellelix.atimeloggerapp.ui.AlternatingColorListAdapter;

import java.util.List;

public class GoalsListAdapter extends AlternatingColorListAdapter {
    @Override
    protected void bindItem(int position, Object item) {
        // Every item in the list must be a Goal, or this cast throws.
        bindGoal(position, (Goal) item);
    }

    public GoalsListAdapter(LayoutInflater inflater, List items, boolean enableAlternatingBackgrounds) {
        super(2130903094, inflater, items, enableAlternatingBackgrounds);
    }

    public GoalsListAdapter(LayoutInflater inflater, List items) {
        super(2130903094, inflater, items);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[] {
                R.id.title
        };
    }

    protected void bindGoal(final int position, final Goal goal) {
        super.bindItem(position, goal);

        setText(0,
                "");
    }

}
