/*
 * Turns a resource XML document into nested maps and indexes the resource entries (Rc), groups and
 * Easylink entries it describes. loadXml holds the instance lock while it clears old state, parses
 * through XmlParser, moves to the Resource child, and runs parseRcs, parseGroups and parseEasylink
 * in that order. parseGroups depends on that order, because it reads rcsByGroup as filled by
 * parseRcs. parseRcs normalises each entry's hosts and ports through RcUtils, indexes it by id and
 * filters it through shouldSkipRc, which also sets tcpOnly and hasDirectRc as side effects. The
 * getters read these indexes afterwards without taking the lock.
 */
package com.garsadex.vpn.resource;

import android.text.TextUtils;

import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResourceManager {

    public static boolean enabled = true;
    private static ResourceManager instance = null;
    
    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    private ResourceManager() {
    }

    /**
     * Root of the last loaded document, replaced by its Resource child in loadXml. It is null when
     * the parsed map has no Resource key, and every parse method then returns early.
     */
    Map<String, Object> resource = new HashMap<String, Object>();
    /**
     * Reused across calls: buildDnsMap clears and refills it, so a map it returned earlier changes
     * on the next call.
     */
    Map<String, Object> dnsMap;
    /**
     * Like dnsMap, rebuilt by buildGlobalRcIds once per entry that shouldSkipRc checks.
     */
    Map<String, Boolean> globalRcIds;
    Map<String, Boolean> fileLockIds;
    
    private boolean hasAuthRc;
    private boolean tcpOnly;
    private boolean hasDirectRc;
    private ArrayList<Integer> pendingTypes;

    /**
     * Groups that have at least one entry kept by the filter, in document order.
     */
    ArrayList<Map<String, Object>> groupRcs = new ArrayList<Map<String, Object>>();
    Map<String, Map<String, Object>> groupsById = new HashMap<String, Map<String, Object>>();
    /**
     * Entries kept by shouldSkipRc, keyed by their rc_grp_id.
     */
    Map<String, ArrayList<Map<String, Object>>> rcsByGroup = new HashMap<String, ArrayList<Map<String, Object>>>();
    /**
     * Every parsed entry by id, including entries the filter skipped and the authorization entry.
     */
    Map<String, Map<String, Object>> rcsById = new HashMap<String, Map<String, Object>>();
    Map<String, Map<String, Object>> easylinkRcs = new HashMap<String, Map<String, Object>>();

    private ArrayList<Map<String, Object>> pendingRcs = new ArrayList<Map<String, Object>>();
    private ArrayList<Map<String, Object>> cachedRcs = new ArrayList<Map<String, Object>>();
    private Map<String, Map<String, Object>> rcCacheById = new HashMap<String, Map<String, Object>>();
    private Map<String, Map<String, Object>> filteredRcsById = new HashMap<String, Map<String, Object>>();
    private Map<String, String> rawValues = new HashMap<String, String>();

    /**
     * Returns false without touching state for a null or empty string, and false after a failed
     * parse. Returns true otherwise, even when no Resource element was found.
     */
    public boolean loadXml(String xml) {
        SFLogN.debug("ResourceManager", "RcXml:" + xml);
        if ((xml == null) || (xml.length() <= 0)) {
            return false;
        }
        synchronized (this) {
            // Clearing before parsing means a failed parse leaves every index empty rather than
            // holding the previous document.
            reset();
            resource = XmlParser.parse(xml);
            if (resource == null) {
                resource = new HashMap<String, Object>();
                return false;
            }
            // A missing Resource key makes resource null here; the three parse methods then do
            // nothing.
            resource = (Map<String, Object>) resource.get("Resource");
            parseRcs();
            parseGroups();
            parseEasylink();
            return true;
        }
    }

    public Map<String, String> getDnsServers() {
    	if (resource == null)
    		return null;
        Object Dns = resource.get("Dns");
        if ((Dns == null) || !(Dns instanceof Map)) {
            return null;
        }
        return (Map<String, String>) Dns;
    }

    /**
     * Scans rcsById, so entries skipped by the filter are returned too. Integer.parseInt throws
     * NumberFormatException if an entry's type is missing or not a number.
     */
    public ArrayList<Map<String, Object>> getRcsByType(int type) {
        ArrayList<Map<String, Object>> rcs = new ArrayList<Map<String, Object>>();
        for (Object key : rcsById.keySet()) {
            Map<String, Object> rc = rcsById.get(key);
            if (Integer.parseInt((String) rc.get("type")) == type) {
                rcs.add(rc);
            }
        }
        return rcs;
    }

    public boolean isTcpOnly() {
        return tcpOnly;
    }

    public boolean hasDirectRc() {
        return hasDirectRc;
    }

    private void clearList(ArrayList<Map<String, Object>> l) {
        if (l == null) {
            return;
        }
        l.clear();
    }

    private void clearRcsByGroup(
            Map<String, ArrayList<Map<String, Object>>> group) {
        if (group == null) {
            return;
        }

        group.clear();
    }

    private void clearMap(Map<String, Map<String, Object>> m) {
        if (m == null) {
            return;
        }
        m.clear();
    }

    /**
     * Clears the parsed root and every index and list in place. It does not touch the cached maps
     * that the build methods refill themselves.
     */
    private void reset() {
        tcpOnly = false;
        hasDirectRc = false;
        if (resource != null) {
            resource.clear();
        }
        clearRcsByGroup(rcsByGroup);
        clearMap(groupsById);
        clearMap(rcsById);
        clearMap(easylinkRcs);
        clearMap(rcCacheById);
        clearMap(filteredRcsById);
        clearList(groupRcs);
        clearList(pendingRcs);
        clearList(cachedRcs);
        if (rawValues != null) {
            rawValues.clear();
        }
    }

    // 解析资源
    @SuppressWarnings("unchecked")
    private void parseRcs() {
        // A single Rc child comes back as a Map and repeated ones as an ArrayList; both are
        // normalised to a list, and a String value is treated as having no entries.
        if (resource == null) {
            return;
        }
        Object Rcs = resource.get("Rcs");
        if ((Rcs == null) || (Rcs instanceof String)) {
            return;
        }

        Object value = ((Map<String, Object>) Rcs).get("Rc");
        if (value == null) {
            return;
        }

        ArrayList<Map<String, Object>> rcs = new ArrayList<Map<String, Object>>();
        if (value instanceof ArrayList) {
            rcs = (ArrayList<Map<String, Object>>) value;
        } else if (value instanceof Map) {
            rcs.add((Map<String, Object>) value);
        }
        // Built once per load, then passed to every entry's host resolution.
        Map<String, Object> dns = this.buildDnsMap();

        // parse ips and ports
        for (int i = 0; i < rcs.size(); i++) {
            Map<String, Object> rc = (Map<String, Object>) rcs.get(i);

            // Adds ips and ports to the entry when at least one host resolves. Its null result is
            // ignored, so an entry with no usable host keeps no ips and is dropped by the last
            // check in shouldSkipRc.
            RcUtils.parseIpsPorts(rc, dns);
            String rc_id = (String) rc.get("id");
            // Indexed before filtering, so lookups by id see every entry.
            rcsById.put(rc_id, rc);

            // The authorization entry sets hasAuthRc and never joins a group or the filtered
            // index.
            if (RcUtils.isAuthorizedRc(rc)) {
                hasAuthRc = true;
                continue;
            }
            if (shouldSkipRc(rc)) {
                continue;
            }
            String groupid = (String) rc.get("rc_grp_id");
            ArrayList<Map<String, Object>> rcGroup = rcsByGroup.get(groupid);
            if (rcGroup == null) {
                rcGroup = new ArrayList<Map<String, Object>>();
                rcsByGroup.put(groupid, rcGroup);
            }
            rcGroup.add(rc);
            this.filteredRcsById.put(rc_id, rc);
        }
        // After the loop: if a TCP entry already set tcpOnly, nothing changes. Otherwise, any IP
        // entry outside terminal services switches tcpOnly on while online. With the ClientState
        // shown, which is always online, hasDirectRc true thus always ends with tcpOnly true.
        if (isTcpOnly()) {
            return;
        }
        if (hasDirectRc()) {
            SFLogN.debug("ResourceManager", "all tcp rc");
            ClientState state = ClientState.getInstance();
            if (state.isOnline()) {
                tcpOnly = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void parseGroups() {
        if (resource == null) {
            return;
        }

        groupRcs.clear();
        Object RcGroups = resource.get("RcGroups");
        if ((RcGroups == null) || (RcGroups instanceof String)) {
            return;
        }

        ArrayList<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        Object value = ((Map<String, Object>) RcGroups).get("Group");
        if (value == null) {
            return;
        }

        if (value instanceof ArrayList) {
            groups = (ArrayList<Map<String, Object>>) value;
        } else if (value instanceof Map) {
            groups.add((Map<String, Object>) value);
        }

        for (int i = 0; i < groups.size(); i++) {
            Map<String, Object> group = (Map<String, Object>) groups.get(i);
            String id = (String) group.get("id");
            groupsById.put(id, group);
            // A group is listed in groupRcs only if at least one of its entries survived
            // shouldSkipRc. Every group is still indexed by id.
            if (rcsByGroup.get(id) != null) {
                groupRcs.add(group);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void parseEasylink() {
        if (resource == null) {
            return;
        }
        Object Easylink = resource.get("Easylink");
        if ((Easylink == null) || (Easylink instanceof String)) {
            return;
        }
        Object value = ((Map<String, Object>) Easylink).get("ElnkRc");
        if ((value == null) || (Easylink instanceof String)) {
            return;
        }
        ArrayList<Map<String, Object>> elnkRcs = new ArrayList<Map<String, Object>>();
        if (value instanceof ArrayList) {
            elnkRcs = (ArrayList<Map<String, Object>>) value;
        } else if (value instanceof Map) {
            elnkRcs.add((Map<String, Object>) value);
        }
        for (Map<String, Object> rc : elnkRcs) {
            // A later entry with the same Id replaces the earlier one.
            String id = (String) rc.get("Id");
            easylinkRcs.put(id, rc);
        }
    }

    /**
     * Returns true to drop the entry. The checks run in a fixed order, and the first match
     * decides. The global and file-lock id sets are rebuilt from the document on every call, and
     * type and attr must be numeric strings.
     */
    private boolean shouldSkipRc(Map<String, Object> rc) {
        Map<String, Boolean> global = buildGlobalRcIds();
        Map<String, Boolean> filelocks = buildFileLockIds();

        final int type = Integer.parseInt((String) rc.get("type"));
        final int attr = Integer.parseInt(((String) rc.get("attr")));
        final String svc = rc.get("svc").toString().toLowerCase();
        final String rcId = (String) rc.get("id");
        final ClientState state = ClientState.getInstance();
        final boolean loggedIn = state.isLoggedIn();

        // Attribute bits 2 and 3 (values 4 and 8) always skip. For example, attr 5 is skipped here
        // before bit 0 can set any flag.
        if (((attr & (1 << 2 | 1 << 3)) != 0)) {
            return true;
        }

        // Bit 0 (value 1) skips the entry when logged in, but it still marks tcpOnly for a TCP
        // entry, or hasDirectRc for an IP entry that is not a terminal service.
        if (((attr & 1) != 0) && loggedIn) {
            if (RESOURCE_TYPE_TCP == type) {
                tcpOnly = true;
            } else if ((RESOURCE_TYPE_IP == type) && !isTerminalService(svc)) {
                hasDirectRc = true;
            }
            return true;
        }

        // A vipall service is skipped only when the user is not logged in.
        if ((svc.equals("vipall") == true) && (loggedIn == false)) {
            return true;
        }

        // Ids listed in the SD global list or the file-lock data are skipped whatever their type.
        if ((global != null) && (global.get(rcId) != null)) {
            return true;
        }

        if ((filelocks != null) && (filelocks.get(rcId) != null)) {
            return true;
        }

        if (type == RESOURCE_TYPE_WEB) {
            if (svc.equals("fileshare")) {
                return true;
            }

            // 该Web资源伪装了其它http资源
            if (!svc.equals("http") && !svc.equals("https")
                    && rc.get("enable_disguise").toString()
                            .equals(ClientState.FLAG_ON)) {
                return true;
            }
        }

        // A logged-in TCP entry is kept at once, before the ips check, so it stays even if no host
        // resolved. When not logged in, it needs the pptp option set to "1"; the ClientState shown
        // returns null for every option, so such entries are skipped.
        if (RESOURCE_TYPE_TCP == type) {
            if (loggedIn) {
                tcpOnly = true;
                return false;
            } else {
                String pptpsupport = (String) state.getOption(
                        3, "Other.pptp_grpolicy");
                if ((pptpsupport == null) || !pptpsupport.equals(ClientState.FLAG_ON)) {
                    return true;
                }
            }
        }

        if ((RESOURCE_TYPE_IP == type) && !isTerminalService(svc)) {
            hasDirectRc = true;
        }

        // Last rule: the entry is kept only if parseIpsPorts stored an ips list. The empty list
        // given to remote-desktop services counts as present.
        return rc.get("ips") == null;
    }

    public Map<String, Object> buildDnsMap() {
        Map<String, Object> dns;
        if (dnsMap == null) {
            dns = dnsMap = new HashMap<String, Object>();
        } else {
            dns = dnsMap;
            dns.clear();
        }

        Object dnsObj = resource.get("Dns");
        if (!(dnsObj instanceof Map)) {
            return dns;
        }
        Map<String, String> dnsStr = (Map<String, String>) dnsObj;

        String dataStr = dnsStr.get("data");
        if ((dataStr == null) || dataStr.trim().equals("")) {
            return dns;
        }

        String dataStrs[] = dataStr.split(";");
        for (int i = 0; i < dataStrs.length; i++) {
            String sub_data = dataStrs[i];
            if (sub_data.trim().equals("")) {
                continue;
            }
            String[] sub_datas = sub_data.split(":");
            if (sub_datas.length != 3) {
                continue;
            }
            dns.put(sub_datas[1], sub_datas[2]);
        }
        return dns;
    }

    /**
     * Fills the set only when SD/Global has enable "1". It then splits the rclist attribute of
     * SD/rclist on commas without trimming, so "12,15" gives ids 12 and 15, but "12, 15" gives 12
     * and " 15". When Global is present, its enable attribute must be too.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Boolean> buildGlobalRcIds() {

        Map<String, Boolean> global;
        if (globalRcIds == null) {
            globalRcIds = new HashMap<String, Boolean>();
        } else {
            globalRcIds.clear();
        }
        global = globalRcIds;

        Map<String, Object> sd = (Map<String, Object>) resource.get("SD");
        if (sd == null) {
            return global;
        }

        Map<String, String> globalMap = (Map<String, String>) sd.get("Global");
        if (globalMap == null) {
            return global;
        }
        String enable = (String) globalMap.get("enable");
        if (!enable.equals(ClientState.FLAG_ON)) {
            return global;
        }

        Map<String, String> rclist = (Map<String, String>) sd.get("rclist");
        if (rclist == null) {
            return global;
        }
        String strRclist = (String) rclist.get("rclist");
        if (strRclist.trim().equals("")) {
            return global;
        }
        String[] ids = strRclist.split(",");
        for (int i = 0; i < ids.length; i++) {
            global.put(ids[i], true);
        }

        return global;
    }

    /**
     * Each ';'-separated record of the FileLock data attribute contributes the text before its
     * first ':'. For example, "7:x;9" yields ids 7 and 9. When FileLock is present, its data
     * attribute must be too.
     */
    private Map<String, Boolean> buildFileLockIds() {
        Map<String, Boolean> filelocks;

        if (fileLockIds == null) {
            filelocks = fileLockIds = new HashMap<String, Boolean>();
        } else {
            filelocks = fileLockIds;
            filelocks.clear();
        }

        @SuppressWarnings("unchecked")
        Map<String, String> filelock = (Map<String, String>) resource
                .get("FileLock");
        if (filelock == null) {
            return filelocks;
        }
        String data = (String) filelock.get("data");
        if (data.trim().equals("")) {
            return filelocks;
        }

        String[] datas = data.split(";");
        for (int i = 0; i < datas.length; i++) {
            String tmp = datas[i];
            if (tmp.trim().equals("")) {
                continue;
            }
            String[] data2 = tmp.split(":");
            filelocks.put(data2[0], true);
        }

        return filelocks;
    }

    /**
     * Numeric values of an entry's type attribute.
     */
    static final int RESOURCE_TYPE_TCP = 2;
    static final int RESOURCE_TYPE_IP = 1;
    static final int RESOURCE_TYPE_WEB = 0;

    /**
     * Compares against lowercase names, so callers must pass svc already lowercased. virtualdesk
     * is matched with endsWith, so any service name ending in it counts.
     */
    public boolean isTerminalService(String svc) {
        if (TextUtils.isEmpty(svc)) {
            return false;
        }

        boolean terminal_service = svc.equals("Terminal Service".toLowerCase());
        boolean remote_app = svc.equals("REMOTEAPP".toLowerCase());
        boolean shared_desk = svc.equals("SHAREDESK".toLowerCase());
        boolean virtual_desk = svc.endsWith("VIRTUALDESK".toLowerCase());

        return terminal_service || remote_app || shared_desk || virtual_desk;
    }

    public static class RcUtils {
        /**
         * "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and is not unescaped twice.
         */
        public static String unescapeXml(String value) {
            // A null value gives an empty string.
            String ret = "";
            if (value == null) {
                return ret;
            }
            value = value.replaceAll("&quot;", "\"");
            value = value.replaceAll("&quos;", "'");
            value = value.replaceAll("&lt;", "<");
            value = value.replaceAll("&gt;", ">");
            value = value.replaceAll("&amp;", "&");
            return value;
        }

        public static Map<String, Object> parseIpsPorts(Map<String, Object> rc,
                Map<String, Object> dns) {
            if (rc == null) {
                return null;
            }

            // svc and type must be present. In hosts, any '%' not followed by a digit becomes
            // "%25": "a%b" becomes "a%25b" and a trailing '%' becomes "%25", while "a%2" is
            // unchanged.
            final String svc = rc.get("svc").toString().toLowerCase();
            final int type = Integer.parseInt((String) rc.get("type"));
            String hosts = unescapeXml(rc.get("host").toString()).replaceAll(
                    "%([^\\d]|$)", "%25$1");
            String[] hosts_array;
            if (hosts.trim().equals("")) {
                hosts_array = new String[] {};
            } else {
                hosts_array = hosts.split(";");
            }

            ArrayList<Map<String, Object>> ips = new ArrayList<Map<String, Object>>();

            String ports = unescapeXml(rc.get("port").toString());
            String[] ports_array;
            if (ports.trim().equals("")) {
                ports_array = new String[] {};
            } else {
                ports_array = ports.split(";");
            }
            ArrayList<Map<String, Object>> ports_map_array = new ArrayList<Map<String, Object>>();

            // These three services get empty ips and ports lists without any resolution, which
            // lets them pass the final check in shouldSkipRc. Here virtualdesk must match exactly.
            if (svc.equals("REMOTEAPP".toLowerCase())
                    || svc.equals("SHAREDESK".toLowerCase())
                    || svc.equals("VIRTUALDESK".toLowerCase())) {
                rc.put("ips", ips);
                rc.put("ports", ports_map_array);
                return rc;
            }

            // Hosts and ports pair up by position, so their counts must match. Otherwise null is
            // returned and the entry is left unchanged.
            if (hosts_array.length != ports_array.length) {
                return null;
            }

            for (int i = 0; i < hosts_array.length; i++) {
                Map<String, Object> ip = new HashMap<String, Object>();
                Map<String, Object> port = new HashMap<String, Object>();

                String host = hosts_array[i];
                // Skipping a blank host keeps the pairing intact, because the loop index still
                // advances past its port.
                if (host.trim().equals("")) {
                    continue;
                }

                // "from~to" describes a range, and a host without '~' uses the same value for both
                // ends. Hosts of non-web entries go through resolveHost, and any end that fails to
                // resolve drops the whole pair.
                String[] hosts2 = host.split("~");
                String host_from = hosts2[0];

                if (type != RESOURCE_TYPE_WEB) {
                    host_from = resolveHost(host_from, dns);
                }
                if (host_from == null) {
                    continue;
                }

                String host_to = host_from;
                if (hosts2.length > 1) {
                    host_to = hosts2[1];
                    if (type != RESOURCE_TYPE_WEB) {
                        host_to = resolveHost(host_to, dns);
                    }
                    if (host_to == null) {
                        continue;
                    }
                }

                ip.put("host_from", host_from);
                ip.put("host_to", host_to);

                // Ports follow the same "from~to" form and are stored as text, without checking
                // that they are numbers.
                String p = ports_array[i];
                String[] ports2 = p.split("~");
                String port_from = ports2[0];
                String port_to = port_from;
                if (ports2.length > 1) {
                    port_to = ports2[1];
                }

                port.put("port_from", port_from);
                port.put("port_to", port_to);

                ips.add(ip);
                ports_map_array.add(port);
            }
            // At least one pair must survive for ips and ports to be stored; otherwise null is
            // returned and the entry is unchanged.
            if (ips.size() > 0) {
                rc.put("ips", ips);
                rc.put("ports", ports_map_array);
                return rc;
            }

            return null;
        }

        public static String resolveHost(String host, Map<String, Object> dns) {
            String host_name = host;
            String new_host = null;

            // With a scheme, the name is the text after "://", cut at the first ':' or '/'.
            int index = host_name.indexOf("://");
            if (index != -1) {
                int length = "://".length();
                host_name = host_name.substring(index + length);
                index = host_name.indexOf(":");
                if (index != -1) {
                    host_name = host_name.substring(0, index);
                }
                index = host_name.indexOf("/");
                if (index != -1) {
                    host_name = host_name.substring(0, index);
                }
            } else {
                String[] hosts = host_name.split("[:/]");
                if (hosts[0].matches("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}")) {
                    return hosts[0];
                }
            }

            // A "\\server\share" path reduces to the server name between the leading double
            // backslash and the next backslash.
            index = host_name.indexOf("\\\\");
            if (index != -1) {
                int length = "\\\\".length();
                host_name = host_name.substring(index + length);

                index = host_name.indexOf("\\");
                if (index != -1) {
                    host_name = host_name.substring(0, index);
                }
            }

            // Setting host_name to null marks that no mapping was found, so the original host is
            // returned unchanged if it is itself a dotted quad.
            if ((dns != null) && dns.get(host_name) != null) {
                new_host = dns.get(host_name).toString();
            } else {
                new_host = host_name;
                host_name = null;
            }

            if (new_host.matches("(([0-9]{1,3})(\\.[0-9]{1,3}){3})")) {
                if (host_name != null) {
                    // String.replace swaps every occurrence of the name in the host, not only the
                    // first.
                    return host.replace(host_name, new_host);
                }
                return host;
            }
            return null;
        }

        public static boolean isAuthorizedRc(Map<String, Object> rc) {
            if (rc == null) {
                return false;
            }

            final String rcId = (String) rc.get("id");
            final String authorization = (String) rc.get("authorization");

            // An entry counts only with id "-99" and authorization "1". The id must be present,
            // and authorization is read only when the id matches.
            final boolean isAuthorizationRc = rcId.equals("-99");
            return (isAuthorizationRc && authorization.equals(ClientState.FLAG_ON));
        }
    }
}
