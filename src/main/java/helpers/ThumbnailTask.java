package helpers;

import android.app.Activity;
import android.os.AsyncTask;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;

/**
 * Sends the e-mail screen's message in the background, through the mail server of the session it was built with;
 * a failure to send is printed.
 */
public final class ThumbnailTask extends AsyncTask<Message, Void, Void> {
    public final Activity activity;

    public ThumbnailTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Message... messages) {
        try {
            // Only the first message is sent, and an empty array throws
            // ArrayIndexOutOfBoundsException.
            Transport.send(messages[0]);
        } catch (MessagingException e) {
            // A failure is only printed, and the caller gets the same null result either way.
            e.printStackTrace();
        }
        return null;
    }
}
