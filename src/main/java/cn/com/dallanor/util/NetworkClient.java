/*
 * Sends HTTP GET and POST requests through one HttpClient and turns the response bytes into
 * strings. On the way out it can gzip and XOR the body, and on the way back it can undo both. The
 * private do* methods return the body only on status 200 and null otherwise. The public methods
 * return "error" when anything fails, including a null body. Every URL is first passed through
 * BaseService.onServer. getTextList depends on doGet having stored the "lengthn" header in
 * contentLengthHeader before GzipUtils.splitBytes reads it.
 */
package cn.com.dallanor.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.obdania.genebook.service2.BaseService;

public class NetworkClient {
	/**
	 * Both timeouts are in milliseconds (20 seconds each) and are applied through the HttpClient
	 * parameter names in the constructor.
	 */
	private final static int CONNECT_TIMEOUT = 20000;
	private final static int SOCKET_TIMEOUT = 20000;

	/**
	 * Because this field is static, every NetworkClient instance uses the client built by the most
	 * recent constructor call.
	 */
	private static HttpClient client;
	/**
	 * doGet writes this value and getTextList reads it to split a combined response.
	 */
	private String contentLengthHeader;

	public NetworkClient() {
		client = new DefaultHttpClient();
		client.getParams().setParameter("http.connection.timeout", CONNECT_TIMEOUT);
		client.getParams().setParameter("http.socket.timeout", SOCKET_TIMEOUT);
	}

	private byte[] doGet(String url) {
		byte[] result = null;
		HttpGet get = new HttpGet(BaseService.onServer(url));
		try {
			HttpResponse response = client.execute(get);
			response.addHeader("Content-Type", "text/html");
			// Only status 200 produces a body; any other status leaves result null.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toByteArray(response.getEntity());
				// If the header is missing, the exception is swallowed after result has been set.
				// The body is still returned, but contentLengthHeader keeps its earlier value.
				contentLengthHeader = response.getFirstHeader("lengthn").getValue();
			}
		} catch (Exception ignored) {
		} finally {
			// The request is aborted after the body has been read (or after a failure) to release
			// its connection, and then expired pooled connections are closed.
			get.abort();
			client.getConnectionManager().closeExpiredConnections();
		}
		return result;
	}

	/**
	 * String parameters that are null or blank and byte parts that are null or empty are left out.
	 * Each byte part uses its key as both the field name and the file name.
	 */
	private byte[] doMultipartPost(String url, Map<String, String> params, Map<String, byte[]> binnary) {
		byte[] result = null;
		HttpPost httppost = new HttpPost(BaseService.onServer(url));
		MultipartEntity mpEntity = new MultipartEntity();
		try {
			if (params != null && !params.isEmpty()) {
				for (Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
						mpEntity.addPart(entry.getKey(),
								new StringBody(entry.getValue(), Charset.forName("UTF-8")));
					}
				}
			}

			if (binnary != null && !binnary.isEmpty()) {
				for (Entry<String, byte[]> entry : binnary.entrySet()) {
					if (entry.getValue() != null && entry.getValue().length > 0) {
						mpEntity.addPart(entry.getKey(), new ByteArrayBody(entry.getValue(), entry.getKey()));
					}
				}
			}

			httppost.setEntity(mpEntity);
			HttpResponse response = client.execute(httppost);

			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toByteArray(response.getEntity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httppost.abort();
			client.getConnectionManager().closeExpiredConnections();
		}

		return result;
	}

	private byte[] doBytesPost(String url, byte[] content) {
		byte[] result = null;
		HttpPost post = new HttpPost(BaseService.onServer(url));
		// The body is sent as raw bytes with an application/octet-stream content type.
		ByteArrayEntity bae = new ByteArrayEntity(content);
		bae.setContentType("application/octet-stream");
		post.setEntity(bae);

		try {
			HttpResponse response = client.execute(post);
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception ignored) {
		} finally {
			post.abort();
			client.getConnectionManager().closeExpiredConnections();
		}
		return result;
	}

	/**
	 * Outgoing steps run compress then encrypt, and incoming steps run decrypt then decompress,
	 * which is the reverse order. With compress and encrypt both true, the server receives
	 * xor(gzip(utf8(content))). The XOR step changes the array in place.
	 */
	public String postText(String url, String content, boolean compress, boolean encrypt,
			boolean decryptFirst, boolean decompressFirst) {
		String data = "error";
		try {
			byte[] postContent = content.getBytes("UTF-8");
			if (compress)
				postContent = GzipUtils.gzipCompress(postContent);
			if (encrypt)
				postContent = XorCipher.xorBytes(postContent);
			byte[] resultContent = doBytesPost(url, postContent);
			if (decryptFirst)
				resultContent = XorCipher.decrypt(resultContent);
			if (decompressFirst)
				resultContent = GzipUtils.gzipDecompress(resultContent);
			data = new String(resultContent, "UTF-8");
		} catch (Exception ignored) {
		}
		return data;
	}

	/**
	 * Response handling matches postText, but the request body is multipart built by
	 * doMultipartPost.
	 */
	public String postMultipart(String url, Map<String, String> params,
			Map<String, byte[]> binnary, boolean decryptFirst, boolean decompressFirst) {
		String data = "error";
		try {
			byte[] resultContent = doMultipartPost(url, params, binnary);
			if (decryptFirst)
				resultContent = XorCipher.decrypt(resultContent);
			if (decompressFirst)
				resultContent = GzipUtils.gzipDecompress(resultContent);
			data = new String(resultContent, "UTF-8");
		} catch (Exception ignored) {
		}
		return data;
	}

	/**
	 * Any failure, including a non-200 status that leaves the bytes null, ends in the catch block
	 * and returns "error".
	 */
	public String getText(String url, boolean decryptFirst, boolean decompressFirst) {
		String data = "error";
		try {
			byte[] resultContent = doGet(url);
			if (decryptFirst)
				resultContent = XorCipher.decrypt(resultContent);
			if (decompressFirst)
				resultContent = GzipUtils.gzipDecompress(resultContent);
			data = new String(resultContent, "UTF-8");
		} catch (Exception ignored) {
		}
		return data;
	}

	/**
	 * The response is split into pieces using the stored header. Each piece is optionally
	 * XOR-decoded and always gunzipped. A failure before the list exists returns null, and a
	 * failure during the loop returns the strings decoded so far.
	 */
	public List<String> getTextList(String url, boolean decryptEach) {
		List<String> dataList = null;
		try {
			byte[] contentBytes = doGet(url);
			List<byte[]> contents = GzipUtils.splitBytes(contentBytes, contentLengthHeader);
			dataList = new ArrayList<String>();
			for (byte[] content : contents) {
				if (decryptEach) {
					content = XorCipher.decrypt(content);
				}
				byte[] resultContent = GzipUtils.gzipDecompress(content);
				String data = new String(resultContent, "UTF-8");
				dataList.add(data);
			}
		} catch (Exception e) {
		}
		return dataList;
	}

}
