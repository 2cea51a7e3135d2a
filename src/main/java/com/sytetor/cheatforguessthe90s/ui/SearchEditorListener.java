/*
 * Runs solve on the main view when the keyboard's Done action fires.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

    final CheatForGuessThe90sView view;

    SearchEditorListener(CheatForGuessThe90sView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Other actions return false, so the default handling of that action still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.view.solve();
            handled = true;
        }
        return handled;
    }

}
