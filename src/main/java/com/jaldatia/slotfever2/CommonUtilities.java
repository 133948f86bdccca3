package com.jaldatia.slotfever2;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for notification registration, plus a helper that broadcasts text to the UI.
 */
public final class CommonUtilities {

        static final String TAG = "User Log";

        /**
         * Google API project id registered to use GCM.
         */
        static final String SENDER_ID = "000000000000";

        static final String SERVER_URL = "http://www.slots-server.example/slotgold/gcmRegister.php";
        static final String DISPLAY_MESSAGE_ACTION ="com.jaldatia.slotfever2.DISPLAY_MESSAGE";
        static final String EXTRA_MESSAGE = "message";

        /**
         * Notifies UI to display a message.
         *
         * @param context application's context.
         * @param message message to be displayed.
         */
        static void displayMessage(Context context, String message) {
                // Receivers registered for DISPLAY_MESSAGE_ACTION read the text from the
                // EXTRA_MESSAGE extra.
                Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
                intent.putExtra(EXTRA_MESSAGE, message);
                context.sendBroadcast(intent);
        }

}
