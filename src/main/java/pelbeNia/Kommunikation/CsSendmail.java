/*
 * Sends HTML mail over SMTP, with optional file attachments, using the static settings fields,
 * which must be filled before any call. checkMailSettings only tests the login. Both paths build
 * the same SMTP properties and install InteractiveTrustManager as the process-wide default SSL
 * context before they create the mail Session.
 */
package pelbeNia.Kommunikation;

import privalix.CBasis;
import privalix.Privalix;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

public class CsSendmail
{
    /**
     * Shared mail settings. MAIL_FROM_EMAIL becomes the From address and MAIL_EMAIL the Reply-To,
     * and both carry MAIL_ABSENDER as display name. checkMail requires every field except
     * MAIL_ABSENDER and MAIL_FROM_EMAIL to be non-empty.
     */
    public static String MAIL_ABSENDER = "";
    public static String MAIL_EMAIL = "";
    public static String MAIL_FROM_EMAIL = "";
    public static String MAIL_SERVER = "";
    public static String MAIL_PORT = "";
    public static String MAIL_USER = "";
    public static String MAIL_PASS = "";
    
    /**
     * An empty recipient or incomplete settings only show a warning and return without sending, so
     * the caller cannot tell this apart from success. A null recipient throws
     * NullPointerException, and errors from building or sending the message reach the caller.
     */
    public static void SendMailWithAttachment(String MAIL_EMPFAENGER, String MAIL_BETREFF, String MAIL_NACHRICHT, String MAIL_DATEIPFAD) 
            throws Exception
    {
        if (MAIL_EMPFAENGER.isEmpty())
        {
            String msg = "Bitte fügen Sie eine E-Mail-Adresse bei Ihrem Lieferanten in den Stammdaten ein.";
            String title = "Kein Empfänger!";
            javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, javax.swing.JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        if (!checkMail()) return;
        
        
        privalix.Privalix.LOGGER.info( 
                "E-Mail Versand - HOST:" + MAIL_SERVER +
                " PORT:" + MAIL_PORT +
                " FROM:" + MAIL_EMAIL +
                " VIA:"  + MAIL_FROM_EMAIL +
                " TO:" + MAIL_EMPFAENGER +
                " SUBJECT:" + MAIL_BETREFF);
        Properties props = new Properties();
        props.put("mail.smtp.ssl.checkserveridentity", "true");
        
        props.put("mail.smtp.host", MAIL_SERVER);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", MAIL_PORT);
        
        // Port 587 uses STARTTLS and port 465 uses implicit SSL through the socket factory. Any
        // other port gets neither setting and connects in plain text.
        if(MAIL_PORT.equals("587")) 
        { 
            props.put("mail.smtp.starttls.enable", "true");
        } 
        else if(MAIL_PORT.equals("465")) 
        {
            props.put("mail.smtp.socketFactory.port", MAIL_PORT);
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        
        // This replaces the JVM-wide default SSLContext on every call, so it affects every later
        // TLS connection that uses the default, not only mail.
        InteractiveTrustManager.install();
            
        // The password is read from the static fields only when the session authenticates, so it
        // uses their values at that moment.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(MAIL_USER, MAIL_PASS);
            }
        });
                        
        MimeMessage message = new MimeMessage(session);
            
