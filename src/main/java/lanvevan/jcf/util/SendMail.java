/*
 * Sends one text mail message through an SMTP server that requires login. send builds a session
 * from fixed host and login values, connects a transport, builds a single-part multipart message
 * with a GB2312 subject and body, then sends it and closes the transport. main calls send once
 * with sample values and prints the outcome.
 */
package lanvevan.jcf.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail {
	
	/**
	 * Any failure, from connecting or sending, is caught and printed, so the success line only
	 * appears when send returns.
	 */
	public static void main(String[] args){
		try
		{
			send("recipient@mail.example","sender@mail.example", "示例测试", "<html><img src='http://www.chinaxp.org/forum/images/logo.gif'><b>test</b></html>");
			 System.out.println("send mail success!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
    /**
     * Authenticator that answers with the user and password given to its constructor.
     */
    class XAuthenticator extends Authenticator
    {
        private String user;

        private String password;

        public XAuthenticator(String user, String password)
        {
            this.user = user;
            this.password = password;
        }

        public PasswordAuthentication getPasswordAuthentication()
        {
            return new PasswordAuthentication(user, password);
        }
    }

    public static void send(String to, String from, String subject,
            String body) throws MessagingException, AddressException
    {
        String smtpServer = "smtp.corp.example", user = "mailuser", password = "<PASSWORD>";

        Properties props = new Properties();
        props.put("mail.smtp.host", smtpServer);
        props.put("mail.smtp.auth", "true");
        // getDefaultInstance returns one session shared by the JVM, so these properties only take
        // effect on the first call that creates it.
        Session session = Session.getDefaultInstance(props, null);
        session.setDebug(false);

        Transport tr = session.getTransport("smtp");
        // The connect happens before the try, so a failed connect leaves nothing to close. Once it
        // is connected, the finally block closes the transport even when building or sending
        // throws.
        tr.connect(smtpServer, user, password);

        try {
            //创建邮件
            MimeMessage msg = new MimeMessage(session);
            MimeBodyPart mbp1 = new MimeBodyPart();
            MimeMultipart mp = new MimeMultipart();
          
            //设置发送方地址
            msg.setFrom(new InternetAddress(from));
        
            //设置接收方地址
            msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        
            //设置标题
            msg.setSubject(subject, "GB2312");
        
            //设置文本内容
            mbp1.setText(body, "GB2312");
            // The body is the only part of the multipart content.
            mp.addBodyPart(mbp1);

            msg.setContent(mp);
            msg.setSentDate(new Date());
        
            //保存设置
            msg.saveChanges();
            // sendMessage, unlike Transport.send, does not call saveChanges itself, so the
            // explicit call above is what brings the headers up to date. The recipient list is
            // read back from the message.
            tr.sendMessage(msg, msg.getAllRecipients());
        } finally {
            tr.close();
        }

    }
}
