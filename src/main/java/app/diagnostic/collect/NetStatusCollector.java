package app.diagnostic.collect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import c.o.k.bugreport.BugReporter;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.List;

/**
 * Gathers a one-shot network diagnosis into a text file. It records the active network type,
 * non-loopback IP addresses and the DNS servers of networks of the same type. It also records the
 * INTERNET permission state of the package under report, all system properties and ping output for
 * three hosts. onStart hands the work to a new thread. addResult, called from finish, raises the
 * stopped flag to cut running pings short, then attaches the file if it exists by then. filePath
 * and stopped are shared between that thread and the thread calling finish.
 */
public class NetStatusCollector extends Collector {
    /**
     * Set by the worker thread when it starts writing; null before that and again after addResult.
     */
    public String filePath;
    /**
     * Read by pingHost between output lines and set by addResult to end pinging early.
     */
    public boolean stopped = false;

    public NetStatusCollector(Context ctx) {
        super(ctx);
    }

    public void onStart() {
        // Cleared so that a reused collector does not skip its pings.
        stopped = false;
        NetStatusTask task = new NetStatusTask(this);
        Thread thread = new Thread(task);
        thread.start();
    }

    public void addResult() {
        stopped = true;
        // The worker may not have created the file yet; in that case no entry is added.
        if (filePath != null && new File(filePath).exists()) {
            result.files.add(new CollectResult.FileEntry(filePath, true));
        }
        // Cleared so that a later addResult does not add the same file twice.
        filePath = null;
    }

    public final String buildFileName() {
        java.util.Date date = new java.util.Date();
        // A three-letter year pattern still prints the full year. With second precision, two
        // reports made in the same second get the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
        String dateStr = formatter.format(date);
        return FileUtil.getBugReportDir(context) + File.separator + "netstatus_" + dateStr + ".txt";
    }

    /**
     * Runs ping with four echo requests and a deadline of waitsec seconds. It returns the command
     * line followed by every output line read. Reading stops at end of stream, on a read error, or
     * after the first line read once stopped is set. The process is then destroyed. On any
     * failure, the text gathered so far is still returned.
     */
    public String pingHost(String domain, int waitsec) {
        StringBuilder sb = new StringBuilder();
        java.lang.Process process = null;
        try {
            int count = 4;
            String[] cmdArray = {"ping", "-c", String.valueOf(count), "-w", String.valueOf(waitsec), domain};
            String scmd = "";
            // Rebuilds the command as text for the report header, ending with a trailing space.
            for (String aCmdArray : cmdArray) {
                scmd += aCmdArray + " ";
            }
            sb.append(scmd).append("\n");
            Log.i(BugReporter.TAG_PRE + "NetStatus", "start ping " + scmd);

            final long t0 = System.currentTimeMillis();

            process = Runtime.getRuntime().exec(cmdArray);
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = "";
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        Log.d(BugReporter.TAG_PRE + "NetStatus", "ping read line null");
                        break;
                    }
                    Log.d(BugReporter.TAG_PRE + "NetStatus", "ping read line " + line);
                    sb.append(line).append("\n");
                    if (stopped) {
                        break;
                    }
                }
            } catch (Exception e) {
                Log.d(BugReporter.TAG_PRE + "NetStatus", "ping failed. message: " + e.toString());
            }
            // Also runs after a caught read error, which ends a ping that is still running.
            process.destroy();
            final long t1 = System.currentTimeMillis();
            Log.i(BugReporter.TAG_PRE + "NetStatus", " ping total time: " + (t1-t0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Writes the report sections in order and truncates any earlier file at logFileName. Each
     * section has its own catch, so a failure in one section does not prevent the later ones.
     */
    public final void writeReport(String logFileName) {
        BufferedWriter bw = null;
        Log.d(BugReporter.TAG_PRE + "NetStatus", "log file name: " + logFileName);
        try {
            File file = new File(logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(logFileName));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 1. network type and ip address

        try {
            ConnectivityManager connMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only a connected and available active network produces type, address and DNS lines;
            // otherwise this section writes nothing.
            NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.isAvailable()) {
                int networkType = networkInfo.getType();
                String typeName = networkInfo.getTypeName();
                bw.write("networkType:" + networkType + "\n");
                bw.write("networkTypeName:" + typeName + "\n");

                try {
                    // Lists the addresses of every interface, not just the active one, so IPv4 and
                    // IPv6 addresses can both appear.
                    for (Enumeration en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = (NetworkInterface) en
                                .nextElement();
                        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                .hasMoreElements(); ) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr
                                    .nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                bw.write("ip address:" + inetAddress.getHostAddress() + "\n");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // getAllNetworks and getLinkProperties need API 21 or later, so older devices get
                // no DNS lines.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // get dns server of current network
                    for (Network network : connMan.getAllNetworks()) {
                        NetworkInfo info = connMan.getNetworkInfo(network);
                        if (info != null) {
                            // Networks are matched by type only, so every network of the active
                            // type contributes its DNS servers.
                            if (info.getType() == networkInfo.getType()) {
                                LinkProperties prop = connMan.getLinkProperties(network);
                                List<InetAddress> addrs = prop.getDnsServers();
                                for (InetAddress addr : addrs) {
                                    bw.write("dns server:" + addr.getHostAddress() + "\n");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.d(BugReporter.TAG_PRE + "NetStatus", "getNetworkType failed", e);
        }

        // 2. check network permission
        boolean isNetOk = context.getPackageManager().checkPermission(
                "android.permission.INTERNET", packageName) == PackageManager.PERMISSION_GRANTED;
        // packageName is set by the reporter in addCollector, so the permission checked belongs to
        // the package under report, which may not be this app.
        try {
            if (isNetOk) {
                bw.write("networkPermission: OK\n");
            } else {
                bw.write("networkPermission: FAIL\n");
            }
            bw.flush();
        } catch (Exception ignored) {
        }

        // 3. get sys props
        java.lang.Process process = null;
        InputStream inputStream = null;
        LineNumberReader lr = null;
        try {
            Log.d(BugReporter.TAG_PRE + "NetStatus", "start get props");
            bw.write("\n============ local props begin ==========\n");
            // getprop with no arguments prints every system property, one per line.
            process = Runtime.getRuntime().exec("getprop");
            String line;
            inputStream = process.getInputStream();
            lr = new LineNumberReader(new InputStreamReader(inputStream));
            while ((line = lr.readLine()) != null) {
                bw.write(line + "\n");
            }

            bw.write("============ local props end ==========\n\n");
            bw.flush();
            Log.d(BugReporter.TAG_PRE + "NetStatus", "end get props");

            process.destroy();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            // NG 3：can not get prop
        }

        // 4. ping 3 hosts
        try {
            // Each ping is bounded by its 10-second deadline, so this section can take about
            // thirty seconds unless stopped is set.
            String result = pingHost("ping-host-1.example", 10);
            bw.write(result + "\n");
            bw.flush();
            result = pingHost("ping-host-2.example", 10);
            bw.write(result + "\n");
            bw.flush();
            result = pingHost("ping-host-3.example", 10);
            bw.write(result + "\n");
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // write end
        if (bw != null) {
            try {
                bw.flush();
            } catch (Throwable ignored) {

            }
            try {
                bw.close();
            } catch (Throwable ignored) {

            }
        }
    }


}
