/*
 * Reads the bundled res/build.info resource through libGDX internal file access and turns its
 * version and timestamp entries into a BuildInfo, or returns null when the file is absent, lacks
 * either key, or fails to read or parse.
 */
package com.valnetro.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LittleSystem {

    public static BuildInfo getBuildInfo(){
        BuildInfo info = null;
        String version = null;
        Date timeStamp = null;
        FileHandle buildInfoFileHandle = Gdx.files.internal("res/build.info");

        assert buildInfoFileHandle.exists() : "build.info doesn't exist";

        if ( buildInfoFileHandle.exists()){
            BufferedReader reader = new BufferedReader(buildInfoFileHandle.reader());
            try (reader) {
                while (reader.ready()){
                    // Lines starting with # are skipped; any other line is split on '=', so a
                    // value that itself contains '=' keeps only the text before its second '='.
                    String line = reader.readLine();
                    if (line.startsWith("#"))
                        continue;
                    String[] parts = line.split("=");
                    assert parts.length == 2 : "bad build.info formatting \n " + line;
                    if (parts[0].equals("version"))
                        version = parts[1];
                    else if (parts[0].equals("timestamp")){
                        // The value must read day.month.year, then hours-minutes-seconds joined by
                        // hyphens; a parse failure lands in the catch and leaves info null.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH-mm-ss");
                        timeStamp = sdf.parse(parts[1]);
                        }
                    }
             if ( version == null || timeStamp == null)
                 assert false : "build.info file invalid";
             else
                 info = new BuildInfo(version,timeStamp);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return info;
    }

}
