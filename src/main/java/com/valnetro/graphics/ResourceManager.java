/*
 * Owns one libGDX AssetManager that loads and hands out textures and TrueType fonts. initiate must
 * run once before get. The constructor builds the manager, registers the FreeType loaders and
 * loads all three fonts synchronously, so getFont works right away. Textures load lazily, and
 * synchronously, on their first getTexture call, while update, unload and disposeManager pass
 * straight through to the manager.
 */
package com.valnetro.graphics;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class ResourceManager {

    // ============ CONSTANTS ============
    // ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ======
    public static final String FONT_ID_SCORE_BAR = "fontScoreBar.ttf";
    public static final String FONT_ID_SCORE_BAR_ORANGE = "fontScoreBarOrange.ttf";
    public static final String FONT_ID_TEMP_TEXT = "fontTempText.ttf";

    // ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ======

    // ============ SINGLETON ============
    // ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ====== ======
    private static ResourceManager instance = null;
    /**
     * This is replaced each time initializeAssetManager runs, and every other method goes through
     * it.
     */
    private AssetManager manager;
    private ResourceManager() {
        initializeAssetManager();
    }
    public static ResourceManager initiate() {
        // The assert only fires when assertions are enabled; without them, a second call silently
        // replaces the instance.
        assert (instance == null) : "ResourceManager has already been initiated.";
        instance = new ResourceManager();
        return instance;
    }

    public static ResourceManager get() {
        assert (instance != null) : "ResourceManager has not been initiated, yet.";
        return instance;
    }

    // Note: Fonts are loaded different to textures. They require the font parameters to be set and a font
    // generator to be registered for the ttf file.
    public void initializeAssetManager() {
        manager = new AssetManager();
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The generator loader is registered first because the ttf font loader requests a
        // FreeTypeFontGenerator from the same manager as a dependency.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Only BitmapFont assets whose name ends in .ttf use this loader, which is why the font
        // identifiers carry that suffix; the file actually read comes from fontFileName.
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        // This runs last because it needs both loaders in place.
        loadAllFonts();
    }

    /**
     * Calling this method will load the texture synchronously, in other words, use wisely if it really is
     * necessary to retrieve the texture directly.
     */
    private void loadTexture(String texturePath) {
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        // Mipmaps are generated so that the MipMapLinearLinear minification filter set below has
        // levels to sample.
        param.genMipMaps = true;
        manager.load(texturePath, Texture.class, param);
        // Blocks until every queued asset is loaded, not only this texture, so the get on the next
        // line finds it ready.
        manager.finishLoading();
        Texture tex = manager.get(texturePath,Texture.class);
        tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
    }

    public Texture getTexture(String texturePath) {
        //load it if not loaded, yet
        if (!manager.isLoaded(texturePath)) {
            loadTexture(texturePath);
        }
        return manager.get(texturePath, Texture.class);
    }

    /**
     * Loads all fonts that are expected to be used in this app. Font parameters are to be defined here.
     */
    private void loadAllFonts() {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameters;
        // Each font gets a fresh parameter object, since the manager holds each reference until
        // finishLoading actually loads the fonts.
        parameters= new  FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameters.fontFileName = "res/fonts/BebasNeue.ttf";
        parameters.fontParameters.size = 18;
        parameters.fontParameters.color = Color.BLACK;
        parameters.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(FONT_ID_SCORE_BAR, BitmapFont.class, parameters);

        parameters= new  FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameters.fontFileName = "res/fonts/BebasNeue.ttf";
        parameters.fontParameters.size = 18;
        parameters.fontParameters.color = new Color(0.94f, 0.76f, 0.2f, 1f); //hl color
        parameters.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(FONT_ID_SCORE_BAR_ORANGE, BitmapFont.class, parameters);

        parameters= new  FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameters.fontFileName = "res/fonts/BebasNeue.ttf";
        parameters.fontParameters.size = 16;
        parameters.fontParameters.color = Color.BLACK;
        parameters.fontParameters.borderColor = Color.WHITE;
        parameters.fontParameters.borderWidth = 3;
        parameters.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameters.fontParameters.magFilter = Texture.TextureFilter.Linear;
        manager.load(FONT_ID_TEMP_TEXT, BitmapFont.class, parameters);

        // Loads all three queued fonts at once, so later getFont calls never wait on them.
        manager.finishLoading(); //load all pending assets
    }

    public BitmapFont getFont(String fontIdentifier) {
        // Only identifiers queued in loadAllFonts pass this check.
        assert manager.isLoaded(fontIdentifier) : "Font was not already loaded with all other fonts.";
        return manager.get(fontIdentifier, BitmapFont.class);
    }


    public void unload(String texturePath) {
        // The manager counts references, so an asset loaded several times stays until it has been
        // unloaded as often.
        manager.unload(texturePath);
    }


    public boolean update() {
        // Advances queued loading by one step and returns true once nothing is left queued.
        return manager.update();
    }


    public void disposeManager() {
        // Disposes every asset the manager holds, so textures and fonts handed out earlier must no
        // longer be used.
        manager.dispose();
    }

}
