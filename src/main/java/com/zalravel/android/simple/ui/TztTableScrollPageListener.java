/*
 * Callbacks for a paged table reaching its first or last page, or moving.
 */
package com.zalravel.android.simple.ui;

public interface TztTableScrollPageListener {

	void OnPageToFirstPage();

	void OnPageToLastPage();

	void OnPageMoving();
}
