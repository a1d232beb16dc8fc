/*
 * Exchanges an authorization code for a partner access token over HTTPS, stores the token through
 * PartnerTokenService and reports the outcome to the binding activity's handler. It is a Runnable
 * so its blocking network calls run off the UI thread.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pojo.PartnerToken;
import com.obdania.genebook.service2.PartnerTokenService;
import com.obdania.genebook.util.Base64Codec;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class PartnerTokenFetcher implements Runnable
{
	final AccountWebBindClient bindClient;

	private final String authCode;

	PartnerTokenFetcher(AccountWebBindClient bindClient, String authCode)
	{
		this.bindClient = bindClient;
		this.authCode = authCode;
	}

	@Override
	public void run()
	{
		// The message is created before the try so the finally block can always send it. If an
		// exception is caught, what keeps its default of 0.
		Message message = new Message();
		try
		{
			StringBuilder authHeader = new StringBuilder();
			authHeader.append("Basic ");
			String indentifier = "";
			authHeader.append(new String(Base64Codec.encode(indentifier.getBytes())));

			HttpClient client = new DefaultHttpClient();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", ""));
			params.add(new BasicNameValuePair("grant_type", "authorization_code"));
			params.add(new BasicNameValuePair("redirect_uri", "http://www.app-host.example/get_code"));
			params.add(new BasicNameValuePair("code", authCode));
			params.add(new BasicNameValuePair("scope", "user,sports"));
			// The query carries the grant type, redirect URI, code and scope, form-encoded in
			// UTF-8. The built URI is passed through BaseService.onServer before use.
			URI url = URI.create(com.obdania.genebook.service2.BaseService.onServer(URIUtils.createURI("https", "api.codoon.com", -1, "/token", URLEncodedUtils.format(params, "UTF-8"), null).toString()));

			HttpGet get = new HttpGet(url);
			get.addHeader("Authorization", authHeader.toString());
			HttpResponse resp = client.execute(get);
			if (resp.getStatusLine().getStatusCode() == 200)
			{
				String tokenResult = EntityUtils.toString(resp.getEntity(), "UTF-8");
				PartnerToken token = new PartnerToken();
				token.fromCodoonJSON(tokenResult);

				// The token response is parsed into a PartnerToken, re-serialised and saved, and
				// the save call's reply becomes the message object.
				tokenResult = PartnerTokenService.addPartnerToken(token.toJSON().toString());

				message.what = 2;
				message.obj = tokenResult;
			}
			else
			{
				// Any status other than 200 reports 1 with no object.
				message.what = 1;
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (URISyntaxException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}
		finally
		{
			// Sending in finally gives the handler one message per run: 2 for success, 1 for a bad
			// status and 0 for a caught exception.
			bindClient.activity.handler.sendMessage(message);
		}
	}
}
