// Stand-in for the ByteConverter library (written from the app's calls): strings and hex text
// to and from byte arrays.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
    public byte[] StringToBytes(String text, String encoding) throws UnsupportedEncodingException {
        return text.getBytes(encoding);
    }

    /** Two upper-case hex digits per byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
