/*
 * Tests SoundManager's playback, positional panning and volume, per-type volume factors and
 * stopping, as well as BackgroundMusicDJ playing one song at a time. Each TestMusic keeps the last
 * play, loop, volume, pan and dispose it was given, so the assertions read what the manager told
 * it rather than listening to any audio.
 */
package com.valnetro.sound;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.valnetro.GameHarness;
import com.valnetro.random.Randomizer;
import com.valnetro.sound.background.BackgroundMusicDJ;
import com.valnetro.util.Vector;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sound library as a caller uses it: the caller hands in the Music (here the headless
 * backend's mock, made to remember what it was told) and the background music style.
 */
class SoundTest {

    @TempDir
    File folder;

    static class TestMusic extends MockMusic {
        boolean playing, looping, disposed;
        float volume, pan;

        @Override public void play() { playing = true; }
        @Override public void stop() { playing = false; }
        @Override public boolean isPlaying() { return playing; }
        @Override public void setLooping(boolean isLooping) { looping = isLooping; }
        @Override public void setVolume(float volume) { this.volume = volume; }
        /**
         * setPan also sets the volume, so a positional sound's volume is read from the same field
         * that setVolume writes.
         */
        @Override public void setPan(float pan, float volume) { this.pan = pan; this.volume = volume; }
        @Override public void dispose() { disposed = true; }
    }

    @Test
    void playsLoopsPlacesSoundsByTheMicrophoneAndTheDjPlaysTheNextSong() {
        GameHarness.reset(folder);
        Randomizer.initiate();
        SoundManager manager = new SoundManager();
        TestMusic engine = new TestMusic();
        manager.playSound(engine, SoundType.EFFECT, true);
        assertTrue(engine.playing && engine.looping);
        // A sound started with no other settings is expected to get volume 0.5.
        assertEquals(0.5f, engine.volume);

        TestMusic horn = new TestMusic();
        // Placed 500 units to the right of the microphone at the origin, the horn is expected to
        // get pan 0.5 and volume 1/11, about 0.091.
        manager.playLocalSound(horn, SoundType.EFFECT, false, new Vector(500, 0));
        assertEquals(0.5f, horn.pan, 1e-6, "to the right of the microphone");
        assertEquals(1f / 11f, horn.volume, 1e-6, "quieter with distance");
        // Moving the microphone onto the horn's position should re-pan the running sound to centre
        // and full volume, so update has to reach sounds that are already playing.
        manager.update(new Vector(500, 0));
        assertEquals(0f, horn.pan, 1e-6);
        assertEquals(1f, horn.volume, 1e-6);

        TestMusic first = new TestMusic();
        TestMusic second = new TestMusic();
        Music[] songs = {first, second};
        BackgroundMusicDJ dj = new BackgroundMusicDJ(manager);
        dj.setStyle(() -> songs);
        assertEquals(1, playing(first, second), "one song at a time");
        // Both songs are marked as stopped by hand, as if the playing one had ended; update must
        // then start exactly one of them.
        first.playing = second.playing = false;
        dj.update();
        assertEquals(1, playing(first, second), "the next song follows when one ends");
    }

    private static int playing(TestMusic... songs) {
        int playing = 0;
        for (TestMusic song : songs) {
            playing += song.playing ? 1 : 0;
        }
        return playing;
    }

    @Test
    void typeVolumesScaleRunningAndNewSoundsAndStoppingATypeLeavesTheOther() {
        SoundManager manager = new SoundManager();
        TestMusic music = new TestMusic();
        TestMusic effect = new TestMusic();
        manager.playSound(music, SoundType.BACKGROUND, true);
        manager.playSound(effect, SoundType.EFFECT, false);

        // A factor of 0.2 on EFFECT scales the 0.5 volume down to 0.1 and leaves the BACKGROUND
        // music at 0.5.
        manager.setSoundTypeVolumeFactor(SoundType.EFFECT, 0.2f);
        assertEquals(0.1f, effect.volume, 1e-6);
        assertEquals(0.5f, music.volume, 1e-6);
        TestMusic later = new TestMusic();
        manager.playSound(later, SoundType.EFFECT, false);
        // A sound started after the change gets the factor as well.
        assertEquals(0.1f, later.volume, 1e-6);

        // Stopping EFFECT should stop and dispose both effect sounds while the BACKGROUND music
        // keeps playing undisposed.
        manager.stopAllSounds(SoundType.EFFECT);
        assertTrue(effect.disposed && later.disposed);
        assertFalse(effect.playing || later.playing);
        assertTrue(music.playing && !music.disposed);
        // If the effect were still managed, a factor of 1 would set it back to 0.5, so a volume
        // still at 0.1 shows it was dropped.
        manager.setSoundTypeVolumeFactor(SoundType.EFFECT, 1f);
        assertEquals(0.1f, effect.volume, 1e-6, "a stopped sound is no longer managed");
    }
}
