/*
 * Dismisses the CheatSeekerDialog it was given when clicked.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CheatSeekerDialog fragment;

    CancelClickListener(CheatSeekerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }

}
