// Stand-in for the B4A network library (written from the app's calls): only the device's own
// IPv4 address is used.
package anywheresoftware.b4a.objects;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        /** This machine's first non-loopback IPv4 address, or "127.0.0.1" when it has none. */
        public String GetMyWifiIP() throws SocketException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
            return "127.0.0.1";
        }
    }
}
