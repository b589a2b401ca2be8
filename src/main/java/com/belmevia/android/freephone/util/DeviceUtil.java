/*
 * Reads device, package, telephony, storage and CPU facts for the app, mostly guarding each query
 * so a failure yields a default value rather than an exception. createInformationString gathers
 * many of these into one newline-separated report, using the CPU-core and internal-memory helpers
 * defined here. Most methods need a Context, and several return false, null or an empty string
 * when it or an argument is missing.
 */
package com.belmevia.android.freephone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.belmevia.android.freephone.R;
import com.belmevia.lib.android.cpufeatures.NativeCpuFeatures;
import com.belmevia.lib.xml.StringExtra;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class DeviceUtil {

    /**
     * Returns false for a null context or empty name; otherwise true only on an exact,
     * case-sensitive match among the system shared library names.
     */
    public static boolean isSystemLibAvailable(Context c, String libname) {
        boolean result = false;
        if (c == null || StringExtra.isNullOrEmpty(libname))
            return result;

        String[] libs = c.getPackageManager().getSystemSharedLibraryNames();
        if (libs != null) {
            for (String name : libs) {
                if (libname.equals(name)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gives the manifest versionName, or an empty string if the package lookup throws.
     */
    public static String getVersion(Context c) {
        String result = "";
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            if (info != null) {
                result = info.versionName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Any exception, such as a denied permission, yields null.
     */
    public static String getPhoneNumber(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getLine1Number();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only when the device declares the telephony feature and the SIM state is READY; every
     * other state, such as absent or locked, gives false.
     */
    public static boolean isTelephonyAvailable(Context context) {
        boolean result = false;

        boolean hasTelephony = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);

        if (hasTelephony) {
            TelephonyManager telMgr =
                    (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_READY:
                    result = true;
                    break;
                default:
                    break;
            }

        }

        return result;
    }

    public static boolean checkPermission(Context c, String permission) {
        boolean result = false;
        if (c == null || StringExtra.isNullOrEmpty(permission)) {
            return result;
        }

        // checkCallingOrSelfPermission grants if either the calling process or this app holds the
        // permission.
        final int res = c.checkCallingOrSelfPermission(permission);
        if (res == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }

        return result;
    }

    public static String getLogcat() {
        String result = null;
        try {
            // "logcat -d" dumps the current log buffer and exits, so the read loop ends at end of
            // stream. Any failure returns null.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            StringBuilder log = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line).append("\n");
            }
            bufferedReader.close();
            process.destroy();
            result = log.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int getCpuCores() {
        int cores = 0;
        try {
            cores = NativeCpuFeatures.instance().safeGetCpuCount();
        } catch (Throwable e) {
            e.printStackTrace();
            cores = Runtime.getRuntime().availableProcessors();
        }

        return cores;
    }


    /**
     * Produces "Label : value" lines. If an exception is thrown before the appends start, the
     * result is an empty string. If one of the memory queries throws during the appends, the
     * result holds only the lines already added. The screen density line is added only when the
     * string is non-null.
     */
    public static String createInformationString(Context context) {
        String returnVal = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            String packageName = pi.packageName;

            String androidVersion = Build.VERSION.RELEASE;

            String manufacturer = Build.MANUFACTURER;
            String board = Build.BOARD;
            String brand = Build.BRAND;
            String device = Build.DEVICE;
            String display = Build.DISPLAY;
            String fingerPrint = Build.FINGERPRINT;
            String host = Build.HOST;
            String id = Build.ID;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String tags = Build.TAGS;
            long time = Build.TIME;
            String type = Build.TYPE;
            String user = Build.USER;

            String filePath = context.getFilesDir().getAbsolutePath();

            boolean isNeon = NativeCpuFeatures.instance().safeIsNEON();
            boolean isArm7 = NativeCpuFeatures.instance().safeIsARMv7();
            boolean isVFPv3 = NativeCpuFeatures.instance().safeIsVFPv3();
            int cores = getCpuCores();

            String screenDensity = context.getString(R.string.screen_density);

            returnVal += "Version : " + versionName + "\n";
            returnVal += "Package : " + packageName + "\n";
            returnVal += "FilePath : " + filePath + "\n";
            returnVal += "Android Version : " + androidVersion + "\n";
            returnVal += "Manufacturer : " + manufacturer + "\n";
            returnVal += "Board : " + board + "\n";
            returnVal += "Brand : " + brand + "\n";
            returnVal += "Device : " + device + "\n";
            returnVal += "Display : " + display + "\n";
            returnVal += "Finger Print : " + fingerPrint + "\n";
            returnVal += "Host : " + host + "\n";
            returnVal += "ID : " + id + "\n";
            returnVal += "Model : " + model + "\n";
            returnVal += "Product : " + product + "\n";
            returnVal += "Tags : " + tags + "\n";
            returnVal += "Time : " + time + "\n";
            returnVal += "Type : " + type + "\n";
            returnVal += "User : " + user + "\n";
            returnVal += "ARMv7 : "   + isArm7 + "\n";
            returnVal += "NEON : "    + isNeon + "\n";
            returnVal += "VFPv3 : "   + isVFPv3 + "\n";
            returnVal += "Total Internal memory : " + getTotalInternalMemorySize() + "\n";
            returnVal += "Available Internal memory : " + getAvailableInternalMemorySize() + "\n";
            returnVal += "Number Cores : " + cores + "\n";
            if (screenDensity != null)
                returnVal += "Screen Density : " + screenDensity + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // getBlockSize returns an int, but multiplying by the long block count promotes the
        // product to long. For example, 4096-byte blocks times 1,000,000 gives 4,096,000,000, past
        // the int range.
        long blockSize = stat.getBlockSize();
        // Counts only the blocks available to the app, unlike getBlockCount in the total-size
        // method below.
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

}
