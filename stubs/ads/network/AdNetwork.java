/*
 * Stand-in for the ad networks (ad services are not rebuilt): every request is recorded and
 * answered with "no ad".
 */
package ads.network;

import java.util.ArrayList;
import java.util.List;

public class AdNetwork {
    private static final List<String> requests = new ArrayList<>();

    /** Returns whether an ad was filled; this stand-in never fills one. */
    public static boolean load(String format, String unitId) {
        requests.add(format + ":" + unitId);
        return false;
    }

    public static List<String> getRequests() {
        return requests;
    }
}
