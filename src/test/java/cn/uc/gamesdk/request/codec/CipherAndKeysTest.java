/*
 * Tests the request codec. SdkCipher seals and opens data with a fixed integer key and reports
 * distinct error codes. isValid checks whether a response body opens a JSON object. SecurityUtil
 * encodes text to digits with XOR and decodes it back. CertificateLoader loads RSA keys from
 * Base64 text.
 */
package cn.uc.gamesdk.request.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherAndKeysTest {
	/**
	 * One key is shared by every test here, and encrypt and decrypt must be given the same array.
	 */
	private static final int[] KEY = { 12, 200, 7, 99, 31, 250, 18, 64, 5, 77, 130, 8, 240, 1, 66, 190 };

	@Test
	public void sdkCipherRoundTripsAndReportsBadInput() {
		byte[] clear = "{\"id\":1,\"service\":\"system.sdklog\",\"data\":\"日志\"}".getBytes();
		// Sealed output counts as encrypted and not as a valid plain body.
		byte[] sealed = SdkCipher.encrypt(1, clear, KEY);
		assertTrue(SdkCipher.isEncrypted(sealed));
		assertFalse(SdkCipher.isValid(sealed));

		// decrypt works in place, as the range read below shows, so a clone keeps sealed intact
		// for the tamper case.
		byte[] opened = sealed.clone();
		assertEquals(SdkCipher.OK, SdkCipher.decrypt(opened, KEY));
		// The clear text lies between the header and the last two bytes.
		assertArrayEquals(clear, Arrays.copyOfRange(opened, SdkCipher.HEADER_SIZE, opened.length - 2));

		byte[] tampered = sealed.clone();
		// Flipping one bit in the payload must be caught by the checksum.
		tampered[SdkCipher.HEADER_SIZE + 3] ^= 0x10;
		assertEquals(SdkCipher.ERR_BAD_CHECKSUM, SdkCipher.decrypt(tampered, KEY));
		// Neither of these inputs passes the header check.
		assertEquals(SdkCipher.ERR_BAD_HEADER, SdkCipher.decrypt("x90.........".getBytes(), KEY));
		assertEquals(SdkCipher.ERR_BAD_HEADER, SdkCipher.decrypt("m90".getBytes(), KEY));
		assertEquals(SdkCipher.ERR_NULL_INPUT, SdkCipher.decrypt(null, KEY));
	}

	@Test
	public void aResponseBodyIsValidOnlyWhenItOpensAJsonObject() {
		// Leading spaces and CR/LF are skipped, and the first other byte must be '{'.
		assertTrue(SdkCipher.isValid(" \r\n{\"id\":1}".getBytes()));
		assertFalse(SdkCipher.isValid("<html>".getBytes()));
		assertFalse(SdkCipher.isValid("  ".getBytes()));
		assertFalse(SdkCipher.isValid(null));
	}

	@Test
	public void xorDigitsDecodeWhatTheyEncode() {
		// The 8-character input gives 32 digits here, four per character.
		String digits = SecurityUtil.xorToDigits("game-sdk", "k3y");
		assertEquals(32, digits.length());
		assertTrue(digits.matches("\\d+"));
		assertEquals("game-sdk", SecurityUtil.xorDecodeDigits(digits, "k3y"));
	}

	@Test
	public void keysLoadFromBase64Text() throws Exception {
		// A new 1024-bit pair is generated on each run, so the test depends on no stored key.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String publicText = Base64Codec.encodeToString(pair.getPublic().getEncoded());
		String privateText = Base64Codec.encodeToString(pair.getPrivate().getEncoded());

		assertEquals(pair.getPublic(), CertificateLoader.loadPublicKey("RSA", new ByteArrayInputStream(publicText.getBytes())));
		assertEquals(pair.getPrivate(), CertificateLoader.loadPrivateKey("RSA", new ByteArrayInputStream(privateText.getBytes())));
		// An empty algorithm name gives null instead of throwing.
		assertNull(CertificateLoader.loadPrivateKey("", new ByteArrayInputStream(privateText.getBytes())));
		try {
			// '*' is not in the Base64 alphabet, so decode must throw Base64Exception.
			Base64Codec.decode("not*base64");
			fail();
		} catch (Base64Exception expected) {
		}
	}
}
