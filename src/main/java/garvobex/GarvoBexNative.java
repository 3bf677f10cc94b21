/*
 * Static probes that each return readings as a String array. They report memory totals from
 * Debug.MemoryInfo, a resident-set figure taken from one run of the top command, battery level,
 * scale and temperature from the sticky battery broadcast, and the calling thread's CPU time.
 * LogRss and LogCpuTime return one-element arrays.
 */
package garvobex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GarvoBexNative 
{
    public static String[] LogPssDirty() 
    {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        // The totals are in kilobytes, so dividing by 1024 gives megabytes; for example, 51200
        // gives "50.0".
        return new String[] { Float.toString(memoryInfo.getTotalPss() / 1024.0f), Float.toString(memoryInfo.getTotalPrivateDirty() / 1024.0f) };
    }

    public static String[] LogRss() 
    {
        // Returned as "0" if top fails or if no output row starts with this process id.
        String rss = "0";
        try 
        {
            Process proc = Runtime.getRuntime().exec("top -n 1 -d 0");
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            String pid = Integer.toString(android.os.Process.myPid());

            String line = "";
            while ((line = reader.readLine()) != null) 
            {
                // Read the memory of this process
                String[] tokens = line.split(" +"); // space

                // Rows with seven or fewer tokens, such as headers and blank lines, cannot hold
                // column 6 and are skipped.
                if (tokens.length <= 6) 
                {
                    // too few columns
                    continue;
                }

                // A row padded with leading spaces splits with an empty first token, so pos moves
                // every column index by one; for example, "  1234 ..." gives ["", "1234", ...].
                int pos = tokens[0].equals("") ? 1 : 0;

                if (tokens[0 + pos].equals(pid)) 
                {
                    // The token is kept exactly as top prints it, without any parsing.
                    rss = tokens[6 + pos];
                    break;
                }
            }
            reader.close();
            // The output is read fully before waiting, so top cannot stall on a full output pipe.
            proc.waitFor();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        return new String[] { rss };
    }

    public static String[] LogBattery(Context context) 
    {
        // If context is null, each value stays -1, which gives "-1/-1" and "-1".
        int level = -1;
        int scale = -1;
        int temperature = -1;

        if (context != null) 
        {
            context = context.getApplicationContext();

            // With a null receiver nothing is registered; the call only returns the last sticky
            // ACTION_BATTERY_CHANGED intent.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            level       = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale       = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The temperature is in tenths of a degree Celsius, so 315 means 31.5 °C.
            temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        }

        // Level and scale are kept as a raw fraction, for example "85/100", and are not turned
        // into a percentage.
        return new String[] { level + "/" + scale, Integer.toString(temperature) };
    }

    public static String[] LogCpuTime() 
    {
        // Counts only the calling thread's CPU time, in nanoseconds.
        return new String[] { Long.toString(Debug.threadCpuTimeNanos()) };
    }
}
