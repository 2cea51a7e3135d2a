/*
 * Toggles masking of the one HiddenLevelTextView it was built for on click.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.view.View;

class ResultRowClickListener implements View.OnClickListener {

    final LevelAdapter adapter;
    private final HiddenLevelTextView textView;

    ResultRowClickListener(LevelAdapter adapter, HiddenLevelTextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        textView.toggleObscured();
    }

}
