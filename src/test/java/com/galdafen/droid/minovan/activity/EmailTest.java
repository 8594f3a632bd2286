/*
 * Starts a local SMTP server on a port the system picks, points the smtp.server system property at
 * it, launches the Email activity and polls until the server holds a message. The received
 * envelope and its MIME data are then checked for one recipient, the subject and the body text.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import mail.SmtpServer;

/** The e-mail screen sends its message through the mail server that the setting smtp.server names. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {
    private SmtpServer server;

    @After
    public void stopServer() throws Exception {
        // Clearing the property keeps this run's server address, whose server has just stopped,
        // out of later tests in the same JVM.
        server.stop();
        System.clearProperty("smtp.server");
    }

    @Test
    public void sendsItsMessageToTheMailServer() throws Exception {
        // Port 0 lets the system choose a free port, and server.port() reports the one actually
        // bound, so the property built from it always matches.
        server = SmtpServer.start(0);
        System.setProperty("smtp.server", "127.0.0.1:" + server.port());
        Robolectric.buildActivity(Email.class).setup();
        // Each round runs the main looper's queued work and then waits 50 ms of real time. There
        // are at most 100 rounds, about five seconds, and the loop stops as soon as a message
        // arrives.
        for (int i = 0; i < 100 && server.messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, server.messages.size());
        SmtpServer.Received received = server.messages.get(0);
        assertEquals(List.of("recipient@mail.example"), received.recipients);
        // The raw DATA text is parsed back into a MimeMessage so that the subject and body are
        // read through the mail API. trim drops surrounding whitespace such as line endings.
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()),
                new ByteArrayInputStream(received.data.getBytes(StandardCharsets.UTF_8)));
        assertEquals("Photo", message.getSubject());
        assertEquals("Hello", message.getContent().toString().trim());
    }
}
