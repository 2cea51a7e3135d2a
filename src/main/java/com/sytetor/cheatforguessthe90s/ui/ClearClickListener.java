/*
 * Calls clear on the main view when clicked; the clicked view is ignored.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final CheatForGuessThe90sView view;

    ClearClickListener(CheatForGuessThe90sView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.clear();
    }

}
