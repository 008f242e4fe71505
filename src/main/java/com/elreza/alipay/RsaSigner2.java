/*
 * Signs and verifies UTF-8 text with SHA1withRSA, taking keys and signatures as Base64 strings.
 * Private keys are read as PKCS#8 and public keys as X.509, and both methods print any exception
 * and fall back to null or false.
 */
package com.elreza.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSigner2 {

    public static final String SIGN_ALGORITHM = "SHA1WithRSA";

	
    /**
     * Returns the Base64 signature of specContent, or null if the key cannot be decoded or signing
     * fails.
     */
    public static String sign(String specContent, String key) {

        String signedString = null;

        try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(key));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey myprikey = keyf.generatePrivate(priPKCS8);
			Signature signet = Signature.getInstance(SIGN_ALGORITHM);
			signet.initSign(myprikey);
			signet.update(specContent.getBytes("utf-8"));  
			byte[] digitalSignature = signet.sign();
			signedString = Base64Utils.encode(digitalSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signedString;
    }
    
    /**
     * Returns true only if signData is a valid signature of content under the public key; a
     * malformed key or signature also yields false, so callers cannot tell the two apart.
     */
    public static boolean verify(String content, String signData, String key) {
    	boolean bverify = false;

        try {
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				        
				byte[] encodedKey = Base64Utils.decode(key);         
				
				PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

				Signature signature = Signature.getInstance(SIGN_ALGORITHM);

				signature.initVerify(pubKey);
				
	        	signature.update(content.getBytes("utf-8"));
	
	        	bverify=signature.verify( Base64Utils.decode(signData) );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bverify;
    }
    
}
