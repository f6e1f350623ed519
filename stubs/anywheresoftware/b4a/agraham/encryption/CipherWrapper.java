// Stand-in for the Encryption library (written from the app's calls): only the message digest is
// used, handed on to java.security.MessageDigest.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherWrapper {
    public static class MessageDigestWrapper {
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws NoSuchAlgorithmException {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
