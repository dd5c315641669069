/*
 * A CommonDialog that shows strings with checkboxes, passing the checked-state array and a
 * per-toggle listener to the builder. The items array is saved under its own key. onCreateDialog
 * restores it before delegating, because the superclass's first step is createBuilder, which reads
 * items.
 */
package cn.quarovik.javelin.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class MultiChoiceDialog extends CommonDialog<MultiChoiceDialog> {
    private String[] items;
    private boolean[] checkedItems;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    @Override
    AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, checkedItems, multiChoiceListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.items = savedInstanceState.getStringArray("mMultiChoiceItems");
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.items != null) {
            outState.putStringArray("mMultiChoiceItems", this.items);
        }
    }
}
