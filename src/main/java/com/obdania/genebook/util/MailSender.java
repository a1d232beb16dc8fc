/*
 * send() drives one SMTP session in a fixed order: greeting, EHLO, optional AUTH LOGIN, MAIL FROM,
 * RCPT TO, DATA, the message, the closing dot, then QUIT. Each step writes a line through
 * command() and checks the reply code through expect(). A mismatch, a dropped connection or a
 * timeout becomes an IOException, which send() catches and reports as false. reader and writer are
 * instance fields set on each call, so one MailSender must not run two sends at once.
 */
package com.obdania.genebook.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通过 SMTP（端口 25，或系统属性 genebook.smtp.port）发送纯文本邮件。服务器提供 AUTH 时用 AUTH LOGIN 登录；
 * 标题和正文按 UTF-8、Base64 编码。
 */
public class MailSender {

	private static final int SMTP_PORT = 25;
	private static final int TIMEOUT = 30000;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String CRLF = "\r\n";

	private BufferedReader reader;
	private Writer writer;

	/**
	 * 发送一封邮件
	 * 
	 * @param to       收件人
	 * @param from     发件人
	 * @param host     SMTP 服务器
	 * @param user     登录用户名，为空时不登录
	 * @param password 登录密码
	 * @param subject  标题
	 * @param body     正文
	 * @return 服务器接受了邮件返回 true，连接或任何一步被拒绝返回 false
	 */
	public boolean send(String to, String from, String host, String user, String password,
			String subject, String body) {
		Socket socket = new Socket();
		try {
			// Integer.getInteger reads a system property, so the port can be changed without
			// editing code. The 30 s timeout bounds the connect and every later read.
			socket.connect(new InetSocketAddress(host, Integer.getInteger("genebook.smtp.port", SMTP_PORT)), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
			writer = new OutputStreamWriter(socket.getOutputStream(), "US-ASCII");

			expect(220);
			String extensions = command("EHLO localhost", 250);
			// Logs in only when a user name is given and the EHLO reply mentions AUTH; otherwise
			// the mail is sent without logging in.
			if (user != null && user.length() != 0 && extensions.toUpperCase(Locale.US).contains("AUTH")) {
				command("AUTH LOGIN", 334);
				// AUTH LOGIN sends the user name and then the password, each as its own Base64
				// line. The server answers 334 after the user name and 235 once login succeeds.
				command(base64(user.getBytes(UTF8)), 334);
				command(base64((password == null ? "" : password).getBytes(UTF8)), 235);
			}
			command("MAIL FROM:<" + from + ">", 250);
			// Checked by hand because either 250 (accepted) or 251 (will forward) is acceptable
			// here.
			String reply = command("RCPT TO:<" + to + ">", 0);
			if (!reply.startsWith("250") && !reply.startsWith("251")) {
				throw new IOException("recipient refused: " + reply);
			}
			command("DATA", 354);

			StringBuilder message = new StringBuilder();
			message.append("Date: ")
					.append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date()))
					.append(CRLF);
			message.append("From: <").append(from).append(">").append(CRLF);
			message.append("To: <").append(to).append(">").append(CRLF);
			// The encoded-word form lets a non-ASCII subject pass through the ASCII-only header.
			message.append("Subject: =?UTF-8?B?").append(base64(subject.getBytes(UTF8))).append("?=")
					.append(CRLF);
			message.append("MIME-Version: 1.0").append(CRLF);
			message.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
			message.append("Content-Transfer-Encoding: base64").append(CRLF);
			message.append(CRLF);
			String encodedBody = base64((body == null ? "" : body).getBytes(UTF8));
			// Splits the Base64 body into lines of 76 characters. For example, 200 characters
			// become lines of 76, 76 and 48.
			for (int i = 0; i < encodedBody.length(); i += 76) {
				message.append(encodedBody, i, Math.min(encodedBody.length(), i + 76)).append(CRLF);
			}
			writer.write(message.toString());
			// A line holding only "." ends DATA. No body line can be a bare dot, because Base64
			// output contains no dots.
			command(".", 250);
			command("QUIT", 221);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发一行命令并读回复；expectedCode 为 0 时不检查回复码
	 */
	private String command(String line, int expectedCode) throws IOException {
		writer.write(line + CRLF);
		writer.flush();
		return expectedCode == 0 ? readReply() : expect(expectedCode);
	}

	private String expect(int code) throws IOException {
		String reply = readReply();
		if (!reply.startsWith(String.valueOf(code))) {
			throw new IOException("SMTP expected " + code + ", got: " + reply);
		}
		return reply;
	}

	/**
	 * 读一条（可能多行的）回复，多行回复的各行用换行连起来
	 */
	private String readReply() throws IOException {
		StringBuilder reply = new StringBuilder();
		String line;
		do {
			line = reader.readLine();
			if (line == null) {
				throw new IOException("SMTP connection closed");
			}
			reply.append(line).append('\n');
		} while (line.length() > 3 && line.charAt(3) == '-');
		return reply.toString();
	}

	private static String base64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
