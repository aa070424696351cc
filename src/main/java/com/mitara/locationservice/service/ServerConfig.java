/*
 * Reads the numbered push servers into two parallel lists whose indexes match.
 */
package com.mitara.locationservice.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The push servers from the config file shipped with the app (push.properties: host.N, port.N).
 * The system property push.port, when set, replaces every port.
 */
public class ServerConfig {

    private ArrayList<String> hosts = new ArrayList<String>();
    private ArrayList<String> ports = new ArrayList<String>();

    public ServerConfig(InputStream in) throws IOException {
        Properties props = new Properties();
        props.load(in);
        in.close();
        String port = System.getProperty("push.port");
        // Counting starts at host.0 and stops at the first missing index, so host.0, host.1 and
        // host.3 give two servers; a missing port.N adds null at that index.
        for (int i = 0; props.getProperty("host." + i) != null; i++) {
            hosts.add(props.getProperty("host." + i));
            ports.add(port != null ? port : props.getProperty("port." + i));
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getHosts() {
        return hosts;
    }

    public ArrayList<String> getPorts() {
        return ports;
    }
}
