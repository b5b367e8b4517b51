/*
 * Resolves a host through the system resolver and returns the same addresses with every IPv4
 * address moved ahead of the rest, keeping each group's original order, so OkHttp tries IPv4
 * routes first; lookup failures propagate unchanged.
 */
package com.rennovik.go.android.api;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS解析：IPv4地址优先，IPv6地址在后
 */
public class Inet4FirstDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        List<InetAddress> inet4 = new ArrayList<>();
        List<InetAddress> others = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (address instanceof Inet4Address) {
                inet4.add(address);
            } else {
                others.add(address);
            }
        }
        // Appending keeps the non-IPv4 addresses as fallbacks; for [v6a, v4a, v6b, v4b] the result
        // is [v4a, v4b, v6a, v6b].
        inet4.addAll(others);
        return inet4;
    }
}
