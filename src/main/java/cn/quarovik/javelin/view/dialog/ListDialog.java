/*
 * A CommonDialog that shows a tappable list of strings and reports taps to itemClickListener.
 * createBuilder seeds the builder with the items before the shared setup. The items array survives
 * re-creation under its own bundle key, and onCreateDialog restores it before delegating because
 * the superclass calls createBuilder straight away.
 */
package cn.quarovik.javelin.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class ListDialog extends CommonDialog<ListDialog> {
    private String[] items;
    private DialogInterface.OnClickListener itemClickListener;

    @Override
    AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext()).setItems(items, itemClickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.items = savedInstanceState.getStringArray("mListItems");
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.items != null) {
            outState.putStringArray("mListItems", items);
        }
    }
}
