/*
 * Replacement for the maker's communication library, which cannot be had here. It carries the
 * message format between the program and the Serverbox (see stubs/serverbox): a map of keys and
 * values becomes one line of text and back. The line is encoded, not encrypted; the stand-in
 * Serverbox is only reached on this machine.
 */
package com.cs.shared.comm;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CommUtil {

    /**
     * Writes each entry as key=value, URL-encoded and joined by '&', so the result holds no line
     * break. Entries without a value are left out; reading them back gives null as before.
     */
    public static String Crypt_MapToString(Map<String, String> daten) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : daten.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /**
     * Reverses Crypt_MapToString. Throws IllegalArgumentException for a part without '='.
     */
    public static Map<String, String> Crypt_StringToMap(String text) throws Exception {
        Map<String, String> daten = new HashMap<>();
        if (text.isEmpty()) {
            return daten;
        }
        for (String part : text.split("&")) {
            int i = part.indexOf('=');
            if (i < 0) {
                throw new IllegalArgumentException("Kein gültiges Datenpaket: " + text);
            }
            daten.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return daten;
    }

    /**
     * Returns a globally routable IPv4 address of this machine's own interfaces. Behind a router
     * the public address is not known here, and an exception says so.
     */
    public static String getPublicIp() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isSiteLocalAddress()
                        && !address.isLinkLocalAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        throw new Exception("Keine öffentliche Adresse an den Netzwerkschnittstellen dieses Rechners");
    }
}
