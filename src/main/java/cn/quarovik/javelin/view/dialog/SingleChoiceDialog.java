/*
 * A CommonDialog that shows strings as single-choice entries and reports taps to choiceListener.
 * checkedItem preselects an entry, which is 0 (the first entry) by default. The items are saved
 * under their own key and restored before delegating to the superclass, whose first step builds
 * from them.
 */
package cn.quarovik.javelin.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class SingleChoiceDialog extends CommonDialog<SingleChoiceDialog> {
    private String[] items;
    private int checkedItem = 0;
    private DialogInterface.OnClickListener choiceListener;

    @Override
    AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext()).setSingleChoiceItems(items, checkedItem, choiceListener);
    }

    /**
     * When no activity is attached the call does nothing, so callers cannot assume the dialog is
     * gone afterwards.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            // only dismiss while attached to an activity
            super.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.items = savedInstanceState.getStringArray("singleChoiceItem");
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.items != null) {
            outState.putStringArray("singleChoiceItem", this.items);
        }
    }
}
