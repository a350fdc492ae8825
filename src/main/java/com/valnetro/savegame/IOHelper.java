/*
 * Static glue for savegames: it owns the shared ObjectMapper used by every IOData conversion,
 * validates identifiers, and reads, writes or deletes one file at a fixed local path through
 * libGDX. saveGame collects the player state, upgradable parameters, challenge system, statistics
 * and GUI state into one IOData and writes it. loadGame reads that file and restores the parts in
 * a fixed order. Player state must load first: if it fails, a fresh player state is created and
 * loading stops, while the next three parts each fall back to a fresh default on their own.
 */
package com.valnetro.savegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.valnetro.statistics.Statistics;
import com.valnetro.system.BuildInfo;
import com.valnetro.system.LittleSystem;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.StateType;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.util.UpgradableParameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IOHelper {

    /**
     * Relative to libGDX local storage; every file operation here uses this one path, so there is
     * a single save slot.
     */
    final static String SAVEGAME_PATH = "save/1.save";
    static ObjectMapper mapper;

    final static Logger logger = LoggerFactory.getLogger(IOHelper.class);
    
    /**
     * Only letters, digits and the symbols - $ _ . are allowed.
     * @param identifier
     * @return boolean
     */
    public static boolean checkIdentifierValidity(String identifier) {
    	
    	// matches() requires the whole string to fit, so "java.util.ArrayList" and nested names
    	// like "a.B$C" pass while "player state" fails on the space; the pattern is recompiled on
    	// each call.
    	Pattern p = Pattern.compile("[-a-zA-Z0-9$_.]*");
    	Matcher m = p.matcher(identifier);
    	if (!m.matches()) {
    		logger.debug("invalid identifier: " + identifier);
    		return false;
    	} else {
    		return true;
    	}
    }
    
    public static ObjectMapper getMapper() {

        // Built on first use and then reused, so the module and visibility rules are set up once
        // for all callers.
        if(mapper == null){
        	
            mapper = new ObjectMapper();

            // makes the json structure human readable
            mapper.enable(SerializationFeature.INDENT_OUTPUT);

            // Turning off all auto-detection and then allowing fields of any visibility makes the
            // JSON mirror field names, including private and package-private fields such as
            // IOData.data, while getters and setters are ignored.
            mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            
            // add custom jackson modules especially extended key deserializers
            mapper.registerModule(new JacksonLittleTaxiModule());
        }
        
        return mapper;
    }

    public static boolean existsSavegame() {
    	boolean exists;

    	// Without local storage no file is checked and the result is false.
    	if(!(Gdx.files.isLocalStorageAvailable())){
    		logger.warn("Warning: there is no local storage available! No savegames possible!");
    		exists = false;
    	} else {	    	
	    	FileHandle savegameFileHandle = Gdx.files.local(SAVEGAME_PATH);
	    	exists = savegameFileHandle.exists();
    	}
        
        return exists;
    }
    
    public static boolean deleteSavegame() {
        assert Gdx.files.isLocalStorageAvailable(): "no local storage available to load savegame";
        FileHandle savegameFileHandle = Gdx.files.local(SAVEGAME_PATH);
    	return savegameFileHandle.delete();
    }
    
    public static IOData loadSavegame() {
    	
        assert Gdx.files.isLocalStorageAvailable(): "no local storage available to load savegame";
        
    	FileHandle savegameFileHandle = Gdx.files.local(SAVEGAME_PATH);

        // Read outside the try, so an exception from reading propagates instead of becoming null;
        // loadGame calls this only after existsSavegame.
        String loadString = savegameFileHandle.readString();
        
        IOData data;
        
        // Any parse or conversion failure prints a trace and yields null; in loadGame a null store
        // makes the first load throw, which the player-state fallback catches.
        try {
			JsonNode node = IOHelper.getMapper().readValue(loadString, JsonNode.class);
        	data = IOData.fromJson(node);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        
        return data;
    }
    
    public static boolean saveToFile(IOData savegame) {
    	boolean saved = false;
    	
        assert Gdx.files.isLocalStorageAvailable(): "no local storage available to load savegame";
    	FileHandle savegameFileHandle = Gdx.files.local(SAVEGAME_PATH);

    	try {
        	// The file is overwritten rather than appended (false), and saved stays false if
        	// conversion or writing throws.
        	String saveString = IOHelper.getMapper().writeValueAsString(savegame.toJson());

            savegameFileHandle.writeString(saveString, false);
            
            logger.debug("saved");
            
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    	
        return saved;
    }

    public static boolean canSave() {
		return Gdx.files.isLocalStorageAvailable();
	}
    
    /**
     * Starts every savegame with the build version under "version", so saveGame's later keys sit
     * beside it.
     */
    public static IOData prepareSavegame() throws IOFailedException {

    	BuildInfo info = LittleSystem.getBuildInfo();

    	IOData savegame = new IOData();
    	savegame.save("version", info.version);
    	
    	return savegame;
    }

	public static boolean saveGame() {
		boolean saved = false;
		
		// No save happens while the tutorial runs or without local storage; the method then
		// returns false and leaves any existing file as it is.
		if (canSave() && !TutorialManager.get().isActive()) {
	    	try {
				// The first IOFailedException from any step skips the remaining steps and the file
				// write, so the old file stays.
				IOData savegame = prepareSavegame();
				savegame.save("playerState", PlayerState.get());
				savegame.save("upgradableParameters", UpgradableParameters.get());
				savegame.save("challengeSystem", TaxiChallengeSystem.get());
				savegame.save("statistics", Statistics.get());
				GUI.get().saveState(savegame);
				
				saved = IOHelper.saveToFile(savegame);
	    	} catch (IOFailedException e) {
	    		logger.error("Failed to save the game. Reason: " + e.getMessage());
	    	}
			
		}
		
		return saved;
	}

    /**
     * Returns true only when the GUI state loads; a missing file, a failed player state or an
     * unreadable "gameState" give false, though parts already restored stay in place.
     */
    public static boolean loadGame() {
    	boolean loaded = false;
    	
        if(IOHelper.existsSavegame()){
        	
            IOData savegame = IOHelper.loadSavegame();

            try {
            	// This part is required: a missing key, or a null store from loadSavegame, also
            	// lands in the catch.
            	savegame.load("playerState", PlayerState.get());
            } catch(Exception e) {
            	e.printStackTrace(System.out);
                // create default playerState
            	PlayerState.delete();
                // After the reset, later parts are not loaded and the method returns false.
                PlayerState.initiate();
                return loaded;
            }
            
            try {
            	// A missing optional part keeps its current values; a present but unreadable part
            	// is replaced by a fresh default.
            	if (savegame.contains("upgradableParameters"))
            		savegame.load("upgradableParameters", UpgradableParameters.get());
            } catch(Exception e) {
            	e.printStackTrace(System.out);
                // create default upgradableParameters
            	UpgradableParameters.delete();
                UpgradableParameters.initiate();
            }
            
            try {
            	if (savegame.contains("challengeSystem"))
            		savegame.load("challengeSystem", TaxiChallengeSystem.get());
            } catch(Exception e) {
            	e.printStackTrace(System.out);
                // create default TaxiChallengeSystem
            	TaxiChallengeSystem.delete();
                TaxiChallengeSystem.initiate();
            }

            // Same contains check as above, placed outside the try; the effect is the same.
            if (savegame.contains("statistics"))
	            try {
	            	savegame.load("statistics", Statistics.get());
	            } catch(Exception e) {
	            	e.printStackTrace(System.out);
	                // create default Statistics
	            	Statistics.delete();
	                Statistics.initiate();
	            }
            
            StateType state;
            try {
            	// T is inferred as StateType from the assignment.
            	state = savegame.load("gameState");
            } catch(Exception e) {
            	e.printStackTrace(System.out);
                return loaded;
            }
            
            try {
            	// Passes the whole store, so the GUI can read its own further entries.
            	GUI.get().loadState(state, savegame);
            	loaded = true;
            } catch(Exception e) {
            	e.printStackTrace(System.out);
            }
        }
        
        return loaded;
    }
}
