/*
 * Runs the README's example: a device packet is parsed into a user's identity and device pages,
 * then a measurement frame into pulse and heart-rate records. Next, a packed OAuth block is parsed
 * into named fields. A second test shows that a packet whose check byte does not match is refused.
 */
package com.obdania.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.auth.AuthData;
import com.common.auth.CredentialParser;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.Profile;
import com.common.data.UserData;
import com.common.data.ecg.HeartRate;
import com.common.data.protocol.FrameParser;
import com.common.data.record.HealthRecord;
import com.common.data.record.blood.PulseRecord;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The README's parser example, as written there; its packet's XOR check is 0x90. */
public class PacketParserTest {

	@Test
	public void readmeExampleRuns() {
		// README: "The device-protocol parsers"
		UserData user = new UserData(new Identity(), new Device(), new Profile());
		// The parser stores pages into this map and the frame handler stores records into the next
		// one, so both maps must exist before the calls.
		user.setDevices(new HashMap<String, PageInfo>());
		user.setRecords(new HashMap<String, HealthRecord>());

		byte[] packet = { 0x00, 0x25, 'S', '0', '0', '1', 'A', '0', '4', '2', 1, // head, sid, device id, 1 page
				3, 0x00, (byte) 0x90, 0x10, 0x00, 0x02, 'l', 'i', // page 3: type 0x90, value 0x10; user "li"
				(byte) 0x90, 0x00, 0x26 }; // XOR of bytes 2 to 18, tail
		boolean ok = PacketParser.parse(user, packet);
		// Pages are keyed by their number as a string, so page 3 is found under "3".
		PageInfo page = user.getDevices().get("3");
		System.out.println(ok + " " + user.getIdentity().getUserId() + " type " + page.getType() + " value " + page.getValue());

		byte[] frame = { 0x01, 0x0a, 0x5b, 78, 121, 72, 0x55, 0x75, 0, 0 }; // pressure 78/121, rate 72, sum
		new FrameParser().handle(user, frame);
		// The frame handler files the pulse under "Pulse" and the rate under HeartRate.label.
		PulseRecord pulse = (PulseRecord) user.getRecords().get("Pulse");
		HeartRate rate = (HeartRate) user.getRecords().get(HeartRate.label);
		System.out.println(pulse.getMin() + "/" + pulse.getMax() + " mmHg, " + rate.getValue() + " bpm");

		// The size is 107 bytes: two 32-byte fixed fields, then two URLs of 19 and 20 bytes, each
		// after a 2-byte length.
		ByteBuffer oauth = ByteBuffer.allocate(64 + 2 + 19 + 2 + 20);
		// copyOf pads with zeros or cuts to exactly 32 bytes; this key is already 32 characters
		// long.
		oauth.put(Arrays.copyOf("consumer-key-0123456789abcdefghi".getBytes(), 32));
		oauth.put(Arrays.copyOf("consumer-secret-0123456789abcdef".getBytes(), 32));
		// ByteBuffer writes the short big-endian, so the length 19 goes out as 0x00 0x13.
		oauth.putShort((short) 19).put("https://api.example".getBytes());
		oauth.putShort((short) 20).put("https://site.example".getBytes());
		Map<String, String> fields = new CredentialParser(new AuthData("oauth", oauth.array())).parse();
		System.out.println(fields);
		// end of the README's example

		assertTrue(ok);
		assertEquals("S001", user.getIdentity().getUserId());
		assertEquals(121, pulse.getMax());
		assertEquals(72, (int) rate.getValue());
		// The second length-prefixed URL comes back under the site base URL field.
		assertEquals("https://site.example", fields.get("fitbitSiteBaseUrl"));
	}

	@Test
	public void wrongCheckByteIsRefused() {
		UserData user = new UserData(new Identity(), new Device(), new Profile());
		user.setDevices(new HashMap<String, PageInfo>());
		// This packet matches the README packet except for the check byte, which is 0x91 instead
		// of 0x90.
		byte[] packet = { 0x00, 0x25, 'S', '0', '0', '1', 'A', '0', '4', '2', 1, 3, 0x00, (byte) 0x90, 0x10, 0x00,
				0x02, 'l', 'i', (byte) 0x91, 0x00, 0x26 };
		assertFalse(PacketParser.parse(user, packet));
	}
}
