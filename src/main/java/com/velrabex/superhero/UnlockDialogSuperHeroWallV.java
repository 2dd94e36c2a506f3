/*
 * Dialog offering two ways to unlock. The positive button dismisses the dialog and broadcasts an
 * ads-unlock action through NotifyHelper, while the negative button works in two taps. The first
 * tap reveals the email field and gets a Firebase database reference. The second tap validates the
 * address, writes it under "emails", sets the "email_used" preference and broadcasts an
 * email-unlock action. Once "email_used" is set, later dialogs hide the negative button.
 */
package com.velrabex.superhero;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class UnlockDialogSuperHeroWallV extends AppCompatDialogFragment {
    EditText mEmailEditText;
    boolean isEmailFieldVisible = false;
    private DatabaseReference mFirebaseRef;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The root is null because the AlertDialog hosts this view through setView.
        View dialog = inflater.inflate(R.layout.dialog_unlock, null);
        Button positiveButton = dialog.findViewById(R.id.button_positive);
        positiveButton.setOnClickListener(new PositiveButtonListener());

        Button negativeButton = dialog.findViewById(R.id.button_negative);
        negativeButton.setOnClickListener(new NegativeButtonListener());

        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("email_used", false)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            negativeButton.setVisibility(View.INVISIBLE);
        }

        mEmailEditText = dialog.findViewById(R.id.email);

        return new AlertDialog.Builder(getActivity())
                .setView(dialog)
                .create();
    }

    private class PositiveButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            UnlockDialogSuperHeroWallV.this.dismiss();
            NotifyHelper.getInstance().notifyObservers("com.ascendik.screenfilterlibrary.util.ADS_UNLOCK_PRESSED");
        }
    }

    private class NegativeButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This flag is set on the first tap so that the next tap submits instead of revealing
            // the field again.
            if (!isEmailFieldVisible) {
                ((Button)v).setText(R.string.dialog_unlock_alt_negative_button_text);
                mEmailEditText.setVisibility(View.VISIBLE);
                isEmailFieldVisible = true;
                // sendEmail depends on this reference, so it must be set before a submit tap.
                mFirebaseRef = FirebaseDatabase.getInstance().getReference();
            } else {
                String email = mEmailEditText.getText().toString();
                // On a bad address it shows a toast and keeps the dialog open so the user can
                // retry.
                if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(getContext(), getString(R.string.toast_incorrect_email_format), Toast.LENGTH_SHORT).show();
                } else {
                    sendEmail(email);
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("email_used", true).apply();
                    NotifyHelper.getInstance().notifyObservers("com.ascendik.screenfilterlibrary.util.EMAIL_UNLOCK_PRESSED");
                    UnlockDialogSuperHeroWallV.this.dismiss();
                }
            }
        }
    }

    public void sendEmail(String email) {
        // Firebase limitation is that you can't have "." in the key so replaced by ","
        mFirebaseRef.child("emails").child(email.replaceAll("\\.", ",")).setValue(true);
    }
}
