/*
 * Sends a plain-text email over SMTP with a login. The caller builds a Mail with the credentials,
 * sets sender, recipients, subject and body, then calls send. The object is its own Authenticator,
 * so the JavaMail session asks it for the user and password.
 */
package com.cysalia.bmsauditorpro.model;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Mail extends Authenticator {
    private String _user;
    private String _pass;
    private String[] _to;
    private String _from;
    private String _subject;
    private String _body;
    private String _host;
    private String _port;

    public Mail(String user, String pass) {
        _user = user;
        _pass = pass;
        // The SMTP server comes from the settings mail.smtp.host and mail.smtp.port
        _host = System.getProperty("mail.smtp.host", "127.0.0.1");
        _port = System.getProperty("mail.smtp.port", "3025");
    }

    // Sends a plain text mail through SMTP with login; false when there is no sender or recipient
    public boolean send() throws Exception {
        // An empty recipient array counts like null, so both are caught before any session is
        // built.
        if (_from == null || _to == null || _to.length == 0) {
            return false;
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", _host);
        props.put("mail.smtp.port", _port);
        props.put("mail.smtp.auth", "true");
        // Passing this makes the session call getPasswordAuthentication, since mail.smtp.auth is
        // true.
        Session session = Session.getInstance(props, this);

        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(_from));
        InternetAddress[] addressTo = new InternetAddress[_to.length];
        for (int i = 0; i < _to.length; i++) {
            // A malformed address throws AddressException here, so send ends with an exception
            // instead of a return value.
            addressTo[i] = new InternetAddress(_to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        msg.setSubject(_subject);
        msg.setSentDate(new Date());
        msg.setText(_body);
        // Connects, sends and closes in one call; any failure propagates to the caller as an
        // exception.
        Transport.send(msg);
        return true;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(_user, _pass);
    }

    public void setTo(String[] to) {
        _to = to;
    }

    public void setFrom(String from) {
        _from = from;
    }

    public void setSubject(String subject) {
        _subject = subject;
    }

    public void setBody(String body) {
        _body = body;
    }
}
