/*
 * On creation, configures a JavaMail SMTP session that uses authentication and STARTTLS, with the
 * host and port read from a host:port setting. It then builds a fixed plain-text message and
 * passes it to ThumbnailTask's execute. Every failure is only printed, and the activity stays open
 * either way.
 */
package com.galdafen.droid.minovan.activity;

import app.sticker.callbacks.BitmapTranscoder;

import helpers.ThumbnailTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdafen.droid.minovan.R;

import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Email extends Activity {

    /**
     * Builds a message with a fixed sender, one TO recipient, a subject and a text body. Creating
     * an InternetAddress with a display name can throw UnsupportedEncodingException.
     */
    public static MimeMessage buildMessage(Session session) throws UnsupportedEncodingException, MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress("sender@mail.example", "Sample Sender"));
        message.addRecipients(Message.RecipientType.TO,new Address[] {new InternetAddress("recipient@mail.example","recipient@mail.example")});
        message.setSubject("Photo");

        message.setText("Hello");

        return message;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        Intent intent = getIntent();
        String JobNo = intent.getStringExtra("Job_No");
        String TeamNo  = intent.getStringExtra("Team_No");



        // STARTTLS turns on encryption after connecting where the server offers it. mail.smtp.auth makes the
        // session log in using the authenticator passed below.
        Properties properties = new Properties();
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        // The mail server is a setting (host:port), which points at this machine.
        String server = System.getProperty("smtp.server", getString(R.string.smtp_server));
        properties.put("mail.smtp.host", server.substring(0, server.lastIndexOf(':')));

        properties.put("mail.smtp.port", server.substring(server.lastIndexOf(':') + 1));


        // The second argument acts as the session's Authenticator, which supplies credentials when
        // mail.smtp.auth asks for a login.
        Session session = Session.getInstance(properties, new BitmapTranscoder(0));
        MimeMessage message = null;
            // If buildMessage throws, ThumbnailTask is never started.
            try {
                 message = buildMessage(session);

                 // Hands the message to a background task
                 try {
                     new ThumbnailTask(this).execute(message);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
            } catch (MessagingException e){
              e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        Dictionary<Object, Object> dictionary = new Properties();
        dictionary.put("mail.smtp.auth", "true");
        dictionary.put("mail.smtp.starttls.enable", "true");
        dictionary.put("mail.smtp.host", "smtp.gmail.com");
        dictionary.put("mail.smtp.port", "587");
    }

}