        message.setFrom(new InternetAddress(MAIL_FROM_EMAIL, MAIL_ABSENDER));
        message.setReplyTo(new InternetAddress[] {new InternetAddress(MAIL_EMAIL, MAIL_ABSENDER)});
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(MAIL_EMPFAENGER));
        message.setSubject(MAIL_BETREFF);

        message.setText(MAIL_NACHRICHT, "UTF-8", "html");
            
        MimeMultipart mimeMultipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setContent(MAIL_NACHRICHT, "text/html; charset=UTF-8");
        // Marked inline so that mail clients show it as the body and not as a file.
        text.setDisposition(MimeBodyPart.INLINE);
            
        if(MAIL_DATEIPFAD != null) 
        {

            // Several paths are separated by semicolons: "a.pdf;b.pdf" gives two attachments,
            // named after the file names without their folders.
            String[] files = MAIL_DATEIPFAD.split(";");

            for (String DATEIPFAD : files) {

                File file = new File(DATEIPFAD);
                // This changes the file on disk to read-only before attaching it, and the boolean
                // result is ignored.
                file.setReadOnly();
                String DateiName = file.getName();
                    
                FileDataSource tmpfile = new FileDataSource(file);
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.setDataHandler(new DataHandler(tmpfile));
                attachment.setFileName(DateiName);
                attachment.setDisposition(MimeBodyPart.ATTACHMENT);
                mimeMultipart.addBodyPart(attachment);
            }
        }
            
        // Added after the attachments, so the text is the last part of the multipart.
        mimeMultipart.addBodyPart(text);

        message.setContent(mimeMultipart);
        // saveChanges updates headers such as Content-Type from the new multipart content before
        // Transport.send opens its own connection with the session properties.
        message.saveChanges();
        Transport.send(message);
        privalix.Privalix.LOGGER.info("E-Mail versendet!");
    }

        
    /**
     * Shows the settings warning and returns false when a required field is null or empty, and
     * only then.
     */
    private static boolean checkMail()
    {
        if (MAIL_EMAIL == null || MAIL_EMAIL.isEmpty() || 
                MAIL_SERVER == null || MAIL_SERVER.isEmpty() ||
                MAIL_PORT == null || MAIL_PORT.isEmpty() ||
                MAIL_USER == null || MAIL_USER.isEmpty() ||
                MAIL_PASS == null || MAIL_PASS.isEmpty()) 
        {
            String msg = "Der Versand der Email kann nicht durchgeführt werden, bitte überprüfen" + 
                " Sie Ihre Email-Einstellungen!";
            String title = "Emailversand nicht möglich!";
            javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title,
                    javax.swing.JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /**
     * Shows a generic send error dialog and also logs the exception at WARNING.
     */
    private static void showErrorMsg(Exception ex)
    {
        String msg = "Beim Versand der Email trat ein Fehler auf!\n" + 
              "Bitte überprüfen Sie die Anmeldedaten für Ihren Mailaccount in" + 
              " den Einstellungen!";
        String title = "Fehler bei Emailversand!";
        javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, 
              javax.swing.JOptionPane.WARNING_MESSAGE);
        privalix.Privalix.LOGGER.log(Level.WARNING, title, ex);
    }
        
    /**
     * Like showErrorMsg, but it adds recipient and subject to the message, and it does not log the
     * exception.
     */
    public static void showMailErrorMsg(Exception ex, String empf, String betreff)
    { 
        String msg = "Beim Versand der Email trat ein Fehler auf!\n" + 
              "Bitte überprüfen Sie die Anmeldedaten für Ihren Mailaccount in" + 
              " den Einstellungen!\n" +
                "\nEmpfänger: " + empf +
                "\nBetreff: " + betreff;
        String title = "Fehler bei Emailversand!";
        javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, 
              javax.swing.JOptionPane.WARNING_MESSAGE);
    }
        
    /**
     * Tests the settings by opening an SMTP connection and closing it again. It returns true on
     * success and otherwise throws, so false is never returned. A non-numeric or empty MAIL_PORT
     * throws NumberFormatException at connect.
     */
    public static boolean checkMailSettings() throws Exception
    {
        Properties props = new Properties();
        props.put("mail.smtp.ssl.checkserveridentity", "true");
        
        props.put("mail.smtp.host", MAIL_SERVER);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", MAIL_PORT);
        
        if(MAIL_PORT.equals("587")) 
        { 
            props.put("mail.smtp.starttls.enable", "true");
        } 
        else if(MAIL_PORT.equals("465")) 
        {
            props.put("mail.smtp.socketFactory.port", MAIL_PORT);
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        
        InteractiveTrustManager.install();
            
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(MAIL_USER, MAIL_PASS);
            }
        });
                
        Transport transport = session.getTransport("smtp");
        
        transport.connect(MAIL_SERVER,Integer.valueOf(MAIL_PORT),MAIL_USER,MAIL_PASS);
            
        transport.close();
            
        return true;
    }
}
