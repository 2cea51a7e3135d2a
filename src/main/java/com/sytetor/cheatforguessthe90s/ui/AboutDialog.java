/*
 * A title-less dialog that shows the app's version name above the about text and closes when its
 * OK button is pressed. The version is read from PackageManager in the constructor; if the lookup
 * fails, a placeholder is shown and the error is logged.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sytetor.cheatforguessthe90s.R;

public class AboutDialog extends Dialog implements View.OnClickListener {

    private TextView aboutText;
    private Button okButton;

    public AboutDialog(Context context) {
        super(context);

        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Stays as the shown version when the package lookup throws.
        String appVersion = "?.?.?";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Log.e("AboutDialog", "Package name not found!");
        }

        setContentView(R.layout.about_dialog);
        // Applied after setContentView; the dialog spans the full width and is as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        aboutText = (TextView) findViewById(R.id.about_text);
        okButton = (Button) findViewById(R.id.about_dialog_ok_button);
        // With versionName 1.2 the text starts "Version 1.2", then a newline and the about string.
        aboutText.setText("Version " + appVersion + "\n" + context.getString(R.string.about_text));

        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            dismiss();
        }
    }

}
