/*
 * The main screen: the user types a number, solve checks it against the repository's level count
 * and lists that group's answers through a LevelAdapter. Invalid input shows an error message and
 * notifies an optional SearchErrorListener. Buttons and the keyboard's Done action reach solve and
 * clear through small listener classes. shownLevel and the list's visibility together form the
 * state that saveState writes and restoreState reads back.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytetor.cheatforguessthe90s.CheatForGuessThe90sActivity;
import com.sytetor.cheatforguessthe90s.CheatForGuessThe90sApplication;
import com.sytetor.cheatforguessthe90s.R;
import com.sytetor.cheatforguessthe90s.billing.EntitlementStore;
import com.sytetor.cheatforguessthe90s.billing.Product;
import com.sytetor.cheatforguessthe90s.container.LevelLoader;

import java.util.Random;

public class CheatForGuessThe90sView extends RelativeLayout {

    private Context context;
    private Button solveButton;
    private Button clearButton;
    private EditText levelInput;
    private TextView errorText;
    private TextView stepTwoText;
    private ListView resultsList;
    private RelativeLayout adLayout;

    private LevelAdapter adapter;
    /**
     * The number last listed; saveState stores it only while the list is visible.
     */
    private int shownLevel;

    public LevelLoader repository;

    private SearchErrorListener searchErrorListener;

    public CheatForGuessThe90sView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CheatForGuessThe90sView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cheat_view, this);
        // Assumes the application object is CheatForGuessThe90sApplication; the cast throws
        // otherwise.
        repository = ((CheatForGuessThe90sApplication) context.getApplicationContext()).getAppContainer();

        solveButton = (Button) findViewById(R.id.solve_button);
        clearButton = (Button) findViewById(R.id.clear_button);
        levelInput = (EditText) findViewById(R.id.level_edittext);
        errorText = (TextView) findViewById(R.id.error_textview);
        stepTwoText = (TextView) findViewById(R.id.step2_textview);
        resultsList = (ListView) findViewById(R.id.results_listview);
        adLayout = (RelativeLayout) findViewById(R.id.website_ad_layout);

        solveButton.setOnClickListener(new SolveClickListener(this));
        levelInput.setOnEditorActionListener(new SearchEditorListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        // The website ad stays visible about one time in four
        Random generator = new Random();
        // nextInt(4) returns 0 to 3, and values 1, 2 and 3 hide the layout.
        if (generator.nextInt(4) != 0) {
            adLayout.setVisibility(GONE);
        }
    }

    /**
     * The saved state is the pack whose answers are listed; a bundle without one leaves the view
     * unchanged. resumeState keeps nothing and does nothing.
     */
    public void restoreState(Bundle savedState) {
        // getInt returns 0 when the key is absent, which the check below treats as nothing saved.
        int level = savedState.getInt("shown_level");
        if (level > 0) {
            shownLevel = level;
            // Rebuilds the list like solve, but leaves the error text as it was.
            adapter = new LevelAdapter(this, getContext(), repository.getLevel(level));
            resultsList.setAdapter(adapter);
            stepTwoText.setVisibility(VISIBLE);
            resultsList.setVisibility(VISIBLE);
            adLayout.setVisibility(GONE);
        }
    }

    public void saveState(Bundle instanceState) {
        // After clear or a failed search the list is INVISIBLE, so nothing is saved.
        if (resultsList.getVisibility() == VISIBLE) {
            instanceState.putInt("shown_level", shownLevel);
        }
    }

    public void resumeState(Bundle bundle) {
    }

    public void setSearchErrorListener(SearchErrorListener listener) {
        searchErrorListener = listener;
    }

    /**
     * Validates the typed text, then hides the keyboard, may show a full-screen ad and lists the
     * answers for that number; invalid text shows the error instead.
     */
    final void solve() {
        String levelText = levelInput.getText().toString();
        if (isValidLevel(levelText)) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            // The ad shows only when the static adManager exists and AD_FREE is not entitled.
            if (CheatForGuessThe90sActivity.adManager != null && !EntitlementStore.isEntitled(Product.AD_FREE)) {
                CheatForGuessThe90sActivity.adManager.showFullScreenAd();
            }

            // Cannot throw here, because isValidLevel has already parsed the same text.
            int level = Integer.parseInt(levelText);
            shownLevel = level;
            adapter = new LevelAdapter(this, getContext(), repository.getLevel(level));
            resultsList.setAdapter(adapter);
            stepTwoText.setVisibility(VISIBLE);
            resultsList.setVisibility(VISIBLE);
            errorText.setVisibility(GONE);
            adLayout.setVisibility(GONE);
        }
        else {
            // INVISIBLE, unlike GONE, keeps the hidden views' space in the layout.
            stepTwoText.setVisibility(INVISIBLE);
            resultsList.setVisibility(INVISIBLE);
            adLayout.setVisibility(GONE);
            errorText.setVisibility(VISIBLE);
            errorText.setText(getLevelError(levelText));
            if (searchErrorListener != null) {
                searchErrorListener.onSearchError();
            }
        }
    }

    /**
     * shownLevel and the adapter stay as they were; hiding the list is enough to keep saveState
     * from saving them.
     */
    final void clear() {
        levelInput.setText("");
        stepTwoText.setVisibility(INVISIBLE);
        resultsList.setVisibility(INVISIBLE);
        errorText.setVisibility(GONE);
    }

    private boolean isValidLevel(String level) {
        return getLevelError(level) == null;
    }

    /**
     * Returns null for valid input, else the message to show. With getLevelCount() of 205 the
     * limit is 205 / 10 = 20: "abc" or "" gives error_number, while "0", "-3" or "21" gives
     * error_no_level.
     */
    public String getLevelError(String level) {
        String result = null;
        int number = -1;
        try {
            number = Integer.parseInt(level);
        }
        catch (Exception ex) {
            result = context.getString(R.string.error_number);
        }

        // The null check keeps a parse error from being replaced by the range error.
        if (result == null && (number < 1 || number > repository.getLevelCount() / 10)) {
            result = context.getString(R.string.error_no_level);
        }

        return result;
    }

}
