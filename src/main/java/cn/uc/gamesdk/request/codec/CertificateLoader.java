/*
 * Turns input streams into a certificate, a public key or a private key. Both key loaders read the
 * whole stream as text, Base64-decode it with Base64Codec, and hand the bytes to a KeyFactory for
 * the caller's algorithm. The public key is read as an X.509 encoding and the private key as a
 * PKCS#8 encoding. A wrong algorithm name or bad key bytes surface as exceptions to the caller.
 */
package cn.uc.gamesdk.request.codec;

import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class CertificateLoader {

	public static Certificate loadCertificate( InputStream stream) throws Exception {
		CertificateFactory cf = CertificateFactory.getInstance("");
		return cf.generateCertificate(stream);
	}
	/**
	 * 加载证书公钥
	 * @param format 密钥算法
	 * @param stream 公钥字节流
	 * @return 公钥
	 * @throws NoSuchAlgorithmException
	 * @throws Exception
	 */
	public static PublicKey loadPublicKey(String format, InputStream stream) throws NoSuchAlgorithmException, Exception {
		KeyFactory keyFactory = KeyFactory.getInstance(format);
		StringWriter sw = new StringWriter();
		// Without a charset argument, InputStreamReader decodes with the platform default charset.
		InputStreamReader inputStreamReader=new InputStreamReader(stream);
		IoUtil.copyReader(inputStreamReader,sw);
		byte[] encodedKey = Base64Codec.decode(sw.toString().getBytes());
		return keyFactory.generatePublic(new X509EncodedKeySpec( encodedKey) );
	}

	/*
	 *  加载证书私钥
	 * @param String format-密钥算法
	 * @param InputStream  stream-私钥证书流
	 */
	public static PrivateKey loadPrivateKey( String format, InputStream stream ) throws NoSuchAlgorithmException, Exception {
		// A null stream or empty algorithm returns null instead of throwing; loadPublicKey has no
		// such check.
		if(stream==null||StringUtil.isNullOrEmpty(format)){
			return null;
		}
		KeyFactory privateKeyFactory = KeyFactory.getInstance(format);
        byte[] encodedKey=Base64Codec.decode(IoUtil.readString(stream).getBytes());
		PrivateKey pk = privateKeyFactory.generatePrivate( new PKCS8EncodedKeySpec( encodedKey ) );
		return pk;
	}
}
