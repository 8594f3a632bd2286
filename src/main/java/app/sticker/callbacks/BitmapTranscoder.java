package app.sticker.callbacks;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Shared class for several callbacks; type selects behaviour. Type 0 is the e-mail screen's mail authenticator. The
 * other types are library code (Glide animated-image transcoding, Okio's watchdog, measurement flags), in
 * BitmapTranscoder.library.java.
 */
public final class BitmapTranscoder extends Authenticator
  {
    public final int type;

    public BitmapTranscoder(int type)
    {
        this.type = type;
    }

    /**
     * Type 0: the account of the e-mail screen's sender. Its password is not in the app, so it gives an empty one;
     * the session only logs in where the server asks for it.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        return type == 0 ? new PasswordAuthentication("sender@mail.example", "") : null;
    }
}
