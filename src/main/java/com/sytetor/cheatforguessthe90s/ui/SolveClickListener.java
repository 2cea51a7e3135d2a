/*
 * Calls solve on the main view when the solve button is clicked.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.view.View;

class SolveClickListener implements View.OnClickListener {

    final CheatForGuessThe90sView view;

    SolveClickListener(CheatForGuessThe90sView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.solve();
    }

}
