/*
 * DialogFragment with a NumberPicker limited to MIN_AGE..MAX_AGE. show stores the initial age as a
 * string argument and keeps the listener in a field. onCreateView parses that argument, and OK
 * reports the picked value as a string and closes the dialog.
 */
package com.ellarex.jimoyue.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ellarex.jimoyue.R;

/**
 * 年龄选择框：打开时停在给定年龄，确定后回调所选年龄
 */
public class AgeSelectDialog extends DialogFragment {
    private static final String KEY_AGE = "age";
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 70;

    public interface OnAgeSelectedListener {
        void onAgeSelected(String age);
    }

    private OnAgeSelectedListener listener;

    public static void show(FragmentManager fm, String initialAge, OnAgeSelectedListener listener) {
        AgeSelectDialog dialog = new AgeSelectDialog();
        Bundle args = new Bundle();
        args.putString(KEY_AGE, initialAge);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.show(fm, "age");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_age_select, container, false);
        final NumberPicker picker = root.findViewById(R.id.age_select_picker);
        picker.setMinValue(MIN_AGE);
        picker.setMaxValue(MAX_AGE);
        // The initial age must be an integer string: "25" preselects 25, while null or "" makes
        // parseInt throw NumberFormatException.
        picker.setValue(Integer.parseInt(getArguments().getString(KEY_AGE)));
        root.findViewById(R.id.age_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is turned back into a string, e.g. a picker at 30 yields "30"; the
                // listener must have been set through show.
                listener.onAgeSelected(String.valueOf(picker.getValue()));
                dismiss();
            }
        });
        return root;
    }
}
