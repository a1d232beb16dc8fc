package com.demo;

import com.common.auth.AuthData;
import com.common.auth.CredentialParser;
import com.common.sub.entity.MapEntity;

import java.util.Map;

/**
 * Runs a zero-filled 256-byte "oauth" packet through CredentialParser and wraps the result in a
 * MapEntity.
 */
public class OauthDemo {
	public static void main(String[] args) {
		byte[] data = new byte[256];
		AuthData packet = new AuthData("oauth", data);
		Map<String,String> map = new CredentialParser(packet).parse();
		new MapEntity(map);
	}

}
