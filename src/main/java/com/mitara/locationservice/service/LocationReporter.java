/*
 * Builds JSON location payloads from the static coordinates on LocationService, sends text
 * broadcasts through that service, and points LocationService.sendIdWorker at a randomly chosen
 * push host and port from LocationService.serverConfig. buildParamsForType first switches the
 * service's coordinate type when the requested type differs from the last one applied, then blocks
 * for a second before reading the coordinates. The coordType field is the only state carried
 * between calls.
 */
package com.mitara.locationservice.service;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.mitara.locationservice.base.BaseLocationTask;

public class LocationReporter extends BaseLocationTask {

    final LocationService service;
    private Random random = new Random();
    /**
     * Last coordinate type applied to the service; buildParamsForType compares against it so the
     * service is only switched, and the thread only paused, when the type really changes.
     */
    private int coordType = COORD_TYPE; // 坐标类型
    private ArrayList pushPorts;
    private ArrayList pushHosts;

    public LocationReporter(LocationService service) {
        this.service = service;
    }

    @Override
    public String buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loctype", coordType);
        jsonObject.put("lon", LocationService.longitude);
        jsonObject.put("lat", LocationService.latitude);
        jsonObject.put("radius", LocationService.radius);
        return jsonObject.toString();
    }

    @Override
    public String buildParamsForType(int type) {
        if (coordType != type) {
            service.setCoordTypeByIndex(type);
            coordType = type;
            try {
                // Blocks the calling thread for one second after a switch; an interruption is only
                // printed, so the interrupt status is left cleared.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 检查经纬度的有效性
        if (LocationService.latitude == 0 || LocationService.longitude == 0) {
            // A zero latitude or longitude is treated as no usable fix, so the caller gets null,
            // the same result as a JSONException below.
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("loctype", type);
            jsonObject.putOpt("lon", LocationService.longitude);
            jsonObject.putOpt("lat", LocationService.latitude);
            jsonObject.putOpt("radius", LocationService.radius);
            Log.d("LocationService", "coordtype:" + type);
            Log.d("LocationService", jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void broadcastMessage(String msg) {
        Intent info = new Intent("com.mitara.locationservice.sign.inform");
        info.putExtra("msg", msg);
        service.sendBroadcast(info);
    }

    @Override
    public void pickRandomConfig() {
        try {
            pushHosts = LocationService.serverConfig.getHosts();
            pushPorts = LocationService.serverConfig.getPorts();
            if (pushHosts == null || pushHosts.size() <= 0 || pushPorts == null || pushPorts.size() <= 0) {
                Log.d("LocationService", "PushService配置文件读取失败");
                throw new Exception("PushService配置文件读取失败");
            } else {
                // Hosts and ports are paired by position, so pushPorts needs an entry at every
                // index of pushHosts; with 3 hosts the index is 0, 1 or 2.
                int index = random.nextInt(pushHosts.size());
                LocationService.sendIdWorker.setHost((String) pushHosts.get(index));
                // Ports are stored as strings; a non-numeric entry throws NumberFormatException,
                // which the catch below rethrows.
                LocationService.sendIdWorker.setPort(Integer.valueOf((String) pushPorts.get(index)).intValue());
            }
        } catch (Throwable t) {
            // Lets the checked Exception for an empty or missing config leave this method even
            // though it declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only allows callers to write throw sneakyThrow(t).
        throw (T) t;
    }
}
