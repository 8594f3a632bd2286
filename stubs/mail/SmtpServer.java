package mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the mail server that the e-mail screen (Email) sends through, which can't be had here: a small
 * SMTP server on 127.0.0.1 only. It answers HELO/EHLO, MAIL, RCPT, DATA, RSET, NOOP and QUIT, offers neither STARTTLS
 * nor AUTH, and keeps each message it receives (sender, recipients and the message's text as sent) in memory,
 * printing it when run on its own. The app finds it through the string smtp_server (127.0.0.1:2525), or the system
 * property smtp.server when set. Run it for the app with: java stubs/mail/SmtpServer.java [port].
 */
public final class SmtpServer {
    /** A message as received: the envelope's sender and recipients, and the data between DATA and the final dot. */
    public static final class Received {
        public final String from;
        public final List<String> recipients;
        public final String data;

        Received(String from, List<String> recipients, String data) {
            this.from = from;
            this.recipients = recipients;
            this.data = data;
        }
    }

    public final List<Received> messages = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket socket;
    private boolean print;

    private SmtpServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on [port] of 127.0.0.1 (0 picks a free one). */
    public static SmtpServer start(int port) throws IOException {
        SmtpServer server = new SmtpServer(port);
        Thread thread = new Thread(server::accept, "smtp-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                talk(client);
            } catch (IOException closed) {
                // the server was stopped, or the client went away mid-session
            }
        }
    }

    private void talk(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8);
        out.print("220 127.0.0.1 SMTP ready\r\n");
        out.flush();
        String from = null;
        List<String> recipients = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null) {
            String command = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
            String reply;
            if (command.equals("HELO") || command.equals("EHLO")) {
                reply = "250 127.0.0.1";
            } else if (command.equals("MAIL")) {
                from = address(line);
                recipients = new ArrayList<>();
                reply = "250 OK";
            } else if (command.equals("RCPT")) {
                if (from == null) {
                    reply = "503 MAIL first";
                } else {
                    recipients.add(address(line));
                    reply = "250 OK";
                }
            } else if (command.equals("DATA")) {
                if (recipients.isEmpty()) {
                    reply = "554 no valid recipients";
                } else {
                    out.print("354 End data with <CR><LF>.<CR><LF>\r\n");
                    out.flush();
                    StringBuilder data = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        // a line that starts with a dot was sent with a second one (RFC 5321, 4.5.2)
                        data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    keep(new Received(from, recipients, data.toString()));
                    from = null;
                    reply = "250 OK kept";
                }
            } else if (command.equals("RSET")) {
                from = null;
                reply = "250 OK";
            } else if (command.equals("NOOP")) {
                reply = "250 OK";
            } else if (command.equals("QUIT")) {
                out.print("221 Bye\r\n");
                out.flush();
                return;
            } else {
                reply = "502 Command not implemented";
            }
            out.print(reply + "\r\n");
            out.flush();
        }
    }

    private void keep(Received message) {
        messages.add(message);
        if (print) {
            System.out.println("From " + message.from + " to " + message.recipients + ":\n" + message.data);
        }
    }

    /** The address inside the angle brackets of a MAIL FROM or RCPT TO line. */
    private static String address(String line) {
        int open = line.indexOf('<');
        int close = line.lastIndexOf('>');
        return open >= 0 && close > open ? line.substring(open + 1, close) : line.substring(line.indexOf(':') + 1).trim();
    }

    public static void main(String[] args) throws Exception {
        SmtpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 2525);
        server.print = true;
        System.out.println("SMTP replacement on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
