/*
 * Works out a fixed commission amount from a list of airline codes. Each code is placed in one of
 * three groups, and a set amount is added once for each group present.
 */
package com.melvatec.app.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

public class Commission {
    /**
     * Starts empty and is filled only by insertData, so a lookup made before getCommissionableFare
     * has run would find nothing.
     */
    private HashMap<String, String> airlineGroups = new HashMap<>();

    /**
     * Runs at the start of every getCommissionableFare call; put replaces existing entries, so
     * repeat calls keep the map at sixteen entries instead of growing it.
     */
    private void insertData() {
        airlineGroups.put("ET", "Group 1");
        airlineGroups.put("KP", "Group 1");
        airlineGroups.put("HF", "Group 1");
        airlineGroups.put("KQ", "Group 1");
        airlineGroups.put("EK", "Group 1");
        airlineGroups.put("WB", "Group 1");
        airlineGroups.put("2J", "Group 1");
        airlineGroups.put("MS", "Group 1");
        airlineGroups.put("AF", "Group 2");
        airlineGroups.put("AT", "Group 2");
        airlineGroups.put("SN", "Group 2");
        airlineGroups.put("QC", "Group 2");
        airlineGroups.put("TK", "Group 2");
        airlineGroups.put("Q8", "Group 2");
        airlineGroups.put("C2", "Group 2");
        airlineGroups.put("TP", "Group 2");
    }
    /**
     * Each call counts afresh; an empty list gives 0, a null list throws.
     */
    public int getCommissionableFare(ArrayList<String> airlineCodeList) {
        insertData();
        int commissionableFare = 0;
        // Collect each distinct group once; airlines not in the map count as "Group 3"
        ArrayList<String> groups = new ArrayList<>();
        for (String airlineCode :airlineCodeList) {
            String group;
            // The map holds no null key, so a null element in the list falls to the else branch
            // and lands in the third group.
            if (airlineGroups.keySet().contains(airlineCode)) {
                group = airlineGroups.get(airlineCode);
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
            // For codes ET, KQ, AF and one code absent from the map, the groups are Group 1, Group
            // 2 and Group 3, giving 5000 + 20000 + 30000 = 55000; ET and KQ alone give only 5000.
            commissionableFare += (group.equals("Group 1") ? 5000 : (group.equals("Group 2") ? 20000 : 30000));
        }
        return commissionableFare;
    }
}
