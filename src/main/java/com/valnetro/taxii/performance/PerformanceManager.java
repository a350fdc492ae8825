package com.valnetro.taxii.performance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Performance measuring
 * With this class performance can be measured for different sections of the code.
 *
 * Order of usage:
 * 1. Define sector
 * 2. Mark starting point in the section by PerformanceManager.instance.startMeasure(SECTOR_XXX);
 * 3. Mark end point in the section by PerformanceManager.instance.endMeasure(SECTOR_XXX);
 * 4. Enable performance checking at the very begin: PerformanceManager.instance.start()
 * 5. Disable performance checking at some time:	PerformanceManager.instance.stop()
 * 6. A file was added to the local folder in format: performance/PerformanceYYYY.MM.DD.HH.MM.SS.csv
 * 7. In the csv each row denotes the timing averaged over FRAMES_TO_AVERAGE frames
 */
public class PerformanceManager {

	public static int TIMESECTOR_TICK = 0;
	public static int TIMESECTOR_TICK_WORLD_LOGIC = 1;
	public static int TIMESECTOR_TICK_WORLD_QUEUE_RENDER = 2;
	public static int TIMESECTOR_TICK_WORLD_DRAW = 3;
	
	public static int TIMESECTOR_COUNT = 4;
	private static int FRAMES_TO_AVERAGE = 10;
	private static int MAX_AVERAGED_TIMES = 10000;
	
	/**
	 * Built at class load, so the array sizes use the sector and frame counts as they are then.
	 */
	public static PerformanceManager instance = new PerformanceManager();

	private boolean full = false;
	private boolean active = false;
	private int frame = 0;
	private int averagedIndex = 0;
	private long[][] tmpTimes;
	private long[][] timesAveraged;
	
	private PerformanceManager() {
		tmpTimes = new long[TIMESECTOR_COUNT][FRAMES_TO_AVERAGE];
		timesAveraged = new long[TIMESECTOR_COUNT][MAX_AVERAGED_TIMES];
		reset();
	}
	
	/**
	 * Reset PerformanceManager
	 */
	private void reset() {
		System.out.println("PerformanceManager Reset");
		frame = 0;
		averagedIndex = 0;
		full = false;
	}
	
	/**
	 * Increase frame counter
	 * Calculate averaged values and average times
	 */
	public void tick() {
		if(active) {
			if(full) {
				System.err.println("PerformanceMonitor arrays are full!");
				return;
			}
			frame++;
			// One averaged row per FRAMES_TO_AVERAGE ticks; with 10000 rows this caps recording at
			// 100000 frames.
			if(frame == FRAMES_TO_AVERAGE) {
				for(int sector = 0; sector < TIMESECTOR_COUNT; sector++) {
					long averagedTime = 0;
					for(int index = 0; index < FRAMES_TO_AVERAGE; index++) {
						// Each term is truncated, so the average can read up to 9 ns low.
						averagedTime += tmpTimes[sector][index] / FRAMES_TO_AVERAGE; //Averaging already here to not overflow long value
					}
					timesAveraged[sector][averagedIndex] = averagedTime;
				}
				averagedIndex++;
				frame = 0;
				// Once full, tick returns early and measures are ignored until stop.
				full = averagedIndex >= MAX_AVERAGED_TIMES ? true : false; 
			}
		}
	}
	
	/**
	 * Starts a measurement
	 * @param section The section id
	 */
	public void startMeasure(int section) {
		// Section must be below TIMESECTOR_COUNT. A sector not measured this frame keeps its value
		// from FRAMES_TO_AVERAGE frames before.
		if(active && !full) tmpTimes[section][frame] = System.nanoTime();
	}
	
	/**
	 * Ends a measurement
	 * @param section The section id
	 */
	public void endMeasure(int section) {
		// Leaves end minus start, the elapsed nanoseconds. It must run before tick moves frame on.
		if(active && !full) tmpTimes[section][frame] = System.nanoTime() - tmpTimes[section][frame];
	}
	
	/**
	 * Prints all captured frames (averaged!) to a csv
	 */
	private void printSnapshot() {
		// Names are to the second and writeString appends, so two stops in one second share a
		// file.
		String filename = "performance/Performance" + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()) + ".csv";
		try {
			FileHandle file = Gdx.files.local(filename);
			// Frames after the last complete average are not written.
			for(int index = 0; index < averagedIndex; index++) {
				for(int sector = 0; sector < TIMESECTOR_COUNT; sector++) {			
					if(sector != 0) file.writeString(";",true);
					file.writeString("" + timesAveraged[sector][index], true);
				}
				file.writeString("\n",true);
			}
			System.out.println("PerformanceFile: " + filename + " written");		
		} catch(Exception e) {
			System.out.println("PerformanceFile: " + filename + " not written: " + e);
		}

	}
	
	/**
	 * Activates performance checking
	 */
	public void start() {
		active = true;
	}
	
	/**
	 * Stops performance checking
	 * A file is written to the local folder
	 */
	public void stop() {
		active = false;
		printSnapshot();
		reset();
	}
}
