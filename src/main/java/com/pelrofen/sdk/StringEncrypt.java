package com.pelrofen.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringEncrypt {

	 /** 
     * 取摘要编码后的值，未指定算法时使用SHA-256 
     * @param strSrc  
     * @return 
     */  
    public static String Encrypt(String strSrc, String encName) {
        MessageDigest md = null;   
        String strDes = null;

        // Uses the platform default charset, so the digest of non-ASCII input can vary by device.
        byte[] bt = strSrc.getBytes();
        try {
            // A null or empty name selects SHA-256; an unknown name returns null.
            if (encName == null || encName.equals("")) {   
                encName = "SHA-256";   
            }   
            md = MessageDigest.getInstance(encName);   
            md.update(bt);   
            strDes = bytes2Hex(md.digest()); //to HexString   
        } catch (NoSuchAlgorithmException e) {   
            return null;   
        }   
        return strDes; 
       
    } 
  
    /**   
     * Takes the raw bytes from the digest and formats them correct.  
     *   
     * @param bytes the raw bytes from the digest.  
     * @return the formatted bytes.  
     */   
    public static String bytes2Hex(byte[] bts) {   
        String des = "";   
        String tmp = null;   
        for (int i = 0; i < bts.length; i++) {   
            // The mask makes bytes unsigned, and single-digit results get a leading zero so every
            // byte is two lowercase chars, e.g. 0x0a gives "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));   
            if (tmp.length() == 1) {   
                des += "0";   
            }   
            des += tmp;   
        }   
        return des;   
    }   
	
	
	public static void main(String[] args) {
		String str1 = "657485sdffdsaf11111111111111111";
		// The result is unused; this only exercises the default SHA-256 path.
		String str3 = Encrypt(str1, "");
	}

}
