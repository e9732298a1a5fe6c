/*
 * Dialog listing tyre tread pattern options; picking one reports it to the parent fragment. The
 * options arrive as a parcelable list through createArgs and are read in onCreate. onCreateDialog
 * shows them with an ArrayAdapter, so each row shows an option's toString().
 */
package com.dalvirel.barum.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.dalvirel.barum.R;
import com.dalvirel.barum.models.TyreLabelsPatternOption;

import java.util.ArrayList;

public class PatternsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface PatternsDialogListener {

        void onPatternSelected(TyreLabelsPatternOption pattern);
    }

    private static final String ARG_PATTERNS = "patterns";

    public static Bundle createArgs(ArrayList<TyreLabelsPatternOption> patterns) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PATTERNS, patterns);
        return args;
    }

    private ArrayList<TyreLabelsPatternOption> mPatterns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPatterns = getArguments().getParcelableArrayList(ARG_PATTERNS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayAdapter<TyreLabelsPatternOption> adapter = new ArrayAdapter<TyreLabelsPatternOption>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                mPatterns
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.state_pattern);
        // With setAdapter, tapping a row calls onClick and closes the dialog.
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, in the same order as mPatterns.
        TyreLabelsPatternOption pattern = mPatterns.get(which);
        // The dialog must be shown from a parent fragment that implements PatternsDialogListener;
        // otherwise the cast fails, or listener is null and the call throws.
        PatternsDialogListener listener = (PatternsDialogListener) getParentFragment();
        listener.onPatternSelected(pattern);
    }
}
