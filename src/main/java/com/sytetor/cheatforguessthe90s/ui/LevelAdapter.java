/*
 * Adapter that lists the answers of one LevelGroup as HiddenLevelTextView rows. A null group gives
 * an empty list. Rows cannot be selected as list items; instead each row's text view gets its own
 * click listener, which toggles its masking.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.container.LevelGroup;

class LevelAdapter extends BaseAdapter {

    final CheatForGuessThe90sView view;

    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private LevelGroup levelGroup;

    LevelAdapter(CheatForGuessThe90sView view, Context context, LevelGroup levels) {
        this.view = view;
        this.levelGroup = levels;
    }

    @Override
    public int getCount() {
        int result = 0;
        if (levelGroup != null) {
            result = levelGroup.getSize();
        }
        return result;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows as list items can't be selected; clicks reach the text view's own listener.
        return false;
    }

    @Override
    public Object getItem(int position) {
        Object result = null;
        if (levelGroup != null) {
            result = levelGroup.getLevel(position);
        }
        return result;
    }

    @Override
    public long getItemId(int id) {
        // The position is used as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused, and its text view keeps the masked or plain mode it had.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.result_row, viewGroup, false);
        }

        HiddenLevelTextView tv = (HiddenLevelTextView) convertView.findViewById(R.id.result_item);
        // levelGroup is non-null here, since ListView asks only for positions below getCount,
        // which is 0 for null.
        tv.setLevel(levelGroup.getLevel(position));
        // A new listener is set on each bind, so a recycled row toggles its newly bound answer.
        tv.setOnClickListener(new ResultRowClickListener(this, tv));

        return convertView;
    }

}
