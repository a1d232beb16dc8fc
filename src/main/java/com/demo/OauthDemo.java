package com.demo;

import com.common.packet.DataPacket;
import com.common.packet.PacketParser;
import com.common.sub.entity.MapEntity;

import java.util.Map;

/**
 * Runs a zero-filled 256-byte "oauth" packet through PacketParser and wraps the result in a
 * MapEntity.
 */
public class OauthDemo {
	public static void main(String[] args) {
		byte[] data = new byte[256];
		DataPacket packet = new DataPacket("oauth", data);
		Map<String,String> map = new PacketParser(packet).parse();
		new MapEntity(map);
	}

}
