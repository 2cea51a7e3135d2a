/*
 * Two checkboxes that show and write the obscure-answers and notification preferences. Both are
 * set from Preferences first, then share this view as listener, which picks the preference by
 * comparing the changed box. HiddenLevelTextView reads the obscure value only when built, so a
 * change reaches views built afterwards.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sytetor.cheatforguessthe90s.Preferences;
import com.sytetor.cheatforguessthe90s.R;

public class Settings extends LinearLayout implements CheckBox.OnCheckedChangeListener {

    private Context context;
    private CheckBox obscureCheckBox;
    private CheckBox notificationCheckBox;

    public Settings(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public Settings(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings, this);

        obscureCheckBox = (CheckBox) this.findViewById(R.id.obscure_answers_cb);
        notificationCheckBox = (CheckBox) this.findViewById(R.id.notification_cb);

        // Set before the listener is attached, so loading the stored value does not write it back.
        obscureCheckBox.setChecked(Preferences.getObscureAnswers(getContext()));
        obscureCheckBox.setOnCheckedChangeListener(this);
        notificationCheckBox.setChecked(Preferences.getAddNotification(getContext()));
        notificationCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // The boxes are told apart by reference, not by id.
        if (checkBox == obscureCheckBox) {
            Preferences.setObscureAnswers(getContext(), isChecked);
        }
        else if (checkBox == notificationCheckBox) {
            Preferences.setAddNotification(getContext(), isChecked);
        }
    }

}
