/*
 * Reads key=value lines from id.properties into a string map and answers integer lookups by the
 * integer's decimal text. A lookup returns "error" when the key is absent, so loadFromFile must
 * run first or every lookup misses.
 */
package com.obdania.protocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IdMap {
    
    /**
     * Filled only by loadFromFile. A later line with the same key replaces the earlier value, and
     * a second load merges into what is already here.
     */
    public Map<String, String> entries = new HashMap<String, String>();
    
    public String lookup(int id) {
        // keys are read from the file as text
        String key = String.valueOf(id);
        if (entries.containsKey(key))
            return entries.get(key);
        else
            return "error";
    }
    
    public void loadFromFile() {
        try {
            File f = new File("id.properties");
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                String[] strs;
                // A line with no '=' or with two or more, such as a=b=c, splits into other than
                // two parts and is skipped. A line like "a=" also gives one part, because split
                // drops trailing empty strings.
                strs = line.split("=");
                if(strs!=null)
                    if(strs.length==2)
                        entries.put(strs[0], strs[1]);
            }
        } catch (FileNotFoundException e) {
            // The file name is resolved against the working directory. If the file is missing or a
            // read fails, the map keeps whatever lines were parsed before that point.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
}
