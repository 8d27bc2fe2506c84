package com.melvatec.app.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sums a flat amount per distinct carrier group found in a list of airline codes.
 */
public class Commission {
    private int commissionableFare=0;
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Runs on every call; re-putting the same keys leaves the map unchanged.
     */
    private void insertData() {
        hashMap.put("ET", "Group 1");
        hashMap.put("KP", "Group 1");
        hashMap.put("HF", "Group 1");
        hashMap.put("KQ", "Group 1");
        hashMap.put("EK", "Group 1");
        hashMap.put("WB", "Group 1");
        hashMap.put("2J", "Group 1");
        hashMap.put("MS", "Group 1");
        hashMap.put("AF", "Group 2");
        hashMap.put("AT", "Group 2");
        hashMap.put("SN", "Group 2");
        hashMap.put("QC", "Group 2");
        hashMap.put("TK", "Group 2");
        hashMap.put("Q8", "Group 2");
        hashMap.put("C2", "Group 2");
        hashMap.put("TP", "Group 2");
    }
    /**
     * Each call counts afresh; an empty list gives 0, a null list throws.
     */
    public int getCommissionableFare(ArrayList<String> airlineCodeList) {
        insertData();
        commissionableFare = 0;
        // Collect each distinct group once; airlines not in the map count as "Group 3"
        ArrayList<String> groups = new ArrayList<>();
        for (String airlineCode :airlineCodeList) {
            String group;
            if (hashMap.keySet().contains(airlineCode)) {
                group = hashMap.get(airlineCode);
                if (groups.contains(group)){
                    continue;
                }
                groups.add(group);
            } else {
                if (groups.contains("Group 3")) {
                    continue;
                }
                groups.add("Group 3");
            }
        }
        for (String group : groups) {
            // Example: codes ET, EK, AF, XX give Group 1, Group 2, Group 3, totalling 5000 + 20000
            // + 30000 = 55000.
            commissionableFare += (group.equals("Group 1") ? 5000 : (group.equals("Group 2") ? 20000 : 30000));
        }
        return commissionableFare;
    }
}
