/*
 * A frameless dialog fragment that shows a sales pitch text and a download button whose badge
 * depends on StoreConfig.store. The pitch travels in the fragment's arguments and is read back in
 * onCreateView. The download and cancel buttons hand the fragment to their listeners, which start
 * the store link or dismiss it.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.Store;
import com.sytetor.cheatforguessthe90s.StoreConfig;

public class CheatSeekerDialog extends DialogFragment {

    /**
     * Arguments survive the fragment being recreated, so the pitch is kept there rather than in a
     * field.
     */
    public static CheatSeekerDialog newInstance(String pitch) {
        Bundle args = new Bundle();
        args.putString("sales_pitch_key", pitch);
        CheatSeekerDialog dialog = new CheatSeekerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.cheat_seeker_dialog, container, false);

        // getArguments is set only through newInstance; a fragment built another way has none
        // here.
        String pitch = getArguments().getString("sales_pitch_key");
        TextView tv = (TextView) v.findViewById(R.id.cheat_seeker_sales_pitch);
        tv.setText(pitch);

        ImageButton downloadButton = (ImageButton) v.findViewById(R.id.cheat_seeker_download_button);
        // Any store value other than AMAZON gets the other badge.
        if (StoreConfig.store == Store.AMAZON) {
            downloadButton.setImageResource(R.drawable.amazon_badge);
        }
        else {
            downloadButton.setImageResource(R.drawable.google_play_badge);
        }
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        Button cancelButton = (Button) v.findViewById(R.id.cheat_seeker_cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        return v;
    }

}
