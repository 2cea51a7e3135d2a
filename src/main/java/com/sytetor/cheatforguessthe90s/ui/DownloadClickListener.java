/*
 * Opens a store listing through an ACTION_VIEW intent, using a link chosen by StoreConfig.store.
 * AMAZON uses a web link; GOOGLE and any other value use a market: link.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetor.cheatforguessthe90s.StoreConfig;

class DownloadClickListener implements View.OnClickListener {

    final CheatSeekerDialog fragment;

    DownloadClickListener(CheatSeekerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        switch (StoreConfig.store) {
            case AMAZON:
                intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.sytetor.cheatseeker"));
                break;
            case GOOGLE:
            // The default case shares the GOOGLE link, so a new store value still gets a link.
            default:
                intent.setData(Uri.parse("market://details?id=com.sytetor.cheatseeker"));
        }
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the link: the dialog stays open.
        }
    }

}
