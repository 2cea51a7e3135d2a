/*
 * Called by the main view after a search with invalid input.
 */
package com.sytetor.cheatforguessthe90s.ui;

public interface SearchErrorListener {

    void onSearchError();

}
