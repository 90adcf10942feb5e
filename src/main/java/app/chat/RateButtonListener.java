package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RateButtonListener implements View.OnClickListener {

    public final ShareFragment settings;

    public RateButtonListener(ShareFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(final View v) {
        // Each click builds a new dialog. "No" dismisses that instance and "Yes" calls rateApp.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        // The dialog is created first, then given its title, message and buttons before show.
        AlertDialog dialog = builder.create();
        // Display a message on alert dialog
        dialog.setTitle("Rate or Comment");
        dialog.setMessage("Hi, thank you for using Catholic Missal App.\nWould you like to rate us or make a comment on playstore");


        // Set a positive button and its click listener on alert dialog
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new RateYesListener(this));


        // Display a negative button on alert dialog
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new RateNoListener(this, dialog));

        dialog.show();

    }
}
